/*
 * Stand-in for Google Play's billing service (Play is not rebuilt here): a local Binder that a
 * test binds in its place. It answers unpaid: billing is supported, nothing is owned, and a request
 * to buy is refused as cancelled by the user. Only a test's sell(key) lets it sell: a buy request
 * then gets a buy intent, and confirm() (the user paying on Play's screen) makes the store own the
 * purchase, signed with that key, and gives the result that the screen returns to the activity.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class StandInStore extends IInAppBillingService.Stub {
    final Context mContext;
    // purchase token -> {sku, purchase data, signature}
    final Map<String, String[]> mOwned = new LinkedHashMap<String, String[]>();
    PrivateKey mSellerKey;
    String[] mPending;
    int mOrders;

    public StandInStore(Context context) {
        mContext = context;
    }

    public synchronized void sell(PrivateKey key) {
        mSellerKey = key;
    }

    // The user pays for the item of the last buy intent.
    public synchronized Intent confirm() {
        mOwned.put(mPending[0], new String[] {mPending[1], mPending[2], mPending[3]});
        return new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", mPending[2]).putExtra("INAPP_DATA_SIGNATURE", mPending[3]);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException {
        // The store knows the items it has sold.
        ArrayList<String> details = new ArrayList<String>();
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        try {
            for (String[] owned : mOwned.values()) {
                if (skus.contains(owned[0])) {
                    details.add(new JSONObject().put("productId", owned[0]).put("type", type).toString());
                }
            }
        } catch (Exception e) {
            throw new RemoteException(e.toString());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
        Bundle bundle = new Bundle();
        if (mSellerKey == null) {
            bundle.putInt("RESPONSE_CODE", 1);
            return bundle;
        }
        try {
            String token = packageName + "." + sku + "." + ++mOrders;
            String json = new JSONObject().put("orderId", "order." + mOrders).put("packageName", packageName)
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", developerPayload).put("purchaseToken", token).toString();
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(mSellerKey);
            signer.update(json.getBytes(StandardCharsets.UTF_8));
            mPending = new String[] {token, sku, json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP)};
        } catch (Exception e) {
            throw new RemoteException(e.toString());
        }
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0,
                new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (String[] owned : mOwned.values()) {
            data.add(owned[1]);
            signatures.add(owned[2]);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // 8: the item is not owned
        return mOwned.remove(purchaseToken) != null ? 0 : 8;
    }
}
