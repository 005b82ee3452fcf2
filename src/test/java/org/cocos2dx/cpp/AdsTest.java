/*
 * Robolectric tests that start AppActivity and drive FunctionLibrary and AdmobNativeUtils as the
 * native game would. They check views in the activity's frame, main-looper work, log output and
 * the calls recorded by the GameLog rule. Each test gets a fresh activity from startApp, with
 * static native-ad state reset first. Whether the looper has work pending is how a test tells that
 * a load was, or was not, requested.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.PlaceholderNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Banner, interstitial and native ads and the analytics event, as the game drives them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Records the calls the game is told about; told counts them.
     */
    @Rule public GameLog game = new GameLog();

    /**
     * The tests use this unit id as one that loads, and ids such as "bad-banner" as ones that
     * fail.
     */
    private static final String GOOD = "ca-app-pub-0000000000000000/2000000001";
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private ActivityController<AppActivity> app;
    private FrameLayout frame;

    @Before
    public void startApp() {
        // Static fields outlive a single test in the same JVM, so they are reset to an unloaded
        // native ad at gravity tag 1 before the activity starts.
        AdmobNativeUtils.m_adView = null;
        AdmobNativeUtils.m_IsRequestingBanner = false;
        AdmobNativeUtils.m_gravityTag = 1;
        // setup drives the activity through create to resume, so onCreate starts every library
        // before each test.
        app = Robolectric.buildActivity(AppActivity.class).setup();
        // The first child of the content view is the frame where the ads are placed.
        frame = (FrameLayout) ((ViewGroup) app.get().findViewById(android.R.id.content)).getChildAt(0);
        // Runs the loads that startup posted to the main looper.
        looper.idle();
    }

    /**
     * Counts exact matches only, so a call with different arguments does not count.
     */
    private int told(String call) {
        int n = 0;
        for (String c : game.calls())
            if (c.equals(call))
                n++;
        return n;
    }

    /**
     * Looks at direct children only and fails on none or on two of the type.
     */
    private static <T extends View> T only(ViewGroup parent, Class<T> type) {
        T found = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) {
                assertEquals(null, found);
                found = type.cast(parent.getChildAt(i));
            }
        }
        assertNotNull(found);
        return found;
    }

    private static int gravity(View v) {
        return ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity;
    }

    private static String text(View ad, int id) {
        return ((TextView) ad.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerShowsMovesAndFollowsTheActivity() {
        AdView banner = only(frame, AdView.class);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(banner));
        // The startup load has already told the game once.
        assertEquals(1, told("FunctionLibrary.onBannerShow()"));
        // A banner that is not visible reports a height of 0.
        assertEquals(0f, FunctionLibrary.getBannerHeight(), 0f);

        FunctionLibrary.setBannerVisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Once visible, the height equals the standard banner height in pixels for this activity.
        assertEquals(AdSize.BANNER.getHeightInPixels(app.get()), FunctionLibrary.getBannerHeight(), 0f);
        assertTrue(FunctionLibrary.getBannerHeight() > 0);

        FunctionLibrary.setBannerIsTop(true);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity(banner));
        // Alignment 2 gives RIGHT and 0 gives LEFT, and the TOP set just before is kept.
        FunctionLibrary.setHorizontalAlignment(2);
        assertEquals(Gravity.RIGHT | Gravity.TOP, gravity(banner));
        FunctionLibrary.setHorizontalAlignment(0);
        assertEquals(Gravity.LEFT | Gravity.TOP, gravity(banner));

        FunctionLibrary.setBannerVisible(false);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0f, FunctionLibrary.getBannerHeight(), 0f);

        ShadowLog.clear();
        // stop writes no AdView log line, so the five steps leave four entries, and destroy also
        // removes the banner from the frame.
        app.pause().resume().pause().stop().destroy();
        List<String> lifecycle = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdView"))
            lifecycle.add(item.msg.split(" ")[0]);
        assertEquals(Arrays.asList("pause", "resume", "pause", "destroy"), lifecycle);
        assertEquals(-1, frame.indexOfChild(banner));
    }

    @Test
    public void bannerFailingPrimarySwitchesToSecondaryUnit() {
        FrameLayout own = new FrameLayout(app.get());
        // A separate frame keeps the startup banner out of the count; the empty interstitial id
        // leaves only the banner in play.
        FunctionLibrary.initData(app.get(), own, "bad-banner", "", "key");
        FunctionLibrary.setAdmobSecondaryIds(GOOD, "");
        FunctionLibrary.startLoadAds();
        looper.idle();

        assertEquals(1, own.getChildCount());
        assertEquals(GOOD, ((AdView) own.getChildAt(0)).getAdUnitId());
        // Two: one from startup and one from the secondary unit that loaded here.
        assertEquals(2, told("FunctionLibrary.onBannerShow()"));
    }

    @Test
    public void interstitialLoadsShowsAndLoadsTheNext() {
        // Nothing is ready before the first request.
        assertFalse(FunctionLibrary.isFullAdFinished());
        FunctionLibrary.doRequestFullAd();
        looper.idle();
        assertTrue(FunctionLibrary.isFullAdFinished());

        FunctionLibrary.doShowFullAd();
        // Showing consumes the ad at once; the close callback waits for the looper.
        assertFalse(FunctionLibrary.isFullAdFinished());
        looper.idle();
        assertEquals(1, told("FunctionLibrary.onInterstitialClosed()"));
        // After the close a new ad is loaded, so one is ready again.
        assertTrue(FunctionLibrary.isFullAdFinished());
    }

    @Test
    public void interstitialFailingPrimaryFallsBackToSecondaryUnit() {
        FunctionLibrary.initData(app.get(), new FrameLayout(app.get()), "", "bad-full", "key");
        FunctionLibrary.setAdmobSecondaryIds("", GOOD);
        FunctionLibrary.startLoadAds();
        FunctionLibrary.doRequestFullAd();
        looper.idle();
        assertTrue(FunctionLibrary.isFullAdFinished());

        FunctionLibrary.doShowFullAd();
        looper.idle();
        assertEquals(1, told("FunctionLibrary.onInterstitialClosed()"));
    }

    @Test
    public void interstitialFailingWithoutSecondaryAsksAgainNextTime() {
        FunctionLibrary.initData(app.get(), new FrameLayout(app.get()), "", "bad-full", "key");
        FunctionLibrary.startLoadAds();
        FunctionLibrary.doRequestFullAd();
        looper.idle();
        // The failed load leaves nothing ready.
        assertFalse(FunctionLibrary.isFullAdFinished());
        FunctionLibrary.doRequestFullAd();
        // A pending task means the new request did post a fresh load.
        assertFalse(looper.isIdle());
        looper.idle();
    }

    @Test
    public void interstitialStopsAskingAfterTenSecondaryFailures() {
        FunctionLibrary.initData(app.get(), new FrameLayout(app.get()), "", "bad-full", "key");
        FunctionLibrary.setAdmobSecondaryIds("", "bad-secondary");
        FunctionLibrary.startLoadAds();
        // Each of ten requests posts a load that fails on the secondary unit; the eleventh posts
        // none, leaving the looper idle.
        for (int i = 0; i < 10; i++) {
            FunctionLibrary.doRequestFullAd();
            assertFalse("request " + i, looper.isIdle());
            looper.idle();
            assertFalse(FunctionLibrary.isFullAdFinished());
        }
        FunctionLibrary.doRequestFullAd();
        assertTrue(looper.isIdle());
    }

    @Test
    public void nativeAdLoadsBindsMovesAndHides() {
        AdmobNativeUtils.showBanner(true);
        looper.idle();
        UnifiedNativeAdView ad = only(frame, UnifiedNativeAdView.class);
        PlaceholderNativeAd assets = new PlaceholderNativeAd();
        assertEquals(assets.getHeadline(), text(ad, R.id.ad_headline));
        assertEquals(assets.getBody(), text(ad, R.id.ad_body));
        assertEquals(assets.getCallToAction(), text(ad, R.id.ad_call_to_action));
        assertEquals(assets.getStore(), text(ad, R.id.ad_store));
        assertEquals(assets.getStarRating().floatValue(), ((RatingBar) ad.findViewById(R.id.ad_stars)).getRating(), 0f);
        assertNotNull(((ImageView) ad.findViewById(R.id.ad_icon)).getDrawable());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Gravity tag 1, set in startApp, gives a centered ad.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, gravity(ad));

        // Tag 2 moves the ad to the top and keeps it centered horizontally.
        AdmobNativeUtils.setVerticalGravity(2);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(ad));
        AdmobNativeUtils.hideBanner();
        assertEquals(View.GONE, ad.getVisibility());

        // Shown again within 60 s: the same view, no new load.
        AdmobNativeUtils.showBanner(true);
        looper.idle();
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertSame(ad, only(frame, UnifiedNativeAdView.class));

        // Compared within 0.01 of 640.
        assertEquals(640f, AdmobNativeUtils.getBannerHeight(), 0.01f);
    }

    @Test
    public void nativeAdFailingAsksAgainNextTime() {
        // Moves the clock more than 60 s ahead, past the window in which an earlier ad still
        // counts as fresh.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        AdmobNativeUtils.init(app.get(), frame, "bad-native");
        AdmobNativeUtils.loadAds();
        // Pending work shows a load was posted.
        assertFalse(looper.isIdle());
        looper.idle();
        AdmobNativeUtils.loadAds();
        // After the failure a second call posts another load instead of giving up.
        assertFalse(looper.isIdle());
        looper.idle();
    }

    @Test
    public void eventIsLogged() {
        FunctionLibrary.doEventByName("level_complete");
        boolean logged = false;
        // The analytics call is seen through log lines under the FirebaseAnalytics tag that
        // mention the event name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
            logged |= item.msg.contains("level_complete");
        assertTrue(logged);
    }
}
