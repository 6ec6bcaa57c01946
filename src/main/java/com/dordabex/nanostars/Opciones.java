/*
 * Runs the options screen. It sets the asset font on the title and on four buttons, then lets the
 * user toggle vibration, open store pages, wipe saved data, or close the screen. The vibration
 * flag is stored in the "settings" preferences under "vibrate" and mirrored in the vibracion
 * field: onCreate loads it, and vibrate flips it, saves it and relabels the button.
 */
package com.dordabex.nanostars;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Opciones extends Activity {

	/**
	 * Reused for each button, so after onCreate it refers to the vibrate button, which vibrate()
	 * relabels later.
	 */
	Button btn;
	boolean vibracion;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		
		  this.setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		  android.graphics.Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/fuente.ttf"); 
		  TextView optionsname=(TextView)findViewById(R.id.level2);
		  optionsname.setTypeface(tf);
		  
		  btn=(Button)findViewById(R.id.rateThisApp);
		  btn.setTypeface(tf);
		  
		  btn=(Button)findViewById(R.id.moreApps);
		  btn.setTypeface(tf);
		  
		  btn=(Button)findViewById(R.id.resetApp);
		  btn.setTypeface(tf);
		  
		  // Must stay the last assignment to btn, because the label code below and vibrate() rely
		  // on btn pointing at this button.
		  btn=(Button)findViewById(R.id.vibrate);
		  btn.setTypeface(tf);
		  
		  SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
	        // Falls back to off when the key has never been written.
	        vibracion = settings.getBoolean("vibrate", false);
	        
	        if(vibracion) btn.setText(getString(R.string.vibrate)+" on");
	        else btn.setText(getString(R.string.vibrate)+" off");
	}
	
	public void vibrate(View v){
		
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        Editor editor = settings.edit();
    	// The flag is flipped before writing so the stored value and the label both show the new
    	// state; for example, off becomes true, which is saved, and the label then reads "... on".
    	vibracion=!vibracion;
    	editor.putBoolean("vibrate", vibracion);
    	// commit writes synchronously, so the new value is persisted before the label changes.
    	editor.commit();
        
        if(vibracion) btn.setText(getString(R.string.vibrate)+" on");
        else btn.setText(getString(R.string.vibrate)+" off");
        
	}
	public void rate(View v){
		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dordabex.nanostars")));
	}
	public void reset(View v){
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		myAlertDialog.setTitle(R.string.reset);
		myAlertDialog.setMessage(R.string.resetsure);
		myAlertDialog.setPositiveButton(R.string.aceptar,
		  new DialogInterface.OnClickListener() {
		   @Override
		   public void onClick(DialogInterface arg0, int arg1) {
		    //Matar estrellas...
			   DBAResp dbR=new DBAResp(Opciones.this);
			   dbR.borrar();
			   Toast.makeText(Opciones.this, R.string.resetok, Toast.LENGTH_LONG).show();
		   }});
		myAlertDialog.setNegativeButton(R.string.cancelar,
		  new DialogInterface.OnClickListener() {
		   @Override
		   public void onClick(DialogInterface arg0, int arg1) {
		   }});
		myAlertDialog.show();
	}
	public void otherApps(View v){
		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=ExampleDevTeam")));
	}
	public void back(View v){
		// Closes this screen and returns to the activity below it on the back stack.
		finish();
	}
}
