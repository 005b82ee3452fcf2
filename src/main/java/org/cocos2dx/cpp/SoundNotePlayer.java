/*
 * Plays short notes from a SoundPool for the native game, with all state held in static fields
 * shared across threads. init builds the pool and a single-thread scheduler that runs
 * SoundCompletionNotifier every 100 ms. preloadSounds queues loading on that same thread, and
 * playNote, refused until mIsPreloadCompleted is set, hands playback to the UI thread. There
 * NotePlayTask records each stream in mStreamQueue and its remaining milliseconds in
 * mSoundPlayReminderList. init must run before any other call, since every other call uses
 * mExecutor, mSoundPool or mActivity.
 */
package org.cocos2dx.cpp;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;

//  音符播放器：预加载 40 个音符 (res/raw/note_0 .. note_39)，每个音符播放指定时长后停止
public class SoundNotePlayer {
    static final int NOTE_COUNT = 40;
    /**
     * Caps both the pool's simultaneous streams and the length of mStreamQueue.
     */
    static final int MAX_STREAMS = 8;

    interface PreloadListener {
        void onCompleted();
    }

    //  一个正在播放的音符还剩多少毫秒
    static final class SoundPlayReminder {
        int remaining;

        SoundPlayReminder(int ms) {
            remaining = ms;
        }
    }

    //  在后台线程加载音符；已经加载过的话没有加载回调，直接通知游戏
    static final class PreloadContext implements Runnable {
        @Override
        public void run() {
            // A second preload reloads nothing and reports completion to the game on the GL thread
            // straight away.
            if (mIsPreloadCompleted) {
                mActivity.runOnGLThread(new PreloadDoneTask(this));
                return;
            }
            mLoadSoundIndex = 0;
            mIsPreloading = true;
            for (int i = 0; i < NOTE_COUNT; i++) {
                int resId = mActivity.getResources().getIdentifier("note_" + i, "raw", mActivity.getPackageName());
                // load returns a sound id at once, while the actual loading finishes later and is
                // reported to the SoundLoadListener set in init.
                mSoundIds[i] = mSoundPool.load(mActivity, resId, 1);
            }
        }
    }

    //  在 UI 线程播放，与 ReminderTickHandler 共用列队
    static final class NotePlayTask implements Runnable {
        final int index;
        final int durationMs;

        NotePlayTask(int index, int durationMs) {
            this.index = index;
            this.durationMs = durationMs;
        }

        @Override
        public void run() {
            int streamID = mSoundPool.play(mSoundIds[index], 1.0f, 1.0f, 1, 0, 1.0f);
            // The queue keeps play order, so its head is always the oldest stream still tracked.
            mStreamQueue.add(streamID);
            mSoundPlayReminderList.put(streamID, new SoundPlayReminder(durationMs));

            // 列队超过同时播放数时停止最早的音符
            if (mStreamQueue.size() > MAX_STREAMS) {
                mSoundPool.stop(mStreamQueue.remove(0));
            }
        }
    }

    static Cocos2dxActivity mActivity;
    static SoundPool mSoundPool;
    static final int[] mSoundIds = new int[NOTE_COUNT];
    static int mLoadSoundIndex;
    static boolean mIsPreloading;
    static boolean mIsPreloadCompleted;
    static PreloadListener mPreloadListener;
    static final ArrayList<Integer> mStreamQueue = new ArrayList<Integer>();
    static final HashMap<Integer, SoundPlayReminder> mSoundPlayReminderList = new HashMap<Integer, SoundPlayReminder>();
    static final ArrayList<Integer> mSoundPlayReminderRemoveList = new ArrayList<Integer>();
    static ReminderTickHandler SoundCompletedHandler;
    static ScheduledExecutorService mExecutor;

    public native static void onPreloadCompleted();

    //  在 UI 线程调用
    public static void init(Cocos2dxActivity activity) {
        mActivity = activity;
        mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundLoadListener());
        // a new pool holds no loaded note and plays no stream
        mIsPreloadCompleted = false;
        mStreamQueue.clear();
        mSoundPlayReminderList.clear();

        SoundCompletedHandler = new ReminderTickHandler();
        // Shutting down the previous scheduler keeps a second init from leaving two notifiers
        // ticking.
        if (mExecutor != null) {
            mExecutor.shutdownNow();
        }
        mExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes 100 ms after init, then one every 100 ms.
        mExecutor.scheduleAtFixedRate(new SoundCompletionNotifier(), 100, 100, TimeUnit.MILLISECONDS);
    }

    public static void preloadSounds() {
        // Loading runs on the scheduler's single thread, so it never overlaps a notifier tick.
        mExecutor.execute(new PreloadContext());
    }

    //  index: 0 .. 39；未加载完成时不播放
    public static void playNote(int index, int durationMs) {
        // Calls before loading completes, or with an index outside 0..39 such as 40 or -1, are
        // dropped silently.
        if (!mIsPreloadCompleted || index < 0 || index >= NOTE_COUNT) {
            return;
        }
        mActivity.runOnUiThread(new NotePlayTask(index, durationMs));
    }
}
