// Sustituto (stand-in) de Firebase Remote Config: no hay servicio que consultar, asi que fetch
// termina sin exito, como el cliente real sin red, y no hay valores descargados que activar.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {

	private static FirebaseRemoteConfig instancia;
	private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instancia == null)
			instancia = new FirebaseRemoteConfig();
		return instancia;
	}

	public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
		this.settings = settings;
	}

	/** Los valores por defecto se quedan en el cliente; sin descarga el llamador usa los suyos. */
	public void setDefaults(int resourceId) {
	}

	public FirebaseRemoteConfigInfo getInfo() {
		return new FirebaseRemoteConfigInfo(settings);
	}

	public Task<Void> fetch(long cacheExpirationSeconds) {
		return new Task<Void>(false);
	}

	/** Nada descargado: no hay nada que activar. */
	public boolean activateFetched() {
		return false;
	}

	/** Sin valores descargados, como el cliente real para una clave que no conoce. */
	public long getLong(String key) {
		return 0;
	}
}
