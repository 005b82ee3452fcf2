/*
 * Static wrapper over IabHelper for in-app billing, driven by the native side. The required order
 * is init, which stores the SKU list and key, then start, which posts IapSetupTask to the UI
 * thread once. After the helper reports setup done, sync, purchase and consume calls become
 * active; before that they return at once. The listener objects are created when the class loads
 * and shared by all requests. Outcomes reach the native side through the three native callbacks,
 * and purchased flags are read back from mSKUPurchaseMap.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.iap.IabBroadcastReceiver;
import org.cocos2dx.cpp.iap.IabHelper;
import org.cocos2dx.cpp.iap.Purchase;
import org.cocos2dx.lib.Cocos2dxActivity;

public class IAPServiceLibrary {
    static final String TAG = "IAPServiceLibrary";

    public interface OnIAPStartListener {
        void onStart();
    }

    /**
     * These are single shared instances, so every query, purchase and consume uses the same
     * listener objects.
     */
    static IabBroadcastReceiver.IabBroadcastListener mIabBroadcastListener = new PurchasesUpdatedListener();
    private static IabHelper.QueryInventoryFinishedListener mPurchaseSyncListener = new QueryInventoryListener();
    private static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new PurchaseFinishedListener();
    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new ConsumeFinishedListener();

    static Cocos2dxActivity mActivity;
    static OnIAPStartListener mStartListener;
    static String mBaseKey;
    static boolean mIsInitialized;
    static boolean mIsStarted;
    static List<String> mSKUList;
    static Map<String, Boolean> mSKUPurchaseMap;
    static IabHelper mHelper;
    static IabBroadcastReceiver mBroadcastReceiver;
    final static String Key_OnceSetup = "iap_once";

    // Request code
    static final int RC_REQUEST = 10001;

    /**
     * Copies the ids into a new list, so later changes to the caller's list have no effect here.
     * Each call also replaces the purchase map with an empty one; a null list throws
     * NullPointerException.
     */
    public static void init(Cocos2dxActivity activity, String base64, List<String> list) {
        mActivity = activity;
        mSKUList = new ArrayList<String>();
        for(String id : list)
        {
            mSKUList.add(id);
        }
		mSKUPurchaseMap = new HashMap<String, Boolean>();
		mBaseKey = base64;
		mIsInitialized = true;
    }
    /**
     * mIsStarted is not reset here, so a later start() returns without running setup again.
     */
    public static void destroy() {
        if(mBroadcastReceiver != null)
        {
            mActivity.unregisterReceiver(mBroadcastReceiver);
        }
        if (mHelper != null)
        {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }
    public static void setOnIAPStartListener(OnIAPStartListener listener) {
        mStartListener = listener;
    }
    /**
     * Runs setup at most once per process, and only after init; repeated calls return immediately.
     */
    public static void start() 
    {
        if (!mIsInitialized) {
            return;
        }
        if (mIsStarted) {
            return;
        }
        mIsStarted = true;

        mActivity.runOnUiThread(new IapSetupTask());
    }

    /**
     * Returns true only when setup is done and the helper consumed this result; any exception is
     * printed and yields false.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, android.content.Intent data)
    {
        // Pass on the activity result to the helper for handling
        try
        {
            if(mHelper != null && mHelper.isSetupDone())
            {
                return mHelper.handleActivityResult(requestCode, resultCode, data);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * While true, further sync requests return at once, so only one inventory query runs at a
     * time.
     */
    static boolean mIsPurchaseSyncing;

    public static void syncProductsStatus() {
        try {
            if(mHelper == null || !mHelper.isSetupDone())
            {
                return;
            }

            if(mIsPurchaseSyncing)
            {
                return;
            }
            mIsPurchaseSyncing = true;
            mHelper.queryInventoryAsync(mPurchaseSyncListener);
        } catch (Exception e) {
            Log.e(TAG, "Error querying inventory: " + e.getMessage());
        }
    }

    /**
     * Unknown SKUs, and any call made before init, give false.
     */
    public static boolean isProductPurchased(String sku) {
        if(mSKUPurchaseMap == null)
        {
            return false;
        }

        Boolean purchased = mSKUPurchaseMap.get(sku);
        if(purchased != null)
        {
            return purchased.booleanValue();
        }
        return false;
    }

    public static void purchaseProduct(String sku) {
        try {
            if(mHelper == null || !mHelper.isSetupDone())
            {
                return;
            }

            // RC_REQUEST is the request code the helper matches when handleActivityResult later
            // receives the purchase result.
            mHelper.launchPurchaseFlow(mActivity, sku, RC_REQUEST, mPurchaseFinishedListener);
        } catch (Exception e) {
            // A failed launch is reported to the native side as a failed purchase of this sku,
            // posted to the GL thread.
            mActivity.runOnGLThread(new PurchaseFailedTask(sku));
            Log.e(TAG, "Error launching purchase flow.");
            e.printStackTrace();
        }
    }

    public static void consumePurchase(String sku) {
        if(mHelper == null || !mHelper.isSetupDone())
        {
            return;
        }


        // The consume itself is done by ConsumePurchaseTask on the UI thread; before setup is done
        // the call is dropped.
        mActivity.runOnUiThread(new ConsumePurchaseTask(sku));
    }
    static boolean verifyDeveloperPayload(Purchase p){
        String payload = p.getDeveloperPayload();
        return true;
    }
    public native static void onProductsSyncCompleted();
    public native static void onIAPSetupCompleted(boolean isSuccess);
    public native static void onPurchaseCompleted(String sku, boolean isSuccess);
}
