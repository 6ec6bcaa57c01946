package com.dordabex.nanostars;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordabex.estatico.Social;
import com.dordabex.estatico.Sonido;
import com.dordabex.estatico.Vibrador;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;
import java.io.InputStream;

public class NanoForm extends Activity {

	private EditText respuesta;
	private int idNanoEscogido;
	private LinearLayout winLayout, editLayout;
	private Button btnCheck, puntuacionButton;
	private ImageView imgExpanded;
	Bitmap bmMini, bmGrande;
	TextView labelNanoName;
	private Sonido so;

	private DBA db;
	private DBAResp dbR;
	private int posLista;
	/**
	 * The total number of nanos, used to detect the final milestone.
	 */
	private final int nTotalNanos = 165;

	// para intersticial
	InterstitialAd mInterstitialAd;

	FirebaseRemoteConfig mRemoteConfig;

	// cada cuantas veces se muestra el intersticial
	long vecesShowIntersticial = 5;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Seleccionamos el stream de volumen de musica para controlarlo con los botones del dispositivo
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.logos_form);

		//Google ad

		NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("5BB979D06C9A8B1896B060B9811365F2")
				.addTestDevice("D754239409236B6AFA8DAAD76F8327DB")
				.build();

		adView.loadAd	(adRequest);

		//Google remote config
		cargaParamFirebase();


		//Intersticial

		//Create inter stitial and set the adUnitId.
		mInterstitialAd = new InterstitialAd(this);

		// Defined the listener first
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				super.onAdLoaded();
			}
		});
		mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");

		if (checkShowIntersticial()) {
			requestNewInterstitial();
		}




		// This depends on the ListaNanos statics being set before this activity was started.
		idNanoEscogido = ListaNanos.NanoEscogido.getId();
		posLista = ListaNanos.listananos.getPosNano();
		btnCheck = (Button) findViewById(R.id.botoncheck);
		respuesta = (EditText) findViewById(R.id.editTextLogo);
		winLayout = (LinearLayout) findViewById(R.id.editWinLogo);
		editLayout = (LinearLayout) findViewById(R.id.editLogo);
		puntuacionButton = (Button) findViewById(R.id.hintsCountForm);
		imgExpanded = (ImageView) findViewById(R.id.expanded_image);

		try {
			Bitmap bm = getBitmapFromAsset("nanos/" + ListaNanos.NanoEscogido.getImgRes());
			// The second size is 900 scaled by width/height with integer division. A 600×400 image
			// gives 1350. A failed decode or a height of 0 throws and is caught below.
			bmGrande = ImageAdapter.getResizedBitmap(bm, 900,
					(900 * bm.getWidth()) / bm.getHeight());
			bmMini = ImageAdapter.getResizedBitmap(bm, 500, (500 * bm
					.getWidth()) / bm.getHeight());
			imgExpanded.setImageBitmap(bmGrande);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/fuente.ttf");

		labelNanoName = (TextView) winLayout.findViewById(R.id.nano_name);

		btnCheck.setTypeface(tf);
		respuesta.setTypeface(tf);
		puntuacionButton.setTypeface(tf);
		labelNanoName.setTypeface(tf);

		dbR = new DBAResp(this);
		dbR.open();
		// si hay alguna respuesta ya hecha, se oculta el edittext y se muestra
		// un textview con el nombre de la respuesta, y se oculta el teclado
		if (dbR.getSiRespuesta(idNanoEscogido)) {
			puntuacionButton.setEnabled(false);
			winLayout.setVisibility(View.VISIBLE);
			labelNanoName.setText(dbR.getRespuesta(idNanoEscogido));
			editLayout.setVisibility(View.GONE);

			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}

		puntuacionButton.setText(getString(R.string.hints) + " "
				+ dbR.getPuntuacion());
		dbR.close();


	}

	private Bitmap getBitmapFromAsset(String strName) throws IOException {
		AssetManager assetManager = getAssets();
		InputStream istr = assetManager.open(strName);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();
		return bitmap;
	}

	protected boolean shouldAskPermissions() {
		int permissionCheck = ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.READ_EXTERNAL_STORAGE);
		int permissionCheck2 = ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// true si falta alguno de los dos permisos de almacenamiento
		return permissionCheck != PackageManager.PERMISSION_GRANTED
				|| permissionCheck2 != PackageManager.PERMISSION_GRANTED;
	}

	@TargetApi(23)
	protected void askPermissions() {
		String[] permissions = {
				android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE };
		int requestCode = 200;
		requestPermissions(permissions, requestCode);
	}

	public void helpshare(View v) {
		// ENVIAR AYUDA AL CROQUIS (ICONO COMPARTIR)
		Bitmap bmGrande = null;

		// The permission request is asynchronous, and sharing continues without waiting for the
		// answer.
		if (shouldAskPermissions()) {
			askPermissions();
		}
		try {
			Bitmap bm = getBitmapFromAsset("nanos/" + ListaNanos.NanoEscogido.getImgRes());
			bmGrande = ImageAdapter.getResizedBitmap(bm, 900,
					(900 * bm.getWidth()) / bm.getHeight());

		} catch (Exception e) {
			e.printStackTrace();
		}
		Social.shareNanoBitmap(this,
				getString(R.string.ayudatitle),
				getString(R.string.ayuda), bmGrande,
				ListaNanos.NanoEscogido.getImgRes());

	}

	public void check(View v) {
		// Instanciem el so i el vibrador
		so = new Sonido(this);
		Vibrador vibr = new Vibrador(this);
		boolean trobat = false;

		// The trimmed text is written back so the shown and compared values match. The input is
		// uppercased, so stored answers match only in uppercase.
		respuesta.setText(respuesta.getText().toString().trim());
		db = new DBA(this);
		db.open();
		Cursor cur = db.getRespuestasNano(ListaNanos.NanoEscogido.getId());
		cur.moveToFirst();
		// The do/while reads the first row unconditionally, so every nano needs at least one
		// answer row.
		do {
			if (respuesta.getText().toString().toUpperCase()
					.equals(cur.getString(0))) {
				trobat = true;
			}
		} while (!trobat && cur.moveToNext());

		if (trobat) {

			// ocultar teclado al pintar el textview editable de respuesta
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
					.getWindowToken(), 0);

			labelNanoName.setText(respuesta.getText().toString().toUpperCase());
			winLayout.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);
			dbR = new DBAResp(this);
			dbR.open();
			// Stores the database spelling. The cursor is still on the matching row because the
			// loop stops at the match.
			dbR.insertResp(idNanoEscogido, cur.getString(0),
					ListaNanos.NanoEscogido.getIdNivel());
			// Each correct answer earns one point, and a hint costs three.
			dbR.setPuntuacion(dbR.getPuntuacion() + 1);
			puntuacionButton
					.setText(getString(R.string.points2) + dbR.getPuntuacion());
			// 0 means this total unlocks no new level; otherwise it is the level name's string id.
			int levelUnlock = db.getNivelDesbloq(dbR.getTotalRespuestas());
			if (levelUnlock != 0) {
				Toast.makeText(
						this,
						String.format(getString(R.string.levelunlock),
								getString(levelUnlock)), Toast.LENGTH_LONG).show();
			}
			dbR.close();

			// Reproduim el so d'acert
			try {
				so.getAciertoSound().start();
				vibr.vibraAcierto();
			} catch (Exception e) {

			}

			checkNumAciertos(dbR);

		} else {
			try {
				animateTargetGrid(v);
				so.getErrorSound().start();
				vibr.vibraError();
			} catch (Exception e) {

			}
		}

		db.close();
		cur.close();
	}

	/**
	 * comprobar num aciertoa para saber si puede enviar un record
	 * 
	 * @param bbdd
	 */
	private void checkNumAciertos(DBAResp bbdd) {
		final int naciertos = bbdd.getTotalRespuestas();
		// Milestones are 25, 50, 150 and nTotalNanos (165). Only the last one uses the
		// congratulation texts.
		if (naciertos == 25 || naciertos == 50 || naciertos == 150
				|| naciertos == nTotalNanos) {
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
			myAlertDialog.setIcon(R.drawable.corona);

			if (naciertos != nTotalNanos) {
				myAlertDialog.setTitle(getString(
						R.string.enviarecordtitle, naciertos));
				myAlertDialog.setMessage(R.string.enviarecord);
			} else {
				myAlertDialog.setTitle(getString(R.string.congrattitle));

				myAlertDialog.setMessage(R.string.congrat);

			}
			myAlertDialog.setPositiveButton(R.string.enviar,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							if (naciertos == nTotalNanos) {
								Social.share(NanoForm.this,
										getString(R.string.logrotitle),
										getString(R.string.logrofinal, naciertos),
										naciertos);
							} else {
								Social.share(NanoForm.this,
										getString(R.string.logrotitle),
										getString(R.string.logro, naciertos),
										naciertos);
							}

						}
					});
			myAlertDialog.setNegativeButton(R.string.cancelar,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							// do something when the Cancel button is clicked
						}
					});
			myAlertDialog.show();

		}
	}

	public void back(View v) {
		// activem el metode de refrescar de la classe listanivells
		ListaNanos.listananos.cargaNiveles();
		if (so != null) {
			if (so.getAciertoSound() != null)

				so.getAciertoSound().release();
			if (so.getErrorSound() != null)

				so.getErrorSound().release();
		}
		finish();
	}

	public void siguiente() {
		// Ir al siguiente nano de la lista
		ListaNanos.listananos.cargaNano(++posLista);

		// por si en la lista se ha pulsado "siguiente" o "anterior" y no
		// "atras" para volver a el menú anterior el sound es null por lo que se
		// debe comprovar antes si es null si lo es da fallo la app
		if (so != null) {
			if (so.getAciertoSound() != null)

				so.getAciertoSound().release();
			if (so.getErrorSound() != null)

				so.getErrorSound().release();
		}
		// Aqui hacemos una transacció de la activity en content view "logos_form"
		overridePendingTransition(R.anim.entrada2, R.anim.salida2);
		finish();
	}

	public void anterior() {
		// Volem anar a l'anterior
		ListaNanos.listananos.cargaNano(--posLista);
		// por si en la lista se ha pulsado "siguiente" o "anterior" y no
		// "atras" para volver a el menú anterior el sound es null por lo que se
		// debe comprovar antes si es null si lo es da fallo la app
		if (so != null) {
			if (so.getAciertoSound() != null)

				so.getAciertoSound().release();
			if (so.getErrorSound() != null)

				so.getErrorSound().release();
		}
		finish();
		overridePendingTransition(R.anim.entrada, R.anim.salida);
	}

	public void animateTargetGrid(View view) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
		view.startAnimation(animation);

	}

	public void pistas(View v) {
		// PISTAS

		int puntos = dbR.getPuntuacion();
		// A hint costs 3 points. With fewer, only the nopoints message is shown.
		if (puntos >= 3) {
			dbR.open();
			dbR.setPuntuacion(puntos - 3);
			puntuacionButton
					.setText(getString(R.string.points2) + dbR.getPuntuacion());
			dbR.close();

			db = new DBA(this);
			db.open();
			Cursor cur = db.getRespuestasNano(ListaNanos.NanoEscogido.getId());
			cur.moveToFirst();
			String resp1 = cur.getString(0);
			String pista = "";

			// Even positions are revealed. Odd positions become * unless they are spaces. "LA
			// LUNA" gives "L* *U*A".
			for (int i = 0; i < resp1.length(); i++) {
				if (i % 2 == 0) {
					pista += resp1.charAt(i);
				} else {
					if (resp1.charAt(i) == ' ') {
						pista += " ";
					} else {
						pista += "*";
					}
				}
			}

			Toast.makeText(this, pista, Toast.LENGTH_LONG).show();
			db.close();
			cur.close();
		} else {
			Toast.makeText(this, R.string.nopoints, Toast.LENGTH_SHORT).show();
		}
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("5BB979D06C9A8B1896B060B9811365F2")
				.addTestDevice("D754239409236B6AFA8DAAD76F8327DB")
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

	private boolean checkShowIntersticial() {
		SharedPreferences settings = getSharedPreferences("palabras", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		//recogemos las veces mostradas(si no existen 0);
		int veces = settings.getInt("veces", 0);

		boolean res = false;

		// Si las veces allcanza el maximo le mostraremos al usuario el intersticial y el contador volvera a 0
		if (veces == vecesShowIntersticial) {
			res = true;
			veces = 0;
			editor.putInt("veces", veces);

			//En caso contrario solo actualizaremos el numero leido + 1
		} else {
			res = false;
			veces++;
			editor.putInt("veces", veces);
		}

		editor.commit();
		return res;
	}

	/* CARGA PARAMETROS DE CONFIGURACION PERSONALIZADOS */
	public void cargaParamFirebase() {

		mRemoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(false)
				.build();
		mRemoteConfig.setConfigSettings(configSettings);
		mRemoteConfig.setDefaults(R.xml.remote_config_defaults);

		// Fetched values are cached for 3600 s. The value drops to 0 only in developer mode, which
		// is disabled above.
		long cacheExpiration = 3600; // 1 hour in seconds.
		// If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
		// retrieve values from the service.
		if (mRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
			cacheExpiration = 0;
		}

		mRemoteConfig.fetch(cacheExpiration)
				.addOnCompleteListener(this, new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NonNull Task<Void> task) {
						if (task.isSuccessful()) {
							// After config data is successfully fetched, it must be activated before newly fetched
							// values are returned.
							mRemoteConfig.activateFetched();
							// Any fetched value read here reaches checkShowIntersticial only on a
							// later opening.
							vecesShowIntersticial = mRemoteConfig.getLong("times_to_show_intersticial");

						}
					}
				});
	}

	/**
	 * Start and end points of the current touch, filled by ACTION_DOWN and ACTION_UP.
	 */
	float x1 = 0, x2;
	float y1 = 0, y2;

	/*
	 * Detectem el punt inicial i el final, per delimitar la direccio amb quant
	 * la han desplaçat
	 */
	@Override
	public boolean onTouchEvent(MotionEvent touchevent) {
		switch (touchevent.getAction()) {
		// quan el dit es tocat a la pantalla
		case MotionEvent.ACTION_DOWN: {
			x1 = touchevent.getX();
			y1 = touchevent.getY();
			break;
		}
		case MotionEvent.ACTION_UP: {
			x2 = touchevent.getX();
			y2 = touchevent.getY();

			// A move of more than 10 px to the right goes to the previous nano, and more than 10
			// px to the left goes to the next one. Smaller moves are ignored.
			if (x1 + 10 < x2) {
				anterior();
			}
			if (x1 > x2 + 10) {
				siguiente();
			}

			break;
		}
		default:
			return super.onTouchEvent(touchevent);
		}
		return false;
	}
}
