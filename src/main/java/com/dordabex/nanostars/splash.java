/*
 * Shows the logo with a zoom-in animation and plays a start-up sound when one can be created.
 * After 2300 ms a Handler opens the Menu activity. onDestroy clears the pending callbacks, so
 * leaving the splash before the delay ends means the menu is never opened.
 */
package com.dordabex.nanostars;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dordabex.estatico.Sonido;

public class splash extends Activity { 

	
  ImageView logo;
  Handler handler;
	@Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      // Makes the volume keys adjust the music stream while this screen is shown.
      this.setVolumeControlStream(AudioManager.STREAM_MUSIC); 
      
      setContentView(R.layout.splash);
      logo=(ImageView)findViewById(R.id.logo);
      animateTargetGrid();
      // Any exception while creating or starting the sound is swallowed, so the splash and its
      // timer still go ahead.
      try {
          new Sonido(splash.this).getSplashSound().start();
      } catch (Exception e) {
          // the splash sound is optional
      }
      handler = new Handler();
      // The runnable runs on the main thread once the delay ends, unless onDestroy removes it
      // first.
      handler.postDelayed(getRunnableStartApp(), 2300);
  }
  
  public void animateTargetGrid() {
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.targetzoomin);

      logo.setVisibility(View.VISIBLE);
      logo.startAnimation(animation);

  }
  
  @Override
  protected void onDestroy() {
      // si se sale antes de tiempo, el menu ya no se abre
      handler.removeCallbacksAndMessages(null);
      super.onDestroy();
  }

  private Runnable getRunnableStartApp(){

      Runnable runnable = new Runnable(){

          @Override
          public void run(){
              // The splash does not call finish here, so it stays on the back stack under the
              // menu.
              Intent intent = new Intent(splash.this, Menu.class);
              startActivity(intent);
          }
      };
      return runnable;
  }

}
