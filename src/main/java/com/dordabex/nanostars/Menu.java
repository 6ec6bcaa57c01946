package com.dordabex.nanostars;

import android.app.Activity;
import android.app.ApplicationErrorReport;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.NegativeReviewListener;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class Menu extends Activity implements NegativeReviewListener {
	// ruta donde se almacenara la SQlite en el terminal
	private static String rutabbdd;
	// le damos el nombre a la bbdd
	private static final String DB_NAME = "bbdd";
	DBAResp dbR;
	TextView tv;
	Button btn;

	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


		//Seleccionamos el stream de volumen de musica para controlarlo con los botones del dispositivo
		setVolumeControlStream(AudioManager.STREAM_MUSIC);



		//Cargamos la fuente
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/fuente.ttf");


		//Preguntar valoración a cada 2 veces en vez de a cada vez
		FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "support@mail.example");
		fiveStarsDialog.setRateText(getString(R.string.ratetext))
				.setTitle(getString(R.string.titleratetext))
				.setForceMode(false)
				.setUpperBound(4)
				.setNegativeReviewListener(this)
				.showAfter(2);

		// crear runs on every menu creation, between open and close.
		dbR = new DBAResp(this);
		dbR.open();
		dbR.crear();
		dbR.close();


		/*
		 * Aquest seccio sera per canviar la tipografia a la card layout de la
		 * MainActivity
		 */

		btn = (Button) this.findViewById(R.id.btnStart);
		btn.setTypeface(tf);

		btn = (Button) this.findViewById(R.id.statsBtn);
		btn.setTypeface(tf);

		btn = (Button) this.findViewById(R.id.freehintsBtn);
		btn.setTypeface(tf);

		btn = (Button) this.findViewById(R.id.optionsBtn);
		btn.setTypeface(tf);

		tv = (TextView) this.findViewById(R.id.appname);
		tv.setTypeface(tf);

		// la copia va a la carpeta de bases de datos de la app, donde DBA la abre
		rutabbdd = getDatabasePath(DB_NAME).getParent() + "/";
		// codigo en caso de que la bbdd no exista
		if (!checkDataBase()) {
			try {
				// coje la bbdd de los recursos
				InputStream origen = getResources().openRawResource(
						R.raw.bbdd);
				// le dice donde la guardara y el nombre
				OutputStream destino = new FileOutputStream(rutabbdd + DB_NAME);
				// leera por bloques
				byte[] buffer = new byte[1024];
				// The copy uses 1024-byte blocks, and the loop ends when read returns -1 at end of
				// stream.
				int length;
				// lee y escribe en la bbdd
				while ((length = origen.read(buffer)) > 0) {
					destino.write(buffer, 0, length);
				}
				destino.flush();
				destino.close();
				origen.close();

			} catch (IOException e) {
				// A failed copy is only logged, and onCreate carries on.
				Log.e("PAL", "Could not create new database...\n"
						+ e.toString());
				e.printStackTrace();
			}
		}
	}

	public void click_play(View v) {
		Intent intent = new Intent(Menu.this, Levels.class);
		startActivity(intent);
	}

	public void click_stats(View v) {
		Intent intent = new Intent(Menu.this, Estadist.class);
		startActivity(intent);
	}

	public void click_options(View v) {
		Intent intent = new Intent(Menu.this, Opciones.class);
		startActivity(intent);
	}

	public void otherApps(View v) {
		// Without an app handling market: URIs, startActivity throws ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://search?q=DordaBex")));
	}

	/**
	 * metodo para saber y confirmar si la BBDD existe
	 *
	 * @return true si el fichero de la BBDD existe
	 */
	private boolean checkDataBase() {
		// Returns true only if a file exists at rutabbdd + DB_NAME.
		boolean checkdb = false;
		try {
			String myPath = rutabbdd + DB_NAME;
			File dbfile = new File(myPath);
			checkdb = dbfile.exists();
		} catch (SQLiteException e) {
			System.out.println("Database doesn't exist");
		}
		return checkdb;
	}

	/**
	 * Metodo de la valoración, este metodo salta si la puntación que el usuario
	 * a dado en la aplicación por calidad no es muy alta este metido nos abre
	 * un formuario de feedback para que el usuario nos envie un informe
	 *
	 * el metodo se ha creado con una excepció para poder capturar los errores de el usuario 
	 * y hacer una llamada a la API para que nos abra el formulario de feedback y nosotros arreglar los errores.
	 * 
	 * @param puntuacion
	 *          del usuario en el Dialog
	 */
	@Override
	public void onNegativeReview(int puntuacion) {
		// The division by zero always throws ArithmeticException, giving the catch block a real
		// exception to fill the report's crash fields.
		try {
			// Código con errorres
			int n = 3 / 0;
		} catch (Exception e) {
			// Creamos el informe con la clase del API que nos proporciona google
			ApplicationErrorReport report = new ApplicationErrorReport();
			report.packageName = report.processName = getApplication()
					.getPackageName();
			report.time = System.currentTimeMillis();
			report.type = ApplicationErrorReport.TYPE_CRASH;
			report.systemApp = false;

			// Cramos el menú de informe o de quejas
			ApplicationErrorReport.CrashInfo crash = new ApplicationErrorReport.CrashInfo();
			crash.exceptionClassName = e.getClass().getSimpleName();
			crash.exceptionMessage = e.getMessage();

			// capturamos los errores y los metemos en un string
			StringWriter writer = new StringWriter();
			PrintWriter printer = new PrintWriter(writer);
			e.printStackTrace(printer);
			// This field holds the rating sentence rather than the printed trace. For example, 2
			// stars gives "Puntuado con 2 estrellas.".
			crash.stackTrace = "Puntuado con " + String.valueOf(puntuacion)
					+ " estrellas.";

			// Extra información que no sabemos muy bien para que sirve.
			StackTraceElement stack = e.getStackTrace()[0];
			crash.throwClassName = stack.getClassName();
			crash.throwFileName = stack.getFileName();
			crash.throwLineNumber = stack.getLineNumber();
			crash.throwMethodName = stack.getMethodName();

			// añadimos al informe los datos de quejas.
			report.crashInfo = crash;

			// creamos un intent para avanzar a otro activity
			// todas estas cabeceras son las que trae el API de google
			String appPackage = "com.google.android.feedback";
			String errorReportActivity = "com.google.android.feedback.FeedbackActivity";

			// The intent targets that feedback activity by explicit class name. If it is not
			// installed, startActivity throws ActivityNotFoundException.
			Intent intent = new Intent(Intent.ACTION_APP_ERROR);
			intent.putExtra(Intent.EXTRA_BUG_REPORT, report);
			intent.setClassName(appPackage, errorReportActivity);

			// Aqui cargamos e mostramos el formulario de errores.
			startActivity(intent);
		}
	}

}
