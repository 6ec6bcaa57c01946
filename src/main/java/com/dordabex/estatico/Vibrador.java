package com.dordabex.estatico;

import android.content.Context;
import android.os.Vibrator;

/**
 * Clase encargada de la vibracion del Dispositivo
 *
 */
public class Vibrador {

	private Vibrator vibr; // va bien para vibrar
	private Context ctx;
	
	// Patron para vibrar
	long[] patternError = { 0, 200, 200, 200 };

	public Vibrador (Context c){
		ctx = c;
		
		vibr = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public void vibraError(){
		// Vibrates only when the "vibrate" setting is true; a missing setting counts as true.
		// Repeat index -1 plays the pattern once.
		if (ctx.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("vibrate", true))		
		vibr.vibrate(patternError, -1);
	}
	
	public void vibraAcierto(){
		if (ctx.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("vibrate", true))		
		vibr.vibrate(298);
	}
	
}
