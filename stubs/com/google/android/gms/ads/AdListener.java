// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which can't be had here.
// Only the members the app calls; the stand-in fills nothing: every request ends with "no fill".
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
