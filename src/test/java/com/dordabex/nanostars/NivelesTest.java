/*
 * Checks the levels screen and the nano grid of a level. There is one row per level with its name,
 * count, progress bar and lock. A locked level refuses to open, and lock and progress are computed
 * again when the screen comes back to the front. Each row is found through its button, whose view
 * id is the level number, and the row is that button's parent.
 */
package com.dordabex.nanostars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NivelesTest extends JuegoTest {

	@Test
	public void unaFilaPorNivelYElBloqueadoNoSeAbre() {
		Levels levels = abrirNiveles();
		View fila1 = fila(levels, 1), fila2 = fila(levels, 2);
		assertEquals("Formas", texto(fila1, R.id.level));
		// Level 1 has 3 nanos and none of them is solved yet.
		assertEquals("0/3", texto(fila1, R.id.levelLogosCount));
		assertEquals(View.INVISIBLE, fila1.findViewById(R.id.locklevel).getVisibility());
		assertEquals("Más formas", texto(fila2, R.id.level));
		assertEquals(View.VISIBLE, fila2.findViewById(R.id.locklevel).getVisibility());

		levels.findViewById(2).performClick();
		assertEquals(ctx.getString(R.string.levellocked), ShadowToast.getTextOfLatestToast());
		// In an Android vibration pattern, the first value is a delay and the rest alternate on
		// and off: start at once, 200 ms on, 200 ms off, 200 ms on.
		assertArrayEquals(new long[] { 0, 200, 200, 200 }, vibrador().getPattern());
		assertEquals(1, shadowOf(fila2).getAnimations().size());
		assertNull(shadowOf(levels).getNextStartedActivity());

		levels.findViewById(1).performClick();
		Intent intent = shadowOf(levels).getNextStartedActivity();
		// The grid receives the level number and name as the extras "nivel" and "nombrenivel".
		assertEquals(1, intent.getIntExtra("nivel", 0));
		assertEquals("Formas", intent.getStringExtra("nombrenivel"));
	}

	@Test
	public void bloqueoYProgresoSeRecalculanAlVolver() {
		abrirMenu();
		acertados(1, 1);
		ActivityController<Levels> control = Robolectric.buildActivity(Levels.class).setup();
		Levels levels = control.get();
		assertEquals("1/3", texto(fila(levels, 1), R.id.levelLogosCount));
		// With 1 of 3 solved: 100*1/3 truncates to 33%, and the bar's 3 matches 10*1/3 truncated;
		// at 3 of 3 the same sums give 100% and 10.
		assertEquals("33%", texto(fila(levels, 1), R.id.progressBarPercentlevel));
		assertEquals(3, ((ProgressBar) fila(levels, 1).findViewById(R.id.progressBarlevel)).getProgress());
		// un acierto no llega a los 2 que pide el nivel 2
		assertEquals(View.VISIBLE, fila(levels, 2).findViewById(R.id.locklevel).getVisibility());

		acertados(1, 2, 3);
		// The same activity instance is kept through this round trip, so the new values show that
		// lock and progress are recomputed on return, not only in onCreate.
		control.pause().stop().restart().start().resume();
		assertEquals("3/3", texto(fila(levels, 1), R.id.levelLogosCount));
		assertEquals("100%", texto(fila(levels, 1), R.id.progressBarPercentlevel));
		assertEquals(10, ((ProgressBar) fila(levels, 1).findViewById(R.id.progressBarlevel)).getProgress());
		assertEquals(View.INVISIBLE, fila(levels, 2).findViewById(R.id.locklevel).getVisibility());
	}

	@Test
	public void laRejillaMuestraLosNanosDelNivelYLosResueltosAparte() {
		abrirMenu();
		acertados(1, 2);
		ListaNanos lista = abrirNivel(1);
		// The grid screen shows the level name in a view with the same R.id.level id as the rows.
		assertEquals("Formas", texto(lista.findViewById(android.R.id.content), R.id.level));
		GridView rejilla = (GridView) lista.findViewById(R.id.logosGridView);
		assertEquals(3, rejilla.getAdapter().getCount());
		assertEquals(1f, rejilla.getAdapter().getView(0, null, rejilla).getAlpha(), 0);
		// Only nano 2 is solved, and it sits at position 1, so only that thumbnail is dimmed.
		assertTrue(rejilla.getAdapter().getView(1, null, rejilla).getAlpha() < 1f);

		rejilla.performItemClick(null, 2, 0);
		siguiente(lista, NanoForm.class);
		// Positions follow ids in order, so position 2 picks nano 3.
		assertEquals(3, ListaNanos.NanoEscogido.getId());

		lista.findViewById(R.id.back).performClick();
		assertTrue(lista.isFinishing());
	}

	/** La fila de un nivel: el padre de su boton, que toma el id del nivel. */
	private View fila(Levels levels, int nivel) {
		return (View) levels.findViewById(nivel).getParent();
	}

	private String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
