package com.dordabex.nanostars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.GridView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

/**
 * Lo comun de las pruebas: el juego se abre como lo abre el jugador, desde el menu.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JuegoTest {

	Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void sonidos() {
		// el host no decodifica audio: se le da la informacion de cada sonido
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	/** Primer arranque: el menu copia la bbdd de niveles y crea la de respuestas. */
	Menu abrirMenu() {
		return Robolectric.buildActivity(Menu.class).setup().get();
	}

	/** La actividad que la anterior ha arrancado, creada con su intent. */
	<T extends Activity> T siguiente(Activity desde, Class<T> clase) {
		Intent intent = shadowOf(desde).getNextStartedActivity();
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	Levels abrirNiveles() {
		abrirMenu();
		return Robolectric.buildActivity(Levels.class).setup().get();
	}

	/** El boton de cada fila toma el id del nivel. */
	ListaNanos abrirNivel(int nivel) {
		Levels levels = abrirNiveles();
		levels.findViewById(nivel).performClick();
		return siguiente(levels, ListaNanos.class);
	}

	NanoForm abrirNano(int nivel, int posicion) {
		ListaNanos lista = abrirNivel(nivel);
		((GridView) lista.findViewById(R.id.logosGridView)).performItemClick(null, posicion, 0);
		return siguiente(lista, NanoForm.class);
	}

	/** Guarda respuestas como si se hubieran acertado, con su nivel. */
	void acertados(int nivel, int... nanos) {
		DBAResp dbR = new DBAResp(ctx);
		dbR.open();
		for (int nano : nanos)
			dbR.insertResp(nano, "R" + nano, nivel);
		dbR.close();
	}

	ShadowVibrator vibrador() {
		return shadowOf((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE));
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
