/*
 * Loads a single Google unified native ad and shows it inside a caller-supplied FrameLayout,
 * keeping all state in static fields. init must run first: it stores the activity, unit id and
 * target, creates the shared layout params, and sets the ad height to half the screen height.
 * loadAds builds an AdLoader with muted video. It returns early while a request is flagged in
 * flight, or within 60 seconds of the last attached view. addBannerView swaps the new view in with
 * the stored gravity and visibility. Show, hide and gravity changes are posted to the UI thread,
 * and populateAppInstallAdView binds the ad's assets to the views of its layout.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 用于显示原生广告
 */
public class AdmobNativeUtils
{
    public static final String tag = "AdmobNativeUtils";

    public static Cocos2dxActivity getActivity(){
        return mActivity;
    }
    static Cocos2dxActivity mActivity = null;
    private static String m_googleBannerId = null;
    static FrameLayout.LayoutParams m_layoutInfo;
    private static FrameLayout m_frameTarget;

    private static float m_PhoneHeight = 0;
    private static float m_BannerHeight = 0;
    static int m_gravityTag = 1;//水平居中：0底部，1垂直居中，其他顶部

    static UnifiedNativeAdView m_adView = null;
    private static boolean m_bannerVisible = false;

    /**
     * Set when a view is attached. It starts at 0, so the first loadAds call is never held back by
     * the 60-second spacing.
     */
    private static long  m_lastShowTime = 0;

    /**
     * Set by loadAds before each request. While it is true, further loadAds calls return without
     * requesting.
     */
    static boolean m_IsRequestingBanner = false;

    /**
     * Removes and destroys the current native view before adding the new one, so views added here
     * never pile up in m_frameTarget. The shared m_layoutInfo is changed and reused for every
     * view, so gravity follows m_gravityTag at attach time. If init has not run, the null params
     * or target throw, and the exception is only printed.
     */
    static void addBannerView(UnifiedNativeAdView adView) {
        try {
            if (m_adView != null) {
                m_frameTarget.removeView(m_adView);
                m_adView.destroy();
                m_adView = null;
            }

            if(m_gravityTag == 0)
                m_layoutInfo.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            else if(m_gravityTag == 1)
                m_layoutInfo.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
            else
                m_layoutInfo.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            adView.setLayoutParams(m_layoutInfo);

            m_frameTarget.addView(adView);
            // Visibility comes from the flag that showBanner and hideBanner set immediately, so an
            // ad that arrives while hidden is added as GONE.
            adView.setVisibility(m_bannerVisible ? View.VISIBLE : View.GONE);

            m_frameTarget.requestLayout();

            m_adView = adView;

            //添加view到时间
            m_lastShowTime = System.currentTimeMillis();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static AdListener mMyAdListener = new AppwallAdListener();

    public static UnifiedNativeAd  UnifiedNativeAd;
    private static AdRequest getAdRequest(){
        return new AdRequest.Builder().build();
    }
    public static void loadAds() {
        if (mActivity == null)
            return;
        if (m_IsRequestingBanner)
            return;
        // Example: a view attached 30 seconds ago gives a difference of 30000 ms, which is below
        // 60000, so no request is made.
        if ((System.currentTimeMillis() - m_lastShowTime) < 60 * 1000) {
            return;
        }
        m_IsRequestingBanner = true;
        AdLoader.Builder builder = new AdLoader.Builder(mActivity, m_googleBannerId);
        // Loaded native ads are delivered to this listener. Other ad events go to mMyAdListener,
        // set below.
        builder.forUnifiedNativeAd(new UnifiedNativeAdListener());

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
        nativeAdOptionsBuilder.setAdChoicesPlacement(1);
        nativeAdOptionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(nativeAdOptionsBuilder.build());

        builder.withAdListener(mMyAdListener);
        AdLoader adLoader = builder.build();
        adLoader.loadAd(getAdRequest());
    }

    public static void init(Cocos2dxActivity activity, FrameLayout targetView, String bannerId ) {
        mActivity = activity;
        m_googleBannerId = bannerId;
        m_frameTarget = targetView;

        // One params object is created here and reused by addBannerView for every view.
        m_layoutInfo = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        m_layoutInfo.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        Display disp = ((WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        disp.getMetrics(outMetrics);
        m_PhoneHeight = outMetrics.heightPixels;
        // The ad height is fixed at half the screen height in pixels, for example 960 for a
        // display 1920 pixels tall.
        m_BannerHeight = m_PhoneHeight*0.5f;
    }

    public static void hideBanner()
    {
        // The flag is set before the task is posted, so an addBannerView that runs in between
        // already sees the new state.
        m_bannerVisible = false;
        mActivity.runOnUiThread(new NativeHideTask());
    }

    public static void showBanner(boolean bTop) {
        m_bannerVisible = true;
        mActivity.runOnUiThread(new NativeShowTask(bTop));
    }

    /**
     * Scales the pixel height to a 1280-unit design height. Since m_BannerHeight is half of
     * m_PhoneHeight, the result is always 640 after init (for example, 960 * 1280 / 1920). Before
     * init, both fields are 0 and 0 is returned.
     */
    public static float getBannerHeight() {
        if (m_PhoneHeight == 0)
            return m_BannerHeight;
        float designHeight = 1280;
        return m_BannerHeight * designHeight /m_PhoneHeight;
    }

    public String getBannerId() {
        return m_googleBannerId;
    }

    public static void setVerticalGravity(final int nGravity) {
        // The tag is stored even without a view, so the next addBannerView applies it.
        m_gravityTag = nGravity;
        if (m_adView == null)
            return;

        mActivity.runOnUiThread(new NativeGravityUpdater());
    }

    /**
     * Each asset view is looked up by its layout id and registered with the ad view before it is
     * filled, and setNativeAd is called last. A missing body, call to action, store or rating is
     * made INVISIBLE, keeping its space in the layout, while a missing icon is made GONE and
     * collapses.
     */
    public static void populateAppInstallAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }
}
