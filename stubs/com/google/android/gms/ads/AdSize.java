// Stand-in for the ad SDK's AdSize: only the banner size the app asks for.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int heightDp;

    AdSize(int width, int heightDp) {
        this.width = width;
        this.heightDp = heightDp;
    }
}
