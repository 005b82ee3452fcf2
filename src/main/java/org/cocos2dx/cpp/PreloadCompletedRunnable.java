/*
 * Runs SoundNotePlayer.onPreloadCompleted and then sets mIsPreloadCompleted; SoundLoadListener
 * posts it to the GL thread when a preload finishes.
 */
package org.cocos2dx.cpp;

class PreloadCompletedRunnable implements Runnable {
    final SoundLoadListener loader;
    
    PreloadCompletedRunnable(SoundLoadListener sl) {
        loader = sl;
    }
    
    @Override
    public void run() {
        SoundNotePlayer.onPreloadCompleted();
        SoundNotePlayer.mIsPreloadCompleted = true;
    }
}
