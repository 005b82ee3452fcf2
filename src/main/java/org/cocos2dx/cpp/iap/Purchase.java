package org.cocos2dx.cpp.iap;

import org.json.JSONException;
import org.json.JSONObject;

// An in-app purchase as Play's purchase data describes it (IabHelper checks its signature first).
public class Purchase {
    final String mSku;
    final String mToken;
    final String mDeveloperPayload;

    Purchase(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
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
