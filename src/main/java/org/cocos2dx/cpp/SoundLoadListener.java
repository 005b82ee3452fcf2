/*
 * Counts every SoundPool load completion in SoundNotePlayer.mLoadSoundIndex. When a preload
 * reaches NOTE_COUNT loads, it ends the preload by posting PreloadCompletedRunnable to the GL
 * thread and calling the optional mPreloadListener.
 */
package org.cocos2dx.cpp;

import android.media.SoundPool;

//  音频加载完成后的用户回调函数
final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // The count goes up whatever the status, so failed loads also count toward NOTE_COUNT.
        SoundNotePlayer.mLoadSoundIndex++;
        
        if (SoundNotePlayer.mIsPreloading && SoundNotePlayer.mLoadSoundIndex >= SoundNotePlayer.NOTE_COUNT) {
            // Clearing the flag first means completions beyond NOTE_COUNT cannot notify a second
            // time.
            SoundNotePlayer.mIsPreloading = false;
            
            // 激活通知
            SoundNotePlayer.mActivity.runOnGLThread(new PreloadCompletedRunnable(SoundLoadListener.this));
            
            if (SoundNotePlayer.mPreloadListener != null) {
            	SoundNotePlayer.mPreloadListener.onCompleted();
            }
        }
    }
}
