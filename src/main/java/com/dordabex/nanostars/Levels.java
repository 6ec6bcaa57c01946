/*
 * Builds the level selection screen. For each level from the game database it inflates a card
 * showing answered/total nanos, a lock icon and a progress bar, using the player's answer database
 * to decide what is open. A level unlocks when the answers across all levels reach its
 * nanosnecesarios. Tapping a level saves the scroll position and starts ListaNanos with the level
 * id and name, after pointing ListaNanos.levels at this activity; onDestroy clears that field.
 * refreshNiveles updates the existing cards in place and restores the saved scroll.
 */
package com.dordabex.nanostars;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordabex.estatico.Sonido;
import com.dordabex.estatico.Vibrador;

public class Levels extends Activity {
	DBA bd;
	DBAResp bdr;
	Cursor cur;
	
	
	// //// para vibrar y las fotos
	private Vibrador vibr; // va bien para vibrar
	private Sonido so; // sonido de juego

	/**
	 * One inflated card per level, indexed by cursor position; refreshNiveles relies on the levels
	 * keeping the same order.
	 */
	private View childs[];
	/**
	 * Scroll offsets saved by click_buttonlevel and restored by refreshNiveles.
	 */
	private int xScr;
	private int yScr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    // so and vibr are created after creaNiveles, but the locked-level listener reads them only
	    // when clicked, by which time both are set.
	    creaNiveles();
		so = new Sonido(this);
		vibr=new Vibrador(this);
		
	}

	private void creaNiveles() {
		// Setting the content view again discards earlier cards, so each call, including the one
		// from onResume, builds a fresh list.
		setContentView(R.layout.levels);
		Typeface game = Typeface.createFromAsset(getAssets(), "fonts/fuente.ttf");
		
		TextView levelname= (TextView) this.findViewById(R.id.level2);
		levelname.setTypeface(game);
		

		TextView hintlevels = (TextView) findViewById(R.id.loadingLevels);

		LinearLayout item = (LinearLayout) findViewById(R.id.levelsAgregator);

		bd = new DBA(this);
		bdr=new DBAResp (this);
		bd.open();
		bdr.open();

		// Read once for all levels: unlocking depends on answers from every level, not on the
		// level's own.
		cur = bd.getAllNiveles();
		int nanosTotales=bdr.getTotalRespuestas();

		childs = new View[cur.getCount()];
		

		cur.moveToFirst();

		while (cur.isAfterLast() == false) {
			childs[cur.getPosition()] = getLayoutInflater().inflate(
					R.layout.level1, null);
			Button btnPlay = ((Button) childs[cur.getPosition()]
					.findViewById(R.id.buttonLevel));
			TextView nombrelevel = (TextView) childs[cur.getPosition()]
					.findViewById(R.id.level);
			ImageView locked = (ImageView) childs[cur.getPosition()]
					.findViewById(R.id.locklevel); // icono
													// candado
			ProgressBar progres = (ProgressBar) childs[cur.getPosition()]
					.findViewById(R.id.progressBarlevel); // barra
															// progreso
			TextView percentProgresbar = (TextView) childs[cur
					.getPosition()].findViewById(R.id.progressBarPercentlevel);
			TextView labelLogosCount = (TextView) childs[cur.getPosition()]
					.findViewById(R.id.labelnano);
			labelLogosCount.setTypeface(game);
			
			TextView levelLogosCount = (TextView) childs[cur.getPosition()]
					.findViewById(R.id.levelLogosCount);
			
			btnPlay.setTypeface(game);
			nombrelevel.setTypeface(game);
			percentProgresbar.setTypeface(game);
			levelLogosCount.setTypeface(game); 
		
			

			// Column 2 of getAllNiveles is nanosnecesarios; column 0, the level id, keys both
			// databases.
			int nanosNecesarios = cur.getInt(2);
			int nanosnivel = bd.countNanoNivel(cur.getInt(0));
			int nanosOKnivel = bdr.getTotalRespuestasNivel(cur.getInt(0));
		
			levelLogosCount.setText(nanosOKnivel+"/"+nanosnivel);// actualizo el numero de nanos por nivel
			

			if (nanosTotales >= nanosNecesarios) {
				locked.setVisibility(View.INVISIBLE);
				// Progress in tenths: 3 answered of 10 gives 3*10/10 = 3. When all are answered
				// the modulo gives 0, which is why the full case is checked first and sets the bar
				// to its maximum.
				int progreso = (nanosOKnivel % nanosnivel) * 10 / nanosnivel;

				if (nanosOKnivel == nanosnivel)
					progres.setProgress(progres.getMax());
				else
					progres.setProgress(progreso);

				// With 3 of 10 answered this shows 3*100/10 = 30%.
				percentProgresbar.setText(((nanosOKnivel * 100) / nanosnivel)
						+ "%");
			} else {
				locked.setVisibility(View.VISIBLE);
				percentProgresbar.setText("0%");
				progres.setProgress(0);
			}
			// Only locked levels get a listener here, which shows a toast, plays the error sound,
			// vibrates and shakes the card.
			if (nanosTotales < nanosNecesarios) {

				btnPlay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast alert = Toast.makeText(Levels.this,
								R.string.levellocked, Toast.LENGTH_LONG);
						alert.show();
						if (so != null)
							so.getErrorSound().start();
						if (vibr!=null)
							vibr.vibraError();
						animateTargetGrid((View) v.getParent());

					}
				});
			}
			// The button id becomes the level id, which click_buttonlevel reads back; the views of
			// this card were already looked up above.
			btnPlay.setId(cur.getInt(0));
			// setText(int) treats nombre as a string resource id.
			nombrelevel.setText(cur.getInt(1));

			item.addView(childs[cur.getPosition()]);
			// An empty view 20 pixels high spaces the cards apart.
			LinearLayout vv = new LinearLayout(this);
			item.addView(vv, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 20));

			cur.moveToNext();
		}
		cur.close();
		bd.close();
		bdr.close();
		
		hintlevels.setVisibility(View.INVISIBLE);

	}

	public void refreshNiveles() {
		bd = new DBA(this);
		bdr=new DBAResp (this);
		bd.open();
		bdr.open();
		cur = bd.getAllNiveles();
		int nanosTotales=bdr.getTotalRespuestas();
		
	
		// i advances with the cursor, so childs[i] and childs[cur.getPosition()] are the same
		// card; creaNiveles must have built childs for the same levels.
		int i=0;

		cur.moveToFirst();

		while (cur.isAfterLast() == false) {
			ImageView locked = (ImageView) childs[i]
					.findViewById(R.id.locklevel); // icono
													// candado
			
			ProgressBar progres = (ProgressBar) childs[i]
					.findViewById(R.id.progressBarlevel); // barra
															// progreso
			TextView percentProgresbar = (TextView) childs[i].findViewById(R.id.progressBarPercentlevel);
			TextView levelLogosCount = (TextView) childs[cur.getPosition()].findViewById(R.id.levelLogosCount);
		
			
			// actualizo el numero de nanos por nivel
			int nanosnivel = bd.countNanoNivel(cur.getInt(0));
			int nanosOKnivel = bdr.getTotalRespuestasNivel(cur.getInt(0));
			
			levelLogosCount.setText(nanosOKnivel+"/"+nanosnivel);
			
			
			int nanosNecesarios = cur.getInt(2);

			if (nanosTotales >= nanosNecesarios) {
				locked.setVisibility(View.INVISIBLE);
				int progreso = (nanosOKnivel % nanosnivel) * 10 / nanosnivel;
				if (nanosOKnivel == nanosnivel)
					progres.setProgress(progres.getMax());
				else
					progres.setProgress(progreso);

				percentProgresbar.setText(((nanosOKnivel * 100) / nanosnivel)
						+ "%");
			} else {
				locked.setVisibility(View.VISIBLE);
				percentProgresbar.setText("0%");
				progres.setProgress(0);
			}
		
			
			i++;
			
			cur.moveToNext();
		}
		bd.close();
		bdr.close();
		cur.close();
		
		ScrollView sv = (ScrollView) this.findViewById(R.id.mainLayout); 
		// Returns to the position saved when a level was tapped.
		sv.scrollTo(xScr, yScr);
		

	}

	public void click_buttonlevel(View v) {
		ScrollView sv = (ScrollView) this.findViewById(R.id.mainLayout); 
		xScr= sv.getScrollX();
		yScr= sv.getScrollY();
		
		// The static reference is set before starting ListaNanos and cleared in onDestroy.
		ListaNanos.levels = this;
		Intent intent = new Intent(this, ListaNanos.class);

		intent.putExtra("nivel", v.getId());

		// bd was closed at the end of creaNiveles, so it is reopened just for this lookup.
		bd.open();
		// getNivelName yields a string resource id, resolved here into the name passed on.
		intent.putExtra("nombrenivel", this.getString(bd.getNivelName(v
				.getId())));
		bd.close();
		startActivity(intent);

	}

	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// ListaNanos ya no debe retener esta actividad
		if (ListaNanos.levels == this)
			ListaNanos.levels = null;
		super.onDestroy();
	}
	
	public void animateTargetGrid(View view) {
		Animation animation = AnimationUtils
				.loadAnimation(this, R.anim.shake);
		// Shakes the view passed in, which is the tapped button's parent when called from the
		// locked-level listener.
		view.startAnimation(animation);
	}
	
	
	@Override
	public void onResume() {
		super.onResume(); // Always call the superclass method first
        // Rebuilds every card on each resume, right after onCreate too, so counts match the
        // answers stored since the last build.
        creaNiveles();
	}
	
}
