// Sustituto (stand-in) de AdListener de Google Mobile Ads.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
