/*
 * Covers the main menu. A first start creates both databases, and each button opens its screen.
 * The answers database keeps a version row. The rating dialog appears on the second opening and
 * not the first. A low rating leads to a bug report, and a rating at the bound leads to the market
 * page. Each test begins on a fresh Robolectric application, so every test starts as a first
 * start.
 */
package com.dordabex.nanostars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ApplicationErrorReport;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends JuegoTest {

	@Test
	public void primerArranqueCopiaLaBbddYLosBotonesAbrenCadaPantalla() {
		Menu menu = abrirMenu();
		// A length above zero shows that the levels database was copied with content; for the
		// answers database only its existence is checked.
		assertTrue(ctx.getDatabasePath("bbdd").length() > 0);
		assertTrue(ctx.getDatabasePath("bbddresp").exists());

		menu.findViewById(R.id.btnStart).performClick();
		siguiente(menu, Levels.class);
		menu.findViewById(R.id.optionsBtn).performClick();
		siguiente(menu, Opciones.class);
		menu.findViewById(R.id.freehintsBtn).performClick();
		// Free hints opens a market search rather than an activity class, so it is checked by its
		// data string instead of through siguiente.
		assertEquals("market://search?q=DordaBex",
				shadowOf(menu).getNextStartedActivity().getDataString());

		// estadisticas se abre y atras la cierra
		menu.findViewById(R.id.statsBtn).performClick();
		Estadist estadist = siguiente(menu, Estadist.class);
		estadist.findViewById(R.id.back).performClick();
		assertTrue(estadist.isFinishing());
	}

	@Test
	public void laBbddDeRespuestasGuardaSuVersion() {
		abrirMenu();
		DBAResp dbR = new DBAResp(ctx).open();
		assertFalse(dbR.existVersion());
		// On a fresh database existVersion is false, and insertVersion returns row id 1, the id
		// that updateVersion then uses.
		assertEquals(1, dbR.insertVersion(3));
		assertTrue(dbR.updateVersion(1, 4));
		Cursor version = dbR.getVersion(1);
		// The cursor is read at column 1 without being moved, so getVersion must return it already
		// positioned on the row.
		assertEquals(4, version.getInt(1));
		version.close();
		assertTrue(dbR.existVersion());
		dbR.close();
	}

	@Test
	public void valoracionBajaAbreElInformeConLasEstrellas() {
		abrirMenu();
		// The first opening shows no dialog; the second opening, at the next line, does.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Menu menu = abrirMenu();
		valora(2);
		Intent informe = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_APP_ERROR, informe.getAction());
		ApplicationErrorReport report = informe.getParcelableExtra(Intent.EXTRA_BUG_REPORT);
		// 2 stars is below the bound of 4, so the negative-review path runs and opens
		// ACTION_APP_ERROR with the star count as the stack-trace text.
		assertEquals("Puntuado con 2 estrellas.", report.crashInfo.stackTrace);

		// contestado una vez, no se vuelve a preguntar
		ShadowAlertDialog.reset();
		abrirMenu();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void valoracionEnElLimiteAbreLaFichaDelMercado() {
		abrirMenu();
		Menu menu = abrirMenu();
		// 4 stars equals the bound, and any rating at or above the bound goes to the market page.
		valora(4);
		assertEquals("market://details?id=com.dordabex.nanostars",
				shadowOf(menu).getNextStartedActivity().getDataString());
	}

	private void valora(int estrellas) {
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		// The rating bar is the first child of the dialog's custom view; idle runs the work posted
		// by the click.
		RatingBar barra = (RatingBar) ((ViewGroup) shadowOf(dialogo).getView()).getChildAt(0);
		barra.setRating(estrellas);
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
