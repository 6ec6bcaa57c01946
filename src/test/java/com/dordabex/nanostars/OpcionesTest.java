/*
 * Covers the options screen. The vibration toggle is saved as "vibrate" in the "settings"
 * preferences, and Vibrador follows it. The rate and more-apps buttons open market links, and back
 * closes the screen. Reset wipes answers and score, but only when its dialog is accepted.
 */
package com.dordabex.nanostars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.dordabex.estatico.Vibrador;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

public class OpcionesTest extends JuegoTest {

	@Test
	public void vibracionSeAlternaSeGuardaYSeObedece() {
		Opciones opciones = Robolectric.buildActivity(Opciones.class).setup().get();
		Button vibrar = (Button) opciones.findViewById(R.id.vibrate);
		// On a fresh install vibration starts off.
		assertEquals("Vibración off", vibrar.getText().toString());
		vibrar.performClick();
		assertEquals("Vibración on", vibrar.getText().toString());
		assertTrue(ctx.getSharedPreferences("settings", 0).getBoolean("vibrate", false));
		// With the setting on, an error vibration actually runs.
		new Vibrador(ctx).vibraError();
		assertTrue(vibrador().isVibrating());

		vibrar.performClick();
		assertEquals("Vibración off", vibrar.getText().toString());
		// Clears the shadow's recorded state, so a false at the next check comes from the setting
		// being off and not from the earlier vibration.
		ShadowVibrator.reset();
		new Vibrador(ctx).vibraAcierto();
		assertFalse(vibrador().isVibrating());
	}

	@Test
	public void puntuarMasAppsYAtras() {
		Opciones opciones = Robolectric.buildActivity(Opciones.class).setup().get();
		opciones.findViewById(R.id.rateThisApp).performClick();
		assertEquals("market://details?id=com.dordabex.nanostars",
				shadowOf(opciones).getNextStartedActivity().getDataString());
		opciones.findViewById(R.id.moreApps).performClick();
		// Only the market search prefix is checked.
		assertTrue(shadowOf(opciones).getNextStartedActivity().getDataString().startsWith("market://search"));
		opciones.findViewById(R.id.back).performClick();
		assertTrue(opciones.isFinishing());
	}

	@Test
	public void reiniciarBorraRespuestasYPuntosSoloAlAceptar() {
		abrirMenu();
		acertados(1, 1, 2);
		DBAResp dbR = new DBAResp(ctx);
		dbR.open();
		dbR.getPuntuacion();
		// The score of 2 sits alongside the two stored answers, so the reset can be checked on
		// both.
		dbR.setPuntuacion(2);
		dbR.close();
		Opciones opciones = Robolectric.buildActivity(Opciones.class).setup().get();

		// Cancelling leaves both the answers and the score unchanged.
		pulsaReiniciar(opciones, DialogInterface.BUTTON_NEGATIVE);
		dbR.open();
		assertEquals(2, dbR.getTotalRespuestas());
		assertEquals(2, dbR.getPuntuacion());
		dbR.close();

		pulsaReiniciar(opciones, DialogInterface.BUTTON_POSITIVE);
		assertEquals(ctx.getString(R.string.resetok), ShadowToast.getTextOfLatestToast());
		dbR = new DBAResp(ctx);
		dbR.open();
		assertEquals(0, dbR.getTotalRespuestas());
		assertEquals(0, dbR.getPuntuacion());
	}

	private void pulsaReiniciar(Opciones opciones, int boton) {
		opciones.findViewById(R.id.resetApp).performClick();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		dialogo.getButton(boton).performClick();
		// Runs the work posted by the dialog button before the test checks the database or the
		// toast.
		idle();
	}
}
