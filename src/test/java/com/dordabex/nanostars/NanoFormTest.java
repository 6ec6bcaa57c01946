/*
 * Exercises the answer screen of a nano, opened through the menu, the levels and the grid. It
 * covers right and wrong answers, the level-unlock toast, the offer to share 25 correct answers,
 * paid hints, help sharing with an image, swipes to neighbouring nanos, the interstitial counter
 * and the return to the grid. Answers and score are written through acertados or DBAResp before
 * the screen is opened, so they are already in place when it starts. The helpers type and check
 * answers, swipe and read texts as a player would.
 */
package com.dordabex.nanostars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class NanoFormTest extends JuegoTest {

	@Test
	public void aciertoGuardaLaRespuestaYDaUnPunto() {
		NanoForm form = abrirNano(1, 0);
		// The full image is expected at 900 pixels high, unlike the 150-pixel thumbnails in the
		// grid.
		assertEquals(900, ((BitmapDrawable) ((ImageView) form.findViewById(R.id.expanded_image))
				.getDrawable()).getBitmap().getHeight());
		// la segunda respuesta aceptada, con espacios y en minusculas
		responde(form, "  bola ");
		assertEquals(View.VISIBLE, form.findViewById(R.id.editWinLogo).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.editLogo).getVisibility());
		// The stored and shown answer is upper case, whatever case the player typed.
		assertEquals("BOLA", texto(form, R.id.nano_name));
		assertEquals("Puntos: 1", texto(form, R.id.hintsCountForm));
		// A right answer vibrates once for 298 ms; a wrong one uses a four-value pattern instead.
		assertEquals(298, vibrador().getMilliseconds());
		DBAResp dbR = new DBAResp(ctx);
		dbR.open();
		assertEquals("BOLA", dbR.getRespuesta(1));
		assertEquals(1, dbR.getPuntuacion());

		// al volver a abrirlo se ve la respuesta y no hay pistas
		form = abrirNano(1, 0);
		assertEquals("BOLA", texto(form, R.id.nano_name));
		// Once a nano is solved, the hints button is disabled.
		assertFalse(form.findViewById(R.id.hintsCountForm).isEnabled());
	}

	@Test
	public void falloNoGuardaNadaYSacude() {
		NanoForm form = abrirNano(1, 1);
		responde(form, "cuadro");
		assertEquals(View.VISIBLE, form.findViewById(R.id.editLogo).getVisibility());
		// The shake is the single animation on the check button.
		assertEquals(1, shadowOf((View) form.findViewById(R.id.botoncheck)).getAnimations().size());
		assertEquals(4, vibrador().getPattern().length);
		DBAResp dbR = new DBAResp(ctx);
		dbR.open();
		// A wrong answer adds neither a row nor a point.
		assertEquals(0, dbR.getTotalRespuestas());
		assertEquals(0, dbR.getPuntuacion());
	}

	@Test
	public void elAciertoQueLlegaALaNecesidadAvisaDelNivelPorSuNombre() {
		abrirMenu();
		// Nano 1 is solved in level 1, and position 1 is nano 2, so this answer brings the count
		// to the 2 that level 2 needs.
		acertados(1, 1);
		responde(abrirNano(1, 1), "cuadrado");
		assertEquals("¡Nivel desbloqueado: Más formas!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alAcierto25SeOfreceCompartirElRecord() {
		abrirMenu();
		// 24 answers are stored under level 9 with ids 100 to 123, and the answer at position 1 of
		// level 1 makes 25. The offer therefore counts answers across all levels.
		acertados(9, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114,
				115, 116, 117, 118, 119, 120, 121, 122, 123);
		NanoForm form = abrirNano(1, 1);
		responde(form, "cuadrado");
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("¡25 aciertos!", shadowOf(dialogo).getTitle());
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent selector = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("He acertado 25 nanos en Nano Stars", envio.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void pistaCuestaTresPuntosYTapaLasPosicionesImpares() {
		abrirMenu();
		DBAResp dbR = new DBAResp(ctx);
		dbR.open();
		dbR.getPuntuacion();
		// 5 points allow one hint at 3 points but not a second one.
		dbR.setPuntuacion(5);
		NanoForm form = abrirNano(1, 2);
		form.findViewById(R.id.hintsCountForm).performClick();
		// Every odd position of the answer is covered: positions 1, 3, 5, 7, 11 and 13 become *,
		// while the space at position 9 stays.
		assertEquals("T*I*N*U*O V*R*E", ShadowToast.getTextOfLatestToast());
		assertEquals("Puntos: 2", texto(form, R.id.hintsCountForm));

		ShadowToast.reset();
		form.findViewById(R.id.hintsCountForm).performClick();
		// With 2 points, fewer than the 3 a hint costs, the nopoints toast appears and the score
		// stays at 2.
		assertEquals(ctx.getString(R.string.nopoints), ShadowToast.getTextOfLatestToast());
		assertEquals(2, dbR.getPuntuacion());
	}

	@Test
	public void pedirAyudaPidePermisosYCompartelaImagen() {
		NanoForm form = abrirNano(1, 0);
		form.findViewById(R.id.helpshare).performClick();
		assertEquals(2, shadowOf(form).getLastRequestedPermission().requestedPermissions.length);
		Intent selector = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", envio.getType());
		// The content scheme comes from Social.shareNanoBitmap storing the image through
		// MediaStore before building the send intent.
		assertEquals("content", ((Uri) envio.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
		assertEquals(ctx.getString(R.string.ayuda), envio.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void deslizarAbreElSiguienteOElAnteriorYFueraDeLaListaSoloCierra() {
		NanoForm form = abrirNano(1, 1);
		// The next form is started from the grid activity held in ListaNanos.listananos, so
		// siguiente is checked on that activity and not on the form.
		ListaNanos lista = ListaNanos.listananos;
		// Swiping left, from x 300 to x 100, closes the form and opens the next nano, id 3; the
		// opposite swipe opens the previous one, id 1.
		desliza(form, 300, 100);
		assertTrue(form.isFinishing());
		siguiente(lista, NanoForm.class);
		assertEquals(3, ListaNanos.NanoEscogido.getId());

		form = abrirNano(1, 1);
		lista = ListaNanos.listananos;
		desliza(form, 100, 300);
		siguiente(lista, NanoForm.class);
		assertEquals(1, ListaNanos.NanoEscogido.getId());

		form = abrirNano(1, 2);
		lista = ListaNanos.listananos;
		// Position 2 is the last of the three nanos of level 1, so a left swipe only closes the
		// form.
		desliza(form, 300, 100);
		assertTrue(form.isFinishing());
		assertNull(shadowOf(lista).getNextStartedActivity());
	}

	@Test
	public void elIntersticialSePideEnLaSextaApertura() {
		NanoForm form = null;
		for (int i = 1; i <= 5; i++) {
			form = abrirNano(1, 0);
			assertFalse(form.mInterstitialAd.isLoaded());
		}
		// After five openings the counter "veces" in the "palabras" preferences stands at 5 and no
		// ad has been loaded.
		assertEquals(5, ctx.getSharedPreferences("palabras", 0).getInt("veces", -1));
		form = abrirNano(1, 0);
		assertTrue(form.mInterstitialAd.isLoaded());
		// The sixth opening loads the ad and sets the counter back to 0.
		assertEquals(0, ctx.getSharedPreferences("palabras", 0).getInt("veces", -1));
	}

	@Test
	public void atrasCierraYRecargaLaRejilla() {
		NanoForm form = abrirNano(1, 0);
		responde(form, "circulo");
		form.findViewById(R.id.back).performClick();
		assertTrue(form.isFinishing());
		// la rejilla ya marca el nano acertado
		GridView rejilla = (GridView) ListaNanos.listananos
				.findViewById(R.id.logosGridView);
		// Solved thumbnails get alpha 0.3 in ImageAdapter, so a value below 1 shows that the grid
		// reloaded its list after back.
		assertTrue(rejilla.getAdapter().getView(0, null, rejilla).getAlpha() < 1f);
	}

	private void responde(NanoForm form, String texto) {
		((EditText) form.findViewById(R.id.editTextLogo)).setText(texto);
		form.findViewById(R.id.botoncheck).performClick();
	}

	private void desliza(NanoForm form, float desde, float hasta) {
		// Down at 0 ms and up at 10 ms at the same y of 100, so only the horizontal distance
		// decides the direction.
		form.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, desde, 100, 0));
		form.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, hasta, 100, 0));
	}

	private String texto(NanoForm form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}
}
