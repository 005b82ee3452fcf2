/*
 * Sends an empty message with what 0 to SoundNotePlayer.SoundCompletedHandler, so the handling
 * runs on that handler's thread.
 */
package org.cocos2dx.cpp;

//  成功播放完毕列队中的音效
final class SoundCompletionNotifier implements Runnable {
    @Override
    public void run() {
        SoundNotePlayer.SoundCompletedHandler.sendEmptyMessage(0);
    }
}
