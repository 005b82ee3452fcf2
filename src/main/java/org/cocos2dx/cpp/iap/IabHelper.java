/*
 * Calls follow a fixed order. startSetup binds Play's billing service and reports back through
 * SetupConnection. Only once mSetupDone holds may queryInventoryAsync, launchPurchaseFlow or
 * consumeAsync start, and flagStartAsync lets just one of them run until flagEndAsync. Inventory
 * queries and consumes run on a new thread named TAG, while a purchase spans launchPurchaseFlow
 * and a later handleActivityResult, which the activity must forward. Both owned items and new
 * purchases pass through verifiedPurchase, and disposeWhenFinished unbinds the service and marks
 * the helper disposed.
 */
package org.cocos2dx.cpp.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * Speaks to Google Play's billing service (API version 3, in-app items). One async call runs at a
 * time, on a thread of its own; its result is posted to the main looper. Every purchase is checked
 * against the app's base64 RSA public key, and one that fails is neither bought nor owned.
 */
public class IabHelper {
    static final String TAG = "IabHelper";

    // Play's response codes
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    // The helper's own failures
    static final int ERROR_REMOTE = -1001;
    static final int ERROR_BAD_RESPONSE = -1002;
    static final int ERROR_VERIFICATION = -1003;

    static final int API_VERSION = 3;
    static final String ITEM_TYPE_INAPP = "inapp";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    final Context mContext;
    final String mPublicKey;
    /**
     * Bound to the main looper, so results posted through it run on the UI thread whichever thread
     * produced them.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    boolean mDebugLog;
    boolean mSetupDone;
    /**
     * volatile so that dispose, set on one thread, is seen by checks made on any other.
     */
    volatile boolean mDisposed;
    /**
     * Read and written only inside the synchronized flag methods.
     */
    boolean mAsyncInProgress;
    IInAppBillingService mService;
    ServiceConnection mConnection;
    /**
     * Kept so that handleActivityResult can tell the purchase result from other activity results.
     */
    int mRequestCode;
    /**
     * Non-null only while Play's purchase screen is pending; handleActivityResult uses it as the
     * sign that a result is expected.
     */
    OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
        // The application context keeps the helper from holding an activity, and bind and unbind
        // must use the same context.
        mContext = context.getApplicationContext();
        mPublicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    void logDebug(String message) {
        if (mDebugLog) {
            Log.d(TAG, message);
        }
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Restricts the bind intent to Play's package, since bindService needs an explicit target.
        intent.setPackage("com.android.vending");
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(intent, 0);
        // Created before binding because bindService needs it, and cleared again if binding fails.
        mConnection = new SetupConnection(listener);
        // Three cases fail at once: no resolving service list, an empty one, or a refused bind.
        // The listener is then called synchronously on the caller's thread; otherwise it hears
        // later from onServiceConnected.
        if (services == null || services.isEmpty() || !mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            // No Play on this device
            mConnection = null;
            listener.onIabSetupFinished(new IabResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    class SetupConnection implements ServiceConnection {
        final OnIabSetupFinishedListener listener;

        SetupConnection(OnIabSetupFinishedListener l) {
            listener = l;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A helper disposed before the connection arrived never calls its setup listener.
            if (mDisposed) return;
            mService = IInAppBillingService.Stub.asInterface(binder);
            int response;
            try {
                response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
            } catch (RemoteException e) {
                response = ERROR_REMOTE;
            }
            // Only response 0 marks setup done, yet the listener is told either way. For example,
            // a RemoteException gives -1001, so the listener hears of a failure and mSetupDone
            // stays false.
            mSetupDone = response == RESULT_OK;
            logDebug("Billing setup finished: " + response);
            listener.onIabSetupFinished(new IabResult(response, mSetupDone ? "Setup successful." : "In-app billing v3 not supported."));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Calls to the lost service fail as remote errors; no new call starts.
            mSetupDone = false;
        }
    }

    public boolean isSetupDone() {
        return mSetupDone;
    }

    void checkSetupDone(String operation) {
        // Throws before setup, after a disconnect, or after dispose; callers should check
        // isSetupDone first.
        if (!mSetupDone || mDisposed) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Synchronized so that checking and setting the flag is one step across threads; a second
     * operation while one runs throws IllegalStateException.
     */
    synchronized void flagStartAsync(String operation) {
        checkSetupDone(operation);
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start " + operation + " because another async operation is in progress.");
        }
        mAsyncInProgress = true;
    }

    /**
     * Every path that ends an operation must reach here: a refusal, an exception, or a result. If
     * one is missed, all later operations throw as busy.
     */
    public synchronized void flagEndAsync() {
        mAsyncInProgress = false;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        flagStartAsync("queryInventory");
        // When another operation is busy, flagStartAsync throws here before any thread is started.
        new Thread(new InventoryQueryTask(this, true, null, null, listener, mHandler), TAG).start();
    }

    // Owned in-app purchases that pass the signature check; with querySkuDetails, the details of
    // those and of moreSkus. Subscriptions (moreSubs) are not sold here.
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus, List<String> moreSubs) throws IabException {
        Inventory inventory = new Inventory();
        String packageName = mContext.getPackageName();
        try {
            Bundle owned = mService.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP, null);
            checkResponse(owned, "Error querying owned items.");
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // The data and signature lists are parallel, so signature i signs purchase data i.
            for (int i = 0; i < data.size(); i++) {
                Purchase purchase = verifiedPurchase(data.get(i), signatures.get(i));
                if (purchase != null) {
                    // Purchases are keyed by sku, so two purchases of one sku keep only the later
                    // one.
                    inventory.mPurchases.put(purchase.getSku(), purchase);
                }
            }

            // The details query covers owned skus plus moreSkus. For example, owned {a} with
            // moreSkus [a, b] asks for [a, a, b], and the details map ends with one entry each for
            // a and b.
            ArrayList<String> skus = new ArrayList<String>(inventory.mPurchases.keySet());
            if (moreSkus != null) {
                skus.addAll(moreSkus);
            }
            // With nothing to ask for, getSkuDetails is never called.
            if (querySkuDetails && !skus.isEmpty()) {
                Bundle query = new Bundle();
                query.putStringArrayList("ITEM_ID_LIST", skus);
                Bundle details = mService.getSkuDetails(API_VERSION, packageName, ITEM_TYPE_INAPP, query);
                checkResponse(details, "Error querying sku details.");
                for (String json : details.getStringArrayList("DETAILS_LIST")) {
                    SkuDetails skuDetails = new SkuDetails(json);
                    inventory.mSkuDetails.put(skuDetails.mSku, skuDetails);
                }
            }
        } catch (RemoteException e) {
            // Remote failures and unreadable JSON both surface as an IabException carrying the
            // helper's own code.
            throw new IabException(ERROR_REMOTE, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            throw new IabException(ERROR_BAD_RESPONSE, "Error parsing sku details.");
        }
        return inventory;
    }

    void checkResponse(Bundle bundle, String message) throws IabException {
        int response = bundle.getInt("RESPONSE_CODE");
        if (response != RESULT_OK) {
            throw new IabException(response, message);
        }
    }

    // The purchase, or null when its signature fails against the key (an empty key fails them all).
    Purchase verifiedPurchase(String json, String signature) {
        try {
            // The signature is checked over the UTF-8 bytes of the JSON exactly as Play sent it.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(mPublicKey, Base64.DEFAULT))));
            verifier.update(json.getBytes(StandardCharsets.UTF_8));
            if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                // Parsing happens inside the try, so malformed purchase JSON also yields null
                // instead of an exception.
                return new Purchase(json);
            }
        } catch (Exception e) {
            logDebug("Purchase check failed: " + e);
        }
        Log.e(TAG, "Purchase signature verification failed.");
        return null;
    }

    // Starts Play's purchase screen; its result comes back through handleActivityResult. A refusal
    // is told to the listener; an exception is thrown to the caller.
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener)
            throws RemoteException, IntentSender.SendIntentException {
        // The async flag stays set while Play's screen is up and is cleared only in
        // handleActivityResult or on a failure below.
        flagStartAsync("launchPurchaseFlow");
        try {
            Bundle buy = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
            int response = buy.getInt("RESPONSE_CODE");
            if (response != RESULT_OK) {
                // The flag is ended before the listener runs, so the listener may start another
                // operation at once.
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
                return;
            }
            PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The result comes back to the activity's onActivityResult under requestCode.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException | RuntimeException e) {
            // On an exception nothing is pending, so both the listener and the flag are released
            // before rethrowing.
            mPurchaseListener = null;
            flagEndAsync();
            throw e;
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false tells the activity the result belongs to someone else, for example
        // another request code or no pending purchase.
        if (mPurchaseListener == null || requestCode != mRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the callback, so a repeated result is ignored and a new purchase started
        // by the listener is not wiped out.
        mPurchaseListener = null;
        flagEndAsync();

        // Anything but RESULT_OK is the user leaving Play's screen.
        int response = resultCode != Activity.RESULT_OK ? RESULT_USER_CANCELED
                : data == null ? ERROR_BAD_RESPONSE : data.getIntExtra("RESPONSE_CODE", RESULT_OK);
        Purchase purchase = null;
        if (response == RESULT_OK) {
            purchase = verifiedPurchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
            if (purchase == null) {
                // A purchase whose signature fails is reported as -1003 with a null purchase,
                // never as bought.
                response = ERROR_VERIFICATION;
            }
        }
        logDebug("Purchase finished: " + response);
        listener.onIabPurchaseFinished(new IabResult(response, purchase != null ? "Purchase successful." : "Purchase failed."), purchase);
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        flagStartAsync("consume");
        // One purchase is wrapped in a singleton list for ConsumeTask; the last argument is null.
        new Thread(new ConsumeTask(this, Collections.singletonList(purchase), listener, mHandler, null), TAG).start();
    }

    public void consume(Purchase purchase) throws IabException {
        int response;
        try {
            // Play consumes by purchase token, not by sku.
            response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
        } catch (RemoteException e) {
            response = ERROR_REMOTE;
        }
        if (response != RESULT_OK) {
            throw new IabException(response, "Error consuming sku " + purchase.getSku());
        }
    }

    // A task still running ends at its own pace, but its result is no longer posted.
    public void disposeWhenFinished() {
        // Set first, so a connection that arrives afterwards is ignored by onServiceConnected.
        mDisposed = true;
        mPurchaseListener = null;
        if (mConnection != null) {
            // Unbinding happens only when a bind succeeded, since mConnection is null otherwise.
            mContext.unbindService(mConnection);
            mConnection = null;
        }
    }
}
