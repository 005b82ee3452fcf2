/*
 * Exercises in-app billing against StandInStore, registered as the Play billing service through
 * Robolectric's package-manager and bind-service shadows. Each test opens AppActivity with or
 * without that service and waits in settle() until the looper is idle and no IabHelper thread
 * remains. It then checks which IAPServiceLibrary calls the game was told, as captured by GameLog,
 * and which SKUs count as purchased. Purchases are signed by one of two RSA key pairs, and
 * startWithKey restarts the library with one public key. reset() runs before and after every test
 * to clear the library's static state.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.StandInStore;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    static final String SETUP_OK = "IAPServiceLibrary.onIAPSetupCompleted(true)";
    static final String SYNCED = "IAPServiceLibrary.onProductsSyncCompleted()";
    /**
     * The broadcast the library is expected to register a receiver for once setup succeeds, and to
     * unregister on destroy.
     */
    static final Intent UPDATED = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
    /**
     * Generated once, then shared by every test in the class; sOtherKeys signs purchases that must
     * not pass the key check.
     */
    static KeyPair sKeys, sOtherKeys;

    @Rule public GameLog game = new GameLog();
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The store is built on the Robolectric application, so its purchases live for one test only,
     * since each test gets a new instance.
     */
    StandInStore store = new StandInStore(app);
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    @After
    public void reset() throws Exception {
        // IAPServiceLibrary keeps its state in statics that outlive any activity. Without clearing
        // them, a test would inherit the previous test's helper, receiver, listener and flags.
        IAPServiceLibrary.mIsStarted = false;
        IAPServiceLibrary.mIsPurchaseSyncing = false;
        IAPServiceLibrary.mHelper = null;
        IAPServiceLibrary.mBroadcastReceiver = null;
        IAPServiceLibrary.mStartListener = null;
        if (sKeys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // 1024-bit RSA keys; both pairs come from the same generator.
            generator.initialize(1024);
            sKeys = generator.generateKeyPair();
            sOtherKeys = generator.generateKeyPair();
        }
    }

    // Play is on the device, with the stand-in store as its billing service.
    void installStore() {
        // The resolve info and the bind mapping are registered for this exact action and package,
        // so a bind with any other intent finds no service.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "BillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "BillingService"), store);
    }

    /**
     * Building the activity with setup() runs its full lifecycle, which starts billing; settle()
     * then waits for setup and the first sync to finish.
     */
    void open(boolean withStore) throws Exception {
        if (withStore) installStore();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        settle();
    }

    // Starts billing again as the game would, with a key made by the test.
    void startWithKey(KeyPair keys) throws Exception {
        // Keeps the SKU list the library already holds and passes the public key as Base64 without
        // line breaks.
        IAPServiceLibrary.init(activity, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP), IAPServiceLibrary.mSKUList);
        // The flag is cleared so that start() sees billing as not yet started.
        IAPServiceLibrary.mIsStarted = false;
        IAPServiceLibrary.start();
        settle();
    }

    // Runs main-looper work until no helper thread is left and nothing is due.
    void settle() throws Exception {
        // Up to 500 passes of about 10 ms, roughly 5 s, before failing. A pass counts as settled
        // only if no helper ran before the idle, none runs after it and the looper has nothing
        // due. The idle can start a helper thread, and a helper can post back to the looper.
        for (int i = 0; i < 500; i++) {
            boolean busy = helperRunning();
            shadowOf(Looper.getMainLooper()).idle();
            if (!busy && !helperRunning() && shadowOf(Looper.getMainLooper()).isIdle()) return;
            Thread.sleep(10);
        }
        fail("billing still busy");
    }

    static boolean helperRunning() {
        // A helper thread is recognised only by the exact name "IabHelper".
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("IabHelper")) return true;
        }
        return false;
    }

    /**
     * Sets the signing key, starts a buy of the SKU at API version 3 and confirms it, so the
     * purchase exists at the store before the app syncs. The intent returned by confirm() is
     * dropped.
     */
    void own(String sku, KeyPair signer) throws Exception {
        store.sell(signer.getPrivate());
        store.getBuyIntent(3, app.getPackageName(), sku, "inapp", "");
        store.confirm();
    }

    int ownedAtStore() throws Exception {
        // Counts the purchase data entries the store returns for this package at API version 3.
        return store.getPurchases(3, app.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").size();
    }

    void deliver(int resultCode, Intent data) throws Exception {
        // Uses the library's own request code, the one its purchase flow waits for.
        shadowOf(activity).callOnActivityResult(IAPServiceLibrary.RC_REQUEST, resultCode, data);
        settle();
    }

    List<String> calls(String prefix) {
        List<String> found = new ArrayList<String>();
        for (String call : game.calls()) {
            // Keeps game calls in the order they were told, so the tests can assert exact
            // sequences.
            if (call.startsWith(prefix)) found.add(call);
        }
        return found;
    }

    @Test
    public void setupWithoutPlayFailsAndStopsThere() throws Exception {
        open(false);
        // Without the service, setup reports false once and nothing follows: no sync and no
        // receiver.
        assertEquals(Arrays.asList("IAPServiceLibrary.onIAPSetupCompleted(false)"), calls("IAPServiceLibrary."));
        assertFalse(shadowOf(app).hasReceiverForIntent(UPDATED));
    }

    @Test
    public void setupWithStoreStartsListensAndSyncs() throws Exception {
        boolean[] started = {false};
        IAPServiceLibrary.setOnIAPStartListener(() -> started[0] = true);
        open(true);
        // Setup success must come before the sync, and each must be told exactly once.
        assertEquals(Arrays.asList(SETUP_OK, SYNCED), calls("IAPServiceLibrary."));
        assertTrue(started[0]);
        assertTrue(shadowOf(app).hasReceiverForIntent(UPDATED));
    }

    @Test
    public void syncCountsOnlyPurchasesSignedForTheKey() throws Exception {
        // Two purchases signed by different keys exist at the store before the app opens.
        own("remove_ads", sKeys);
        own("coins_pack", sOtherKeys);
        open(true);
        // Before startWithKey, remove_ads is not counted as bought.
        assertFalse("the app's empty key passes nothing", IAPServiceLibrary.isProductPurchased("remove_ads"));
        startWithKey(sKeys);
        assertTrue(IAPServiceLibrary.isProductPurchased("remove_ads"));
        assertFalse(IAPServiceLibrary.isProductPurchased("coins_pack"));
        // Two syncs: one from open(), one from the restart with sKeys.
        assertEquals(2, calls(SYNCED).size());
    }

    @Test
    public void purchaseThroughPlayScreenMarksSkuBought() throws Exception {
        open(true);
        startWithKey(sKeys);
        store.sell(sKeys.getPrivate());
        IAPServiceLibrary.purchaseProduct("remove_ads");
        // The purchase launches the Play screen through an IntentSender, which the shadow records.
        assertNotNull(shadowOf(activity).getLastIntentSenderRequest());
        // The confirmed purchase comes back as the result of that launch.
        deliver(Activity.RESULT_OK, store.confirm());
        assertTrue(IAPServiceLibrary.isProductPurchased("remove_ads"));
        assertEquals(Arrays.asList("IAPServiceLibrary.onPurchaseCompleted(remove_ads, true)"), calls("IAPServiceLibrary.onPurchase"));
    }

    @Test
    public void refusedCancelledThrowingOrBadlySignedPurchasesAreNotBought() throws Exception {
        open(true);
        startWithKey(sKeys);
        IAPServiceLibrary.purchaseProduct("remove_ads"); // the store does not sell: refused as cancelled
        // When the store refuses to sell, nothing is launched.
        assertNull(shadowOf(activity).getLastIntentSenderRequest());

        store.sell(sKeys.getPrivate());
        // Makes the next IntentSender launch throw, so the coins_pack purchase fails at launch.
        shadowOf(activity).setThrowIntentSenderException(true);
        IAPServiceLibrary.purchaseProduct("coins_pack"); // the launch throws
        shadowOf(activity).setThrowIntentSenderException(false);

        IAPServiceLibrary.purchaseProduct("remove_ads"); // the helper is free again
        Intent paid = store.confirm();
        // A result with a different request code must be ignored, so this paid intent is not
        // counted here.
        shadowOf(activity).callOnActivityResult(IAPServiceLibrary.RC_REQUEST + 1, Activity.RESULT_OK, paid); // not this flow's
        deliver(Activity.RESULT_CANCELED, null);
        // After the cancel has closed the flow, the same paid intent arriving late does not mark
        // the SKU as bought.
        deliver(Activity.RESULT_OK, paid); // the flow is over

        store.sell(sOtherKeys.getPrivate());
        IAPServiceLibrary.purchaseProduct("remove_ads");
        // The signature was made with sOtherKeys, while the library checks against sKeys, so the
        // purchase is rejected.
        deliver(Activity.RESULT_OK, store.confirm()); // signed by another key

        assertFalse(IAPServiceLibrary.isProductPurchased("remove_ads"));
        assertFalse(IAPServiceLibrary.isProductPurchased("coins_pack"));
        // Only the launch that threw produced a purchase callback, with false. The refused,
        // cancelled, late and wrongly signed attempts told the game nothing.
        assertEquals(Arrays.asList("IAPServiceLibrary.onPurchaseCompleted(coins_pack, false)"), calls("IAPServiceLibrary.onPurchase"));
    }

    @Test
    public void consumeUsesUpOnlyTheOwnedPurchase() throws Exception {
        own("remove_ads", sKeys);
        open(true);
        startWithKey(sKeys);
        // Consuming a SKU that is not owned leaves the store's one purchase untouched.
        IAPServiceLibrary.consumePurchase("coins_pack");
        settle();
        assertEquals(1, ownedAtStore());
        IAPServiceLibrary.consumePurchase("remove_ads");
        settle();
        // Consuming the owned SKU removes it at the store, taking the count from 1 to 0.
        assertEquals(0, ownedAtStore());
    }

    @Test
    public void broadcastResyncsAndDestroyReleasesBilling() throws Exception {
        open(true);
        // The purchases-updated broadcast triggers a second sync after the one from open().
        activity.sendBroadcast(UPDATED);
        settle();
        assertEquals(2, calls(SYNCED).size());

        // Destroying the activity must unregister the receiver and unbind the billing service.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(UPDATED));
        // Exactly one connection was unbound: the one to the billing service.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
