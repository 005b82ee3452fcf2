/*
 * Stand-in for the Google Mobile Ads SDK's ad request (no registry here serves the SDK). A request carries nothing; the error codes are the ones a failed
 * load reports.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    // Only a unit id in the service's form fills; any other is an invalid request.
    public static boolean fills(String unitId) {
        return unitId != null && unitId.startsWith("ca-app-pub-");
    }

    // Loads answer later on the main looper, as the service does.
    public static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    // Tells a banner's or an interstitial's listener how its load went, unless it was detached.
    static void tell(AdListener listener, boolean fills) {
        if (listener == null)
            return;
        if (fills)
            listener.onAdLoaded();
        else
            listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
