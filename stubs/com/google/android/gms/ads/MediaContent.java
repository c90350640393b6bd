// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which can't be had here.
// Only the members the app calls; the stand-in fills nothing: every request ends with "no fill".
package com.google.android.gms.ads;

public interface MediaContent {
}
