// Sustituto (stand-in) de Firebase Analytics: no hay servicio de analitica aqui; no envia nada.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {

	private static FirebaseAnalytics instancia;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instancia == null)
			instancia = new FirebaseAnalytics();
		return instancia;
	}
}
