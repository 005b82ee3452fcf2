/*
 * Manages one Google Mobile Ads adaptive banner and a primary/secondary pair of interstitial units
 * for a Cocos2d-x activity. Most public calls return early until startLoadAds sets isStartLoaded,
 * which also queues the first banner request on the UI thread. Each ad type has one
 * AdmobAdListener. It retries a failed unit up to its MAX_LOAD_*_TRY_TIMES limit and then switches
 * once to the secondary unit id given through setSecondaryUnitIds. Interstitial cycles are gated
 * by m_isFullAdRequesting, m_isFullAdFinished and a cap on secondary-unit failures. View changes
 * run as tasks posted to the UI thread, and game notifications as tasks posted to the GL thread.
 */
package org.cocos2dx.cpp;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.cpp.utils.Tools;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobLibrary
{
	public static String tag = "AdmobLibrary";
	public static int MAX_FULL_TOTAL_FAIL_TIMES = 10;//最大全屏请求失败次数，超过不请求
	/**
	 * These limits are public and non-final, so callers may change them. At zero, a failed unit is
	 * never retried, and the failure goes straight to the secondary-unit switch.
	 */
	public static int MAX_LOAD_FULL_TRY_TIMES = 0;//最大全屏失败重试次数
	public static int MAX_LOAD_BANNER_TRY_TIMES = 0;

	Cocos2dxActivity mContext;

	FrameLayout m_frameTarget = null;
	private boolean isStartLoaded = false;
	private int m_FullTotalFailTimes = 0;
	
	AdView m_adView = null;
	FrameLayout.LayoutParams m_layoutInfo;
	private String m_googleBannerId = null;
	private String mSecondaryBannerId = null;
	private boolean m_isSecondaryBannerUsed = false;
	boolean m_isBannerAtTop = false;//banner是否显示在顶部，默认底部
	private boolean m_isBannerLoaded = false;
	boolean m_bannerVisible = false;
	int m_HorizontalPos = 1;//水平定位 0靠左，1居中，2靠右，默认居中
	private int m_BannerLoadTimes = 0;
	
	InterstitialAd m_FirstFullAdUnit = null;
	InterstitialAd m_SecondaryFullAdUnit = null;
	String m_googleFullAdId = null;
	String mSecondaryFullId = null;
	boolean m_isSecondaryFullUsed = false;
	boolean m_isFullAdFinished = false;//全屏是否已经加载完成
	/**
	 * The flag is static, so it is shared by every AdmobLibrary instance. It stops doRequestFullAd
	 * from starting a second cycle while a primary or fallback load is still pending.
	 */
	private static boolean m_isFullAdRequesting = false;//全屏是否正在请求中
	private int m_FullLoadTimes = 0;

	/**
	 * The same listener instance is attached to each new view or unit of its type, so the shared
	 * fields it updates outlive any single AdView.
	 */
	private AdmobAdListener mBannerListener = new AdmobAdListener(AdType.Banner);
	AdmobAdListener mFullListener = new AdmobAdListener(AdType.Full);

	enum AdType
	{
		Banner,
		Full
	}

	//构造
	public AdmobLibrary(Cocos2dxActivity pContext, FrameLayout targetView, String bannerId, String fullId)
	{
		mContext = pContext;
		
		m_frameTarget = targetView;
		
		m_googleBannerId = bannerId;
		m_googleFullAdId = fullId;
	}

	/**
	 * With isNewObj true, the current banner is torn down and a new AdView is built and attached
	 * before loading. With false, the existing view is simply reloaded, which is how same-unit
	 * retries work. Any exception or error from the ad SDK is printed and swallowed.
	 */
	final void requestBanner(boolean isNewObj)
	{
		try {
			if (isNewObj) {
				if(m_adView != null)
				{
					// The listener is cleared before destroy so that callbacks from the old view
					// cannot reach the shared listener and the fields the new view relies on.
					m_adView.setAdListener(null);
					m_frameTarget.removeView(m_adView);
					m_adView.destroy();
					m_adView = null;
				}
				
				m_adView = new AdView(mContext);

				// Once a failure has switched this flag, every new view uses the secondary id.
				m_adView.setAdUnitId(m_isSecondaryBannerUsed ? mSecondaryBannerId : m_googleBannerId);
				m_adView.setAdSize(getBannerAdSize());
				
				m_layoutInfo = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				m_layoutInfo.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				m_adView.setLayoutParams(m_layoutInfo);
				m_adView.setAdListener(mBannerListener);

				m_frameTarget.addView(m_adView);
				// This reapplies the stored visibility to the fresh view. It has no effect until
				// startLoadAds has run.
				setBannerVisible(m_bannerVisible);
			}

			m_adView.loadAd(getAdRequest(false));
		}catch (Exception e){
			e.printStackTrace();
		}catch (Throwable e){
			e.printStackTrace();
		}
	}

	/**
	 * 判断全屏广告是否已经加载完成
     */
	public boolean isFullAdLoaded()
	{
		return m_isFullAdFinished;
	}
	/**
	 * The width in dp is the pixel width divided by the density. For example, 1080 px at density
	 * 2.625 gives 411 dp, and the SDK derives the adaptive banner height for the current
	 * orientation from that width.
	 */
	private AdSize getBannerAdSize()
	{
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = mContext.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		// get device density
		float density = outMetrics.density;
		int adWidth = (int) (outMetrics.widthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
	}

	private boolean isExcludedDevice()
	{
		String buildstr = android.os.Build.DEVICE;
		final String[] black = {
				"galaxy tab4 7.0",
				"galaxy core",
				"galaxy core 2",
				"galaxy grand2",
				"tab 2 a7-30hc",
				"galaxy note 8.0",
				"l90",
				"galaxy note2",
				"galaxy ace4",
				"galaxy tab3v 7.0",
				"chc-u23",
				"galaxy s4 mini",
				"mediapad",
				"galaxy tab3 7.0",
				"l20"
		};
		buildstr = buildstr.toLowerCase();
		boolean isBlackMatch = false;
		for (String device:black) {
			if (device.contains(buildstr)) {
				isBlackMatch = true;
				break;
			}
		}

		return isBlackMatch;
	}

	private static boolean isExcludeBannerAdsDevice()
	{
		// True only on API level 19.
		return android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT;
	}

	private static boolean isExcludeFullAdsDevice()
	{
		return android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT;
	}

	static AdRequest getAdRequest(boolean bReqConfig)
	{
		if(bReqConfig == true)
		{
			return new AdRequest.Builder()
				.build();
		}
		else
		{
			return new AdRequest.Builder().build();
		}
	}

	final void updateLayout(FrameLayout.LayoutParams layoutParams)
	{
		if (m_adView != null)
			m_adView.setLayoutParams(layoutParams);
	}

	class AdmobAdListener extends AdListener
	{
		/**
		 * Gives code that holds only the listener a reference to the owning AdmobLibrary.
		 */
		final AdmobLibrary library = AdmobLibrary.this;
		AdType adType = AdType.Banner;

		AdmobAdListener(AdType pAdType){
			adType = pAdType;
		}

		@Override
		public void onAdClosed() {
			super.onAdClosed();
			// This only starts a new load if m_isFullAdFinished has already been cleared, because
			// doRequestFullAd checks that flag.
			if (adType == AdType.Full) {
				//加载下一个全屏
				AdmobLibrary.this.doRequestFullAd();
			}

			// This task is posted for both ad types, since this line runs whatever adType is.
			mContext.runOnGLThread(new InterstitialClosedTask(this));
		}

		@Override
		public void onAdFailedToLoad(int errorCode)
		{
			// After a banner has loaded once, later banner failures are ignored, so the view and
			// its unit stay as they are.
			if (adType == AdType.Banner && m_isBannerLoaded)
				return;

			if (adType == AdType.Full)
			{
				m_isFullAdFinished = false;

				// A secondary failure clears the requesting flag. After a primary failure it stays
				// set while the fallback runs, and clears below when there is no fallback.
				if (m_isSecondaryFullUsed)
				{
					m_isFullAdRequesting = false;
					m_SecondaryFullAdUnit.setAdListener(null);
				}
				else {
					m_FirstFullAdUnit.setAdListener(null);
				}
			}

			String strEvent;
			switch (errorCode)
			{
				case AdRequest.ERROR_CODE_INTERNAL_ERROR:
					strEvent = "Internal error";
					break;
				case AdRequest.ERROR_CODE_INVALID_REQUEST:
					strEvent = "Invalid request";
					break;
				case AdRequest.ERROR_CODE_NETWORK_ERROR:
					strEvent = "Network Error";
					break;
				case AdRequest.ERROR_CODE_NO_FILL:
					strEvent = "No fill";
					break;
				default:
					strEvent = "??????";
					break;
			}

			if (adType == AdType.Banner)
			{
				Tools.LogError(tag, "banner onAdFailedToLoad->reason:" + strEvent);

				// Retries reuse the same view and unit. The counter is reset only when switching
				// to the secondary unit.
				if (m_BannerLoadTimes < MAX_LOAD_BANNER_TRY_TIMES)
				{
					m_BannerLoadTimes++;
					Tools.LogInfo(tag, "try to load banner " + m_BannerLoadTimes + " time...");
					requestBanner(false);
				}
				else
				{
					// The switch happens at most once, because m_isSecondaryBannerUsed is never
					// set back to false. If no secondary id exists, the banner stays failed.
					if (!m_isSecondaryBannerUsed && mSecondaryBannerId != null && mSecondaryBannerId.length() > 0)
					{
						m_isSecondaryBannerUsed = true;
						m_BannerLoadTimes = 0;
						Tools.LogInfo(tag, "change to secondary banner unit: " +  mSecondaryBannerId);
						m_adView.setAdListener(null);
						requestBanner(true);
					}
				}
			}
			else if (adType == AdType.Full)
			{
				Tools.LogError(tag, "full onAdFailedToLoad->reason:" + strEvent);

				// Example with the default limit of 0: a primary failure skips the retry. If a
				// secondary id is set, the flag flips, the counter resets and the secondary unit
				// is requested while m_isFullAdRequesting stays true. A later secondary failure
				// clears that flag above and raises m_FullTotalFailTimes to 1. Ten such rounds
				// make doRequestFullAd stop requesting.
				if (m_FullLoadTimes < MAX_LOAD_FULL_TRY_TIMES)
				{
					m_FullLoadTimes++;
					Tools.LogInfo(tag, "try to load full " + m_FullLoadTimes + " time...");
					impRequestFullAd();
				}
				else
				{
					// Only failures of the secondary unit count toward MAX_FULL_TOTAL_FAIL_TIMES.
					// With no secondary id configured, the count stays at zero and requests are
					// never capped.
					if (m_isSecondaryFullUsed)
						m_FullTotalFailTimes++;

					if (m_isSecondaryFullUsed== false && mSecondaryFullId!= null && mSecondaryFullId.length() > 0)
					{
						m_isSecondaryFullUsed = true;
						m_FullLoadTimes = 0;
						Tools.LogInfo(tag, "change to secondary full unit ...");
						impRequestFullAd();
					}
					else
						m_isFullAdRequesting = false;
				}
			}
		}

		@Override
		public void onAdLoaded()
		{
			super.onAdLoaded();

			switch (adType) {
			case Banner:
			{
				// Only the first successful banner load posts the received and show tasks, because
				// m_isBannerLoaded is never reset.
				if (m_isBannerLoaded == false) {
					m_isBannerLoaded = true;
					mContext.runOnUiThread(new BannerReceivedTask(this));
					mContext.runOnGLThread(new BannerShowTask(this));
				}
				break;
			}
			case Full:
				Tools.LogInfo(tag, "full onAdLoaded");
				// A success resets the total failure count, so the cap applies only to consecutive
				// failed cycles.
				m_FullTotalFailTimes = 0;
				m_isFullAdRequesting = false;
				m_isFullAdFinished = true;
				break;
			}
		}
	}

	public void onDestroy()
	{
		// Teardown uses the same order as requestBanner: clear the listener, detach the view, then
		// destroy it.
		if(isStartLoaded == false)
			return;

		if(m_adView != null)
		{
			m_adView.setAdListener(null);
			m_frameTarget.removeView(m_adView);
			m_adView.destroy();
			m_adView = null;
		}
	}

	public void onPause()
	{
		if (m_adView != null)
			m_adView.pause();
	}

	public void onResume()
	{
		if (m_adView != null)
			m_adView.resume();
	}

	/**
	 * 启动广告
	 */
	public void startLoadAds()
	{
		if(isStartLoaded)
			return;
		
		isStartLoaded = true;

		if (m_googleBannerId != null && m_googleBannerId.length() > 0)
			mContext.runOnUiThread(new BannerRequestTask(this));
	}

	/**
	 * 设置广告的位置（顶部、还是底部）
	 * @param bTop 是否是在顶部
     */
	public void setBannerIsTop(boolean bTop)
	{
		if(isStartLoaded == false)
			return;
		
		// The position flag is stored even when no view exists yet. The gravity updater is posted
		// only when a view exists.
		m_isBannerAtTop = bTop;
		if (m_adView == null)
			return;

		// 设置banner的位置
		mContext.runOnUiThread(new BannerGravityUpdater(this));
	}

	/**
	 * 设置banner是否可见
	 * @param bVisible 是否可见
     */
	public void setBannerVisible(boolean bVisible)
	{
		if (isStartLoaded == false)
			return;

		// Unlike the position flag, visibility set before the view exists is dropped, not
		// remembered.
		if (m_adView == null)
			return;

		m_bannerVisible = bVisible;

		// 显示或者隐藏banner
		mContext.runOnUiThread(new BannerVisibilityUpdater(this));
	}

	public void setSecondaryUnitIds(String bannerId,String fullId)
	{
		mSecondaryBannerId = bannerId;
		mSecondaryFullId = fullId;
	}

	/**
	 * 设置水平对齐属性
	 * @param horizontal 0 靠左对齐，1 居中对齐，2 靠右对齐
     */
	public void setHorizontalAlignment(int horizontal)
	{
		if(isStartLoaded == false)
			return;

		mContext.runOnUiThread(new BannerPositionUpdater(this, horizontal));
	}

	public void doRequestFullAd()
	{
		if(isStartLoaded == false)
			return;

		// Once the secondary unit has failed this many times in a row, no further interstitial
		// requests are made.
		if(m_FullTotalFailTimes >= MAX_FULL_TOTAL_FAIL_TIMES)
		{
			Tools.LogInfo(tag,"Match the full ads total fail times!");
			return;
		}

		if(isStartLoaded && m_isFullAdFinished == false && !m_isFullAdRequesting)
		{
			// Each new cycle starts again on the primary unit. The requesting flag is set before
			// the load task is posted, so repeated calls do not queue duplicates.
			m_isSecondaryFullUsed = false;
			m_isFullAdRequesting = true;

			Tools.LogInfo(tag,"doRequestFullAd");

			impRequestFullAd();
		}
	}

	public void doShowFullAd()
	{
		if(isStartLoaded == false)
			return;

		// The show task is posted only when an interstitial has been reported loaded.
		if(m_isFullAdFinished == false)
		{
			Tools.LogInfo(tag,"no full ad");
			return;
		}

		mContext.runOnUiThread(new FullAdShowTask(this));
	}

	public float getBannerHeight()
	{
		if(isStartLoaded == false)
			return 0;

		float nHeight = 0;
		// The height is 0 when the view is absent or not VISIBLE. Otherwise it is the pixel height
		// of AdSize.BANNER for this context.
		if (mContext != null && m_adView != null && m_adView.getVisibility() == View.VISIBLE)
			nHeight = AdSize.BANNER.getHeightInPixels(mContext);

		return  nHeight;
	}

	private void impRequestFullAd()
	{	
		mContext.runOnUiThread(new FullAdLoaderTask(this));
	}
}
