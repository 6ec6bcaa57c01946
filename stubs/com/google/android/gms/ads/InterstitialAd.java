// Sustituto (stand-in) de InterstitialAd de Google Mobile Ads: cargar lo marca como cargado y
// avisa al listener; no se muestra ningun anuncio.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;
	private boolean cargado;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		cargado = true;
		if (listener != null)
			listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return cargado;
	}

	public void show() {
	}
}
