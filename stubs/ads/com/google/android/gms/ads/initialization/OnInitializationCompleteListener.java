// Stand-in for Google Mobile Ads (no ad service here): it never has an ad.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
