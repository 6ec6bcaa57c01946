// Sustituto (stand-in) de Firebase Remote Config: la informacion del cliente, sus ajustes.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {

	private final FirebaseRemoteConfigSettings settings;

	FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings) {
		this.settings = settings;
	}

	public FirebaseRemoteConfigSettings getConfigSettings() {
		return settings;
	}
}
