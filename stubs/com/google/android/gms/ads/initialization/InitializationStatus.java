// Stand-in for AdMob's InitializationStatus (com.google.android.gms.ads.initialization): handed to
// the listener of MobileAds.initialize once the stand-in SDK is ready.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
