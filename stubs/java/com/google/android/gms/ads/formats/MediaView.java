/*
 * Stand-in for the Google Mobile Ads SDK's media view, where a native ad's main image or video
 * goes; a plain frame here.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
