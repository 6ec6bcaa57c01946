// Sustituto (stand-in) de NativeExpressAdView de Google Mobile Ads: una vista vacia; no hay
// servicio de anuncios aqui.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
