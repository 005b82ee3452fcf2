/*
 * Stand-in for the Google Mobile Ads SDK's banner view. A load answers later on the main looper
 * to the listener set at that time; it fills when the unit id is in the service's form. Pause,
 * resume and destroy are logged under the tag "AdView".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String unitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
        unitId = id;
    }

    public String getAdUnitId() {
        return unitId;
    }

    // The stand-in draws no ad, so it keeps no size.
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean fills = AdRequest.fills(unitId);
        AdRequest.answerLater(() -> AdRequest.tell(listener, fills));
    }

    public void destroy() {
        listener = null;
        Log.i("AdView", "destroy " + unitId);
    }

    public void pause() {
        Log.i("AdView", "pause " + unitId);
    }

    public void resume() {
        Log.i("AdView", "resume " + unitId);
    }
}
