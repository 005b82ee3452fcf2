package org.cocos2dx.cpp.iap;

import org.json.JSONException;
import org.json.JSONObject;

// An in-app purchase as Play's purchase data describes it, with the signature it came with.
public class Purchase {
    final String mOriginalJson;
    final String mSignature;
    final String mSku;
    final String mToken;
    final String mDeveloperPayload;

    Purchase(String json, String signature) throws JSONException {
        JSONObject data = new JSONObject(json);
        mOriginalJson = json;
        mSignature = signature;
        mSku = data.getString("productId");
        mToken = data.optString("purchaseToken");
        mDeveloperPayload = data.optString("developerPayload");
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    String getToken() {
        return mToken;
    }
}
