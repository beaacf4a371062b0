// Stand-in for the ad SDK's MobileAds (the SDK is not on Maven Central): there is no ad network to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
