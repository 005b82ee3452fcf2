/*
 * Covers rewarded ads through RewardedAdsLibrary, AdmobMultiRewardedLibrary and
 * AdmobRewardedLibrary, using the first two ids from the rewarded_unit_ids array. Multi-unit
 * libraries report to RewardedAdsForwarder, whose calls reach the game and are read back through
 * GameLog with told(). Single-unit libraries report to a listener that records words in heard.
 * Each test requests, shows or closes ads, idles the main looper so posted callbacks run, then
 * checks the loaded and loading flags and what was reported. Unit ids outside the array are
 * expected to fail to load.
 */
package org.cocos2dx.cpp.reward;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameLog;
import org.cocos2dx.cpp.R;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdsTest {
    @Rule public GameLog game = new GameLog();
    AppActivity activity;
    /**
     * The array must hold at least two ids, or setUp throws.
     */
    String u1, u2;
    final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        String[] units = activity.getResources().getStringArray(R.array.rewarded_unit_ids);
        u1 = units[0];
        u2 = units[1];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<String> told() {
        List<String> calls = new ArrayList<>();
        for (String call : game.calls()) {
            // Cutting 19 characters removes "RewardedAdsLibrary.", leaving for example
            // onRewardedAdViewed(u1).
            if (call.startsWith("RewardedAdsLibrary.onRewarded")) calls.add(call.substring(19));
        }
        return calls;
    }

    AdmobMultiRewardedLibrary multi(String... units) {
        AdmobMultiRewardedLibrary lib = new AdmobMultiRewardedLibrary();
        // Passes a fresh mutable list rather than the fixed-size Arrays.asList view.
        lib.init(activity, new ArrayList<>(Arrays.asList(units)));
        lib.setRewardedListener(new RewardedAdsForwarder());
        return lib;
    }

    AdmobRewardedLibrary video(String unit) {
        AdmobRewardedLibrary lib = new AdmobRewardedLibrary();
        lib.init(activity, unit);
        lib.setRewardedListener(new RewardedListener() {
            public void onAdViewed() { heard.add("viewed"); }
            public void onAdCanceled() { heard.add("canceled"); }
            public void onAdLoaded() { heard.add("loaded"); }
        });
        return lib;
    }

    @Test
    public void appLoadsBothUnitsAndShowTellsGame() throws Exception {
        // Reads the private static library that AppActivity's startup filled, to check that both
        // units loaded at launch.
        Field f = RewardedAdsLibrary.class.getDeclaredField("mAdmobRewardLibrary");
        f.setAccessible(true);
        AdmobMultiRewardedLibrary lib = (AdmobMultiRewardedLibrary) f.get(null);
        assertTrue(lib.isRewardedAdLoaded(u1) && lib.isRewardedAdLoaded(u2));
        assertTrue(game.calls().containsAll(Arrays.asList("RewardedAdsLibrary.onNativeRewardedAdLoaded(" + u1 + ")",
                "RewardedAdsLibrary.onNativeRewardedAdLoaded(" + u2 + ")")));

        RewardedAdsLibrary.requestAds(u1);
        // Requesting a unit that is already loaded posts no work to the main looper.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        RewardedAdsLibrary.showReardedAd(u1);
        assertEquals(Arrays.asList("onRewardedAdViewed(" + u1 + ")"), told());
    }

    @Test
    public void multiShowTellsViewedAndLoadsAgain() {
        AdmobMultiRewardedLibrary lib = multi(u1);
        lib.startOneByOne(u1);
        idle();
        lib.showReardedAd(u1);
        // Showing clears the loaded flag at once; the next load sets it again after the idle.
        assertFalse(lib.isRewardedAdLoaded(u1));
        idle();
        assertEquals(Arrays.asList("onRewardedAdViewed(" + u1 + ")"), told());
        assertTrue(lib.isRewardedAdLoaded(u1));
    }

    @Test
    public void multiCloseWithoutRewardOrFailedShowIsCancel() {
        AdmobMultiRewardedLibrary lib = multi(u1);
        lib.startOneByOne(u1);
        idle();
        // Drives the show callback directly, with the unit marked current and not loaded, as a
        // show would leave it.
        RewardedShowCallback shown = new RewardedShowCallback(new ShowAdRunnable(lib, u1));
        lib.mCurrentShowUnitId = u1;
        lib.mRewardedAdsLoadedMap.put(u1, false);
        // Closing without a reward counts as a cancel and starts a new load.
        shown.onRewardedAdClosed();
        assertTrue(lib.isRewardedAdLoaded(u1));
        lib.mRewardedAdsLoadedMap.put(u1, false);
        // A failed show is reported the same way as a close without a reward.
        shown.onRewardedAdFailedToShow(2);
        assertTrue(lib.isRewardedAdLoaded(u1));
        idle();
        String canceled = "onRewardedAdCanceled(" + u1 + ")";
        assertEquals(Arrays.asList(canceled, canceled), told());
    }

    @Test
    public void multiSkipsUnknownUnitAndTriesNextAfterFailedLoad() {
        AdmobMultiRewardedLibrary lib = multi(u1);
        // An id not in the library's list is neither loaded nor blocks the listed unit from
        // loading.
        lib.requestAds("not-listed");
        idle();
        assertFalse(lib.isRewardedAdLoaded("not-listed"));
        assertTrue(lib.isRewardedAdLoaded(u1));

        lib = multi("bad-unit", u2);
        lib.startOneByOne("bad-unit");
        idle();
        // After the failed load, both the loaded and loading flags for bad-unit are false, and the
        // next unit, u2, loads.
        assertFalse(lib.isRewardedAdLoaded("bad-unit") || lib.mRewardedAdsLoadingMap.get("bad-unit"));
        assertTrue(lib.isRewardedAdLoaded(u2));
    }

    @Test
    public void videoLoadsShowsAndLoadsAgain() {
        AdmobRewardedLibrary lib = video(u1);
        lib.requestAds();
        idle();
        assertTrue(lib.isRewardedAdLoaded());
        lib.showReardedAd();
        idle();
        new AdmobRewardedCallback(lib).onRewardedVideoAdClosed();
        // Order: first load, view on show, reload, then the cancel from the direct close call.
        assertEquals(Arrays.asList("loaded", "viewed", "loaded", "canceled"), heard);
    }

    @Test
    public void videoFailedLoadClearsFlagsAndTellsNothing() {
        AdmobRewardedLibrary lib = video("bad-unit");
        lib.requestAds();
        idle();
        // A failed load clears both flags and calls no listener method.
        assertFalse(lib.isRewardedAdLoaded() || lib.mIsRewardedVideoLoading);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void videoFollowsActivityPauseResumeDestroy() {
        AdmobRewardedLibrary lib = video(u1);
        // Requests made while paused deliver nothing until onActivityResume.
        lib.onActivityPause();
        lib.requestAds();
        idle();
        assertTrue(heard.isEmpty());
        lib.onActivityResume();
        idle();
        assertEquals(Arrays.asList("loaded"), heard);
        lib.onActivityDestroy();
        // After onActivityDestroy, a show reports nothing more.
        lib.showReardedAd();
        idle();
        assertEquals(Arrays.asList("loaded"), heard);
    }
}
