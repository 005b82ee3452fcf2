package org.cocos2dx.cpp.iap;

import org.json.JSONException;
import org.json.JSONObject;

// A product as Play's sku details describe it.
public class SkuDetails {
    final String mSku;

    SkuDetails(String json) throws JSONException {
        mSku = new JSONObject(json).getString("productId");
    }
}
