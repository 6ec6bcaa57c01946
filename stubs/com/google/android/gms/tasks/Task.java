// Sustituto (stand-in) de Task de Google Play services: una tarea ya terminada, con o sin exito.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {

	private final boolean exito;

	public Task(boolean exito) {
		this.exito = exito;
	}

	public boolean isSuccessful() {
		return exito;
	}

	/** La tarea ya esta terminada, asi que el listener se llama enseguida. */
	public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
		listener.onComplete(this);
		return this;
	}
}
