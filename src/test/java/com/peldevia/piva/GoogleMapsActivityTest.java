/*
 * Robolectric tests, in an Italian locale, of the activity that places a VAT holder on a map and
 * in Street View from an intent carrying the holder's name and address. Each class run starts the
 * local VIES server through MainActivityTest's methods, needed by the test that reaches the map
 * from MainActivity's maps button. The map and panorama helpers post a request to their fragment
 * and idle the main looper so the callback runs, so they work only after the activity has created
 * its fragments. The tests check placement, the toast for an address that no place matches, that
 * marker and panorama follow each other across recreation, and a panorama move that arrives before
 * the map is ready.
 */
package com.peldevia.piva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "it-rIT")
public class GoogleMapsActivityTest
{
	@BeforeClass public static void startVies() throws Exception
	{
		MainActivityTest.startVies();
	}

	@AfterClass public static void stopVies()
	{
		MainActivityTest.stopVies();
	}

	/**
	 * Builds the controller without running any lifecycle step, so each test chooses setup() for a
	 * resumed activity or create() alone to stop earlier; the extras give the holder name for the
	 * marker title and the address to place.
	 */
	private static ActivityController<GoogleMapsActivity> open(String address)
	{
		Intent intent = new Intent().putExtra("com.peldevia.piva.name", "FERRAMENTA LOMBARDA SRL")
				.putExtra("com.peldevia.piva.address", address);
		return Robolectric.buildActivity(GoogleMapsActivity.class, intent);
	}

	private static GoogleMap map(GoogleMapsActivity activity)
	{
		// One-element array so the lambda can hand back the map; the callback is posted to the
		// main looper, so the slot stays null until idle() runs it.
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
		shadowOf(Looper.getMainLooper()).idle();
		return map[0];
	}

	private static StreetViewPanorama panorama(GoogleMapsActivity activity)
	{
		StreetViewPanorama[] panorama = new StreetViewPanorama[1];
		((SupportStreetViewPanoramaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama))
				.getStreetViewPanoramaAsync(p -> panorama[0] = p);
		shadowOf(Looper.getMainLooper()).idle();
		return panorama[0];
	}

	/**
	 * Compares each coordinate within 1e-9 degrees rather than exactly, since the points are read
	 * from text as doubles and may pass through recreation.
	 */
	private static void assertAt(double latitude, double longitude, LatLng point)
	{
		assertEquals(latitude, point.latitude, 1e-9);
		assertEquals(longitude, point.longitude, 1e-9);
	}

	@Test public void mapsButtonShowsHolderOnMapAndStreetView() throws Exception
	{
		MainActivity main = MainActivityTest.check("01234567890");
		main.findViewById(R.id.maps).performClick();
		Intent intent = null;
		// Polls up to 100 times every 50 ms, about 5 seconds, for the activity the click starts;
		// if none arrives, intent stays null and the next assertion fails with a
		// NullPointerException.
		for (int i = 0; i < 100 && intent == null; i++)
		{
			Thread.sleep(50);
			intent = shadowOf(main).getNextStartedActivity();
		}
		assertEquals(GoogleMapsActivity.class.getName(), intent.getComponent().getClassName());

		// Starts the map activity from the intent MainActivity sent, so the name and address come
		// from the VIES answer shown by check rather than from open().
		GoogleMapsActivity activity = Robolectric.buildActivity(GoogleMapsActivity.class, intent).setup().get();
		GoogleMap map = map(activity);
		// The camera must centre on the point found for the holder's address at zoom 15, and the
		// marker must stand there, titled with the holder and with its info window already open.
		assertAt(45.4618, 9.1853, map.getCameraPosition().target);
		assertEquals(15, map.getCameraPosition().zoom, 0);
		Marker marker = map.getMarkers().get(0);
		assertAt(45.4618, 9.1853, marker.getPosition());
		assertEquals("FERRAMENTA LOMBARDA SRL", marker.getTitle());
		assertTrue(marker.isInfoWindowShown());
		StreetViewPanorama panorama = panorama(activity);
		assertAt(45.4618, 9.1853, panorama.getLocation().position);
		assertFalse(panorama.isUserNavigationEnabled());
	}

	@Test public void addressWithoutPlaceShowsProblem2()
	{
		// "NOWHERE 1" matches no place, so the activity must show the problem2 toast and add no
		// marker, while the map itself is still handed over.
		GoogleMapsActivity activity = open("NOWHERE 1").setup().get();
		assertEquals(activity.getString(R.string.problem2), ShadowToast.getTextOfLatestToast());
		assertTrue(map(activity).getMarkers().isEmpty());
	}

	@Test public void panoramaAndMarkerFollowEachOther()
	{
		ActivityController<GoogleMapsActivity> controller = open("VIA TORINO 12, 20123 MILANO MI").setup();
		StreetViewPanorama panorama = panorama(controller.get());
		Marker marker = map(controller.get()).getMarkers().get(0);

		// animateTo with duration 0 sets zoom 2 at once; the tap at tilt 10, bearing 30 must then
		// turn the camera there and keep zoom 2. In orientationToPoint that tap lands at x = 30, y
		// = -10, point (120, 80), inside the view.
		panorama.animateTo(new StreetViewPanoramaCamera(2, 0, 0), 0);
		panorama.tap(new StreetViewPanoramaOrientation(10, 30));
		StreetViewPanoramaCamera camera = panorama.getPanoramaCamera();
		assertEquals(2, camera.zoom, 0);
		assertEquals(10, camera.tilt, 0);
		assertEquals(30, camera.bearing, 0);
		// The second tap, at bearing 210, is 180 degrees from the camera's 30: orientationToPoint
		// gives x = ((210 - 30) % 360 + 540) % 360 - 180 = -180, beyond 90, hence null, and the
		// camera must stay unchanged; with no equals on the camera class, only the very same
		// camera object passes.
		panorama.tap(new StreetViewPanoramaOrientation(0, 210));
		assertEquals(camera, panorama.getPanoramaCamera());

		// Moving the panorama must move the marker, and dragging the marker must move the
		// panorama; setPosition and drag take effect only through the listeners the activity set.
		panorama.setPosition(new LatLng(45.462, 9.186));
		assertAt(45.462, 9.186, marker.getPosition());
		map(controller.get()).drag(marker, new LatLng(45.463, 9.187));
		assertAt(45.463, 9.187, panorama.getLocation().position);

		// After recreation the marker must stand at the dragged point, not at the one found for
		// the address, so that point must be carried across recreation.
		GoogleMapsActivity recreated = controller.recreate().get();
		assertAt(45.463, 9.187, map(recreated).getMarkers().get(0).getPosition());
	}

	@Test public void panoramaMovingBeforeMapIsReady()
	{
		// create() only, then a single posted main-looper task runs, leaving any later posted
		// callbacks pending; the change is then delivered by hand, and the marker must still stand
		// at the address's point once the map is fetched.
		GoogleMapsActivity activity = open("VIA TORINO 12, 20123 MILANO MI").create().get();
		shadowOf(Looper.getMainLooper()).runOneTask();
		activity.onStreetViewPanoramaChange(new StreetViewPanoramaLocation(new LatLng(45.462, 9.186)));
		assertAt(45.4618, 9.1853, map(activity).getMarkers().get(0).getPosition());
	}
}
