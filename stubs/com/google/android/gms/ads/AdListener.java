// Stand-in for the ads SDK's AdListener (an ad service is not rebuilt here): the callbacks
// OtherFileRecoveryActivity overrides. The stand-in InterstitialAd never loads an ad, so none is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
