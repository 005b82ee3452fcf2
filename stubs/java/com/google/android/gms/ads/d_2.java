/*
 * Stand-in for the Google Mobile Ads SDK's ad request that the rewarded calls take, under its
 * shrunk name: d_2.a_2 is its builder. It carries nothing.
 */
package com.google.android.gms.ads;

public final class d_2 {
    d_2() {
    }

    public static final class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
