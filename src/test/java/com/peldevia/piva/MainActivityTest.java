/*
 * Robolectric tests, in an Italian locale, of MainActivity's VAT check against a local VIES
 * server, plus its mail action, menu and the detail activity. startVies and stopVies start and
 * stop the server for this and the other test classes, and publish its URL in the vies.url system
 * property, through which the app finds the service; serviceDownShowsProblem points it at a dead
 * port. check types a number, taps send and waits for the answer layout, and text reads the
 * answer; GoogleMapsActivityTest reuses check.
 */
package com.peldevia.piva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ViesServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "it-rIT")
public class MainActivityTest
{
	/**
	 * Shared by every class that calls startVies; each call replaces it with a fresh server, so
	 * stopVies stops the one started last.
	 */
	private static HttpServer vies;

	@BeforeClass public static void startVies() throws Exception
	{
		// Port 0 lets the system choose a free port, which is read back from the server's address
		// to build the URL.
		vies = ViesServer.start(0);
		System.setProperty("vies.url", "http://localhost:" + vies.getAddress().getPort() + "/");
	}

	@AfterClass public static void stopVies()
	{
		// A delay of 0 stops at once without waiting for exchanges in progress.
		vies.stop(0);
	}

	/** Launches the app, types the number and taps send, then waits for the answer. */
	static MainActivity check(String number) throws InterruptedException
	{
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		EditText field = activity.findViewById(R.id.editPartitaIva);
		shadowOf(activity).setCurrentFocus(field);
		field.setText(number);
		activity.findViewById(R.id.button).performClick();
		// Polls up to 200 times every 50 ms, about 10 seconds, idling the main looper each round
		// so work posted back from the request runs; if the layout never shows, the activity is
		// returned anyway and the caller's assertions fail.
		for (int i = 0; i < 200 && activity.findViewById(R.id.layoutResponse).getVisibility() != View.VISIBLE; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	static String text(MainActivity activity)
	{
		return ((TextView) activity.findViewById(R.id.responseSoap)).getText().toString();
	}

	@Test public void validNumberShowsHolderAndActions() throws Exception
	{
		MainActivity activity = check("01234567890");
		assertEquals("IT-Italia", ((Spinner) activity.findViewById(R.id.countryCode)).getSelectedItem());
		// The answer begins with a newline, then the registry's name and address on their own
		// lines; the maps and Gmail buttons must both be visible.
		assertEquals("\nFERRAMENTA LOMBARDA SRL\nVIA TORINO 12, 20123 MILANO MI", text(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.maps).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gmail).getVisibility());
	}

	@Test public void unknownNumberShowsReasonsWithoutActions() throws Exception
	{
		// The number is not in the registry, so the server answers valid false; the text must be
		// the not-valid line and both reasons, separated by blank lines, and the maps button must
		// be invisible.
		MainActivity activity = check("11111111111");
		assertEquals("\n" + activity.getString(R.string.pIvaNonValida) + "\n\n" + activity.getString(R.string.motivo1)
				+ "\n\n" + activity.getString(R.string.motivo2), text(activity));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.maps).getVisibility());
	}

	@Test public void serviceDownShowsProblem() throws Exception
	{
		String url = System.getProperty("vies.url");
		// Nothing listens on localhost port 1, so the connection fails and the problem text must
		// show; finally restores the URL because the property is JVM-wide and later tests read it.
		System.setProperty("vies.url", "http://localhost:1/");
		try
		{
			MainActivity activity = check("01234567890");
			assertEquals(activity.getString(R.string.problem), text(activity));
		}
		finally
		{
			System.setProperty("vies.url", url);
		}
	}

	@Test public void emptyNumberAsksNothing() throws Exception
	{
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// With no number typed, the click must only show the required toast and open no dialog,
		// the sign that no check started.
		activity.findViewById(R.id.button).performClick();
		assertEquals(activity.getString(R.string.required), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test public void mailCarriesNumberHolderAndAddress() throws Exception
	{
		MainActivity activity = check("01234567890");
		activity.findViewById(R.id.gmail).performClick();
		// The first click's intent is only recorded; after checkActivities(true), Robolectric
		// throws ActivityNotFoundException for an intent that nothing resolves, so the second
		// click must take the no-Gmail path and show the noGmail toast.
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.google.android.gm.ComposeActivityGmail", mail.getComponent().getClassName());
		assertEquals(activity.getString(R.string.subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Partita IVA: 01234567890\nIntestatario: FERRAMENTA LOMBARDA SRL\n"
				+ "Indirizzo: VIA TORINO 12, 20123 MILANO MI", mail.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(activity.getApplication()).checkActivities(true);
		activity.findViewById(R.id.gmail).performClick();
		assertEquals(activity.getString(R.string.noGmail), ShadowToast.getTextOfLatestToast());
	}

	@Test public void settingsItemIsConsumed()
	{
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Menu menu = new RoboMenu(activity);
		// Both calls must return true: the menu is shown and the settings item counts as handled.
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	@Test public void detailActivityOpens()
	{
		assertTrue(Robolectric.setupActivity(DettaglioCFActivity.class).getWindow().getDecorView().isShown());
	}
}
