/*
 * Loads three clips (correct answer, wrong answer and splash) into MediaPlayer instances once,
 * when constructed, and hands them out through getters so callers start them themselves.
 */
package com.dordabex.estatico;

import android.content.Context;
import android.media.MediaPlayer;

import com.dordabex.nanostars.R;

public class Sonido {
	private Context ctx;
			
	private MediaPlayer aciertoSound;	// sonido cuando acierta la respuesta
	private MediaPlayer errorSound; 	// sonido cuando se equivoca la respuesta
	private MediaPlayer splashSound; 	// sonido de la splashScreen
	
	public Sonido (Context c){
		ctx = c;
		inicializaSound();
	}
	
	private void inicializaSound() {
		aciertoSound=creaSound(aciertoSound, R.raw.acierto);
		errorSound=creaSound(errorSound, R.raw.error);
		splashSound=creaSound(splashSound, R.raw.splash);
	}

	/**
	 * Returns a fresh player from MediaPlayer.create, which yields null when the resource cannot
	 * be prepared, so any getter may return null.
	 */
	private MediaPlayer creaSound(MediaPlayer sound,int rUid ) {
		return MediaPlayer.create(ctx, rUid);
	}

	public MediaPlayer getAciertoSound() {
		return aciertoSound;
	}

	public MediaPlayer getErrorSound() {
		return errorSound;
	}

	public MediaPlayer getSplashSound() {
		return splashSound;
	}


}
