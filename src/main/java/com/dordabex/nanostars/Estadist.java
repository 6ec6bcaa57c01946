/*
 * Shows the statistics layout with the volume keys tied to the music stream; back() closes the
 * screen.
 */
package com.dordabex.nanostars;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Estadist extends Activity {
	
	TextView tv;
	boolean vibracion;
	DBAResp dbR;
	Button btn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics);	
		// While this screen is in front, the volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Typeface.createFromAsset(getAssets(), "fonts/fuente.ttf");

	}

	public void back(View v) {
		finish();
	}


}
