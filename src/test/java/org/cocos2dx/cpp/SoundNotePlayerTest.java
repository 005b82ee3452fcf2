/*
 * Tests SoundNotePlayer through its statics. setUp builds AppActivity so the player has mActivity
 * and mSoundPool. preload() requests the notes, waits on the player's executor and answers the
 * pool's load callbacks from note_0 upward, while GameLog counts the onPreloadCompleted lines the
 * game receives. Playing tests either let the player's own executor stop streams or shut it down
 * and run SoundCompletionNotifier by hand, so the number of ticks is exact. NumberedStreams hands
 * out stream ids 1, 2, 3…, so the queue's contents show the play order.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.cocos2dx.cpp.SoundNotePlayer.*;

import android.media.SoundPool;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** Note sounds: AppActivity starts the player, the game preloads the 40 notes and plays them. */
@RunWith(RobolectricTestRunner.class)
public class SoundNotePlayerTest {
    @Rule public GameLog game = new GameLog();

    /**
     * Robolectric's pool gives every stream id 1; a device numbers them, as this does (named in
     * robolectric.properties, so every test keeps one configuration).
     */
    @Implements(SoundPool.class)
    public static class NumberedStreams extends ShadowSoundPool {
        /**
         * Starts at 0, so the first play returns stream id 1.
         */
        int last;
        @Implementation
        @Override
        protected int _play(int id, float left, float right, int priority, int loop, float rate, int piid) {
            super._play(id, left, right, priority, loop, rate, piid);
            return ++last;
        }
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int note(int i) {
        // Finds the raw resource note_i by name and returns 0 if none exists.
        return mActivity.getResources().getIdentifier("note_" + i, "raw", mActivity.getPackageName());
    }

    /** The game's preload call; the pool answers the first loads. */
    private static void preload(int answers) throws Exception {
        preloadSounds();
        mExecutor.submit(() -> { }).get();
        for (int i = 0; i < answers; i++) {
            shadowOf(mSoundPool).notifyResourceLoaded(note(i), true);
        }
        idle();
    }

    /** Stops the player's own tick: the test counts ticks. */
    private static void stopTicks() throws Exception {
        // shutdownNow interrupts the running tick loop, and awaitTermination waits up to one
        // second for it to end.
        mExecutor.shutdownNow();
        mExecutor.awaitTermination(1, TimeUnit.SECONDS);
        idle();
    }

    private long toldPreloaded() {
        // Counts only exact matches, so each preload report shows up once.
        return game.calls().stream().filter("SoundNotePlayer.onPreloadCompleted()"::equals).count();
    }

    private static void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Each run is one tick, the work the player's executor would otherwise do on its own
            // schedule.
            new SoundCompletionNotifier().run();
        }
        idle();
    }

    @Test
    public void preloadLoadsFortyNotesAndTellsTheGameOnce() throws Exception {
        // With 39 of the 40 notes answered, preload stays incomplete and the game is told nothing.
        preload(39);
        assertFalse(mIsPreloadCompleted);
        assertEquals(0, toldPreloaded());
        shadowOf(mSoundPool).notifyResourceLoaded(note(39), true);
        idle();
        assertTrue(mIsPreloadCompleted);
        assertEquals(1, toldPreloaded());

        // Loaded already: told again, with nothing loaded twice.
        preload(0);
        assertEquals(2, toldPreloaded());
        shadowOf(mSoundPool).notifyResourceLoaded(note(0), true);
        assertEquals(41, mLoadSoundIndex);
    }

    @Test
    public void notePlaysAndStopsAfterItsLength() throws Exception {
        preload(40);
        // Note 21 plays for 100 ms, leaving one stream in the queue.
        playNote(21, 100);
        assertTrue(shadowOf(mSoundPool).wasResourcePlayed(note(21)));
        assertEquals(1, mStreamQueue.size());
        // The player's own tick, every 100 ms off the UI thread.
        for (int i = 0; i < 40 && !mStreamQueue.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(mStreamQueue.isEmpty());
        assertTrue(mSoundPlayReminderList.isEmpty());
    }

    @Test
    public void shorterNoteStopsBeforeLongerOne() throws Exception {
        preload(40);
        stopTicks();
        // Note 0 plays as stream 1 for 300 ms and note 39 as stream 2 for 100 ms. After two ticks
        // only stream 1 is left; after two more the queue is empty.
        playNote(0, 300);
        playNote(39, 100);
        tick(2);
        assertEquals("[1]", mStreamQueue.toString());
        tick(2);
        assertTrue(mStreamQueue.isEmpty());
    }

    @Test
    public void playsNothingOutOfRangeOrBeforePreload() throws Exception {
        // Nothing can play before the preload, at 39 of 40 loads, or for note -1 or 40, which lie
        // outside 0 to 39.
        playNote(0, 100);
        preload(39);
        playNote(0, 100);
        shadowOf(mSoundPool).notifyResourceLoaded(note(39), true);
        idle();
        playNote(-1, 100);
        playNote(40, 100);
        assertTrue(mStreamQueue.isEmpty());
        assertFalse(shadowOf(mSoundPool).wasResourcePlayed(note(0)));
    }

    @Test
    public void oldestStreamIsDroppedWhenQueueIsFull() throws Exception {
        preload(40);
        stopTicks();
        // MAX_STREAMS + 1 plays fill the queue one past its limit. The oldest stream, id 1, is
        // dropped, so the queue starts at id 2.
        for (int i = 0; i <= MAX_STREAMS; i++) {
            playNote(i, 1000);
        }
        assertEquals(MAX_STREAMS, mStreamQueue.size());
        assertEquals(2, (int) mStreamQueue.get(0));
    }
}
