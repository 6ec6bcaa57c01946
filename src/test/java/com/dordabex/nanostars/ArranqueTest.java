/*
 * Starts the game the way Android does, from the manifest's launcher intent, and checks that the
 * splash shows its logo with a scale animation and hands over to the menu at 2300 ms after
 * creation, not before. The main looper's clock only moves when esperaHasta runs it, so both
 * checks are measured from the same instant, the moment just after create().
 */
package com.dordabex.nanostars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.ScaleAnimation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Arranca el juego como lo hace Android: con el intent de lanzador del manifest.
 * mvn -q test -Dtest=ArranqueTest
 */
public class ArranqueTest extends JuegoTest {

	@Test
	public void arrancaSplashYLuegoMenu() {
		Intent lanzador = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		assertEquals(splash.class.getName(), lanzador.getComponent().getClassName());
		// Only create() runs here so that the timestamp on the next line is taken right after
		// onCreate, the point from which the delay to the menu is counted.
		ActivityController<splash> arranque = Robolectric.buildActivity(splash.class, lanzador).create();
		long creado = SystemClock.uptimeMillis();
		splash inicio = arranque.start().resume().visible().get();

		View logo = inicio.findViewById(R.id.logo);
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertTrue(shadowOf(logo).getAnimations().get(0) instanceof ScaleAnimation);

		// Menu llega a los 2300 ms de crear el splash
		esperaHasta(creado + 2200);
		// At 2200 ms nothing has been started yet, so a menu opened too early fails here.
		assertNull(shadowOf(inicio).peekNextStartedActivity());
		esperaHasta(creado + 2300);
		Menu menu = siguiente(inicio, Menu.class);

		for (int id : new int[] { R.id.btnStart, R.id.statsBtn, R.id.freehintsBtn, R.id.optionsBtn })
			assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
	}

	private void esperaHasta(long instante) {
		// Idles for the gap between the target instant and the current uptime. With creado at
		// 1000, the first call runs 2200 ms of posted work up to 3200, and the second runs only
		// the remaining 100 ms up to 3300.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(instante - SystemClock.uptimeMillis()));
	}
}
