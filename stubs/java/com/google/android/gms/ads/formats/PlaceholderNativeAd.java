/*
 * Stand-in for the Google Mobile Ads SDK's loaded native ad: its assets are plain placeholder
 * text and a solid icon.
 */
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class PlaceholderNativeAd extends UnifiedNativeAd {
    @Override
    public String getHeadline() {
        return "Test ad headline";
    }

    @Override
    public String getBody() {
        return "Test ad body";
    }

    @Override
    public String getCallToAction() {
        return "Install";
    }

    @Override
    public Image getIcon() {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.GRAY);
            }
        };
    }

    @Override
    public String getStore() {
        return "Google Play";
    }

    @Override
    public Double getStarRating() {
        return 4.5;
    }
}
