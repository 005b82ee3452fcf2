/*
 * Calls SoundNotePlayer.onPreloadCompleted and then sets mIsPreloadCompleted, so the flag turns
 * true only after the callback returns.
 */
package org.cocos2dx.cpp;

class PreloadDoneTask implements Runnable {
    final SoundNotePlayer.PreloadContext preloadContext;
    PreloadDoneTask(SoundNotePlayer.PreloadContext ctx)
    {
        preloadContext = ctx;
    }
    @Override
    public void run() {
    	SoundNotePlayer.onPreloadCompleted();
    	SoundNotePlayer.mIsPreloadCompleted = true;
    }
}
