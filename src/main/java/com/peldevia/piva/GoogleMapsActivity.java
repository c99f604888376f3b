/*
 * Shows an address on a map and in a Street View panorama, and keeps the two in step. onCreate
 * reads the address and title from the launching intent and turns the address into coordinates, or
 * restores a saved marker position. It then requests the panorama and the map asynchronously.
 * Dragging the marker moves the panorama near it, and each panorama change moves the marker to
 * where the panorama actually landed. The marker and panorama fields stay null until their ready
 * callbacks run, so the listeners either check them or are registered only after they are set.
 */
package com.peldevia.piva;

import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

import java.util.List;

/** Activity it shows a maps with street view. */
public class GoogleMapsActivity extends FragmentActivity implements
		GoogleMap.OnMarkerDragListener, StreetViewPanorama.OnStreetViewPanoramaChangeListener,
		StreetViewPanorama.OnStreetViewPanoramaClickListener
{
	private final String TAG = "MapsActivity";

	/**
	 * Bundle key that lets a recreated activity skip geocoding and keep the position the user last
	 * set.
	 */
	private static final String MARKER_POSITION_KEY = "MarkerPosition";
	private Marker mMarker;
	private StreetViewPanorama mStreetViewPanorama;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);
		LatLng markerPosition;
		
		Intent intent = getIntent();
		// Each extra key is the package name plus a suffix, matching the keys MainActivity puts in
		// the intent it starts.
		String address = intent.getStringExtra(getPackageName()+".address");
		final String title = intent.getStringExtra(getPackageName()+".name");
		
		Log.d(TAG, address);
		// On first launch the address is geocoded. After recreation the position saved by
		// onSaveInstanceState is used, which may differ from the geocoded one after drags.
		if (savedInstanceState == null)
		{
			markerPosition = getLocationFromAddress(address);
		}
		else
		{
			markerPosition = savedInstanceState.getParcelable(MARKER_POSITION_KEY);
		}
		
		// Geocoding failed or found nothing, so only a message is shown and neither the map nor
		// the panorama is set up.
		if(markerPosition == null)
		{
			Toast.makeText(getBaseContext(), this.getResources().getString(R.string.problem2), Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Set up the panorama widget
			SupportStreetViewPanoramaFragment streetViewPanoramaFragment =
					(SupportStreetViewPanoramaFragment)
					getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama);
			streetViewPanoramaFragment.getStreetViewPanoramaAsync(
					new OnStreetViewPanoramaReadyCallback()
					{
						@Override
						public void onStreetViewPanoramaReady(StreetViewPanorama panorama)
						{
							mStreetViewPanorama = panorama;
							mStreetViewPanorama.setPosition(markerPosition);
							mStreetViewPanorama.setOnStreetViewPanoramaChangeListener(GoogleMapsActivity.this);
							// Tapping links in the panorama cannot move it, so its position
							// changes only through marker drags.
							mStreetViewPanorama.setUserNavigationEnabled(false);
							mStreetViewPanorama.setOnStreetViewPanoramaClickListener(GoogleMapsActivity.this);
						}
					});
			
			
			SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);
			mapFragment.getMapAsync(new OnMapReadyCallback()
			{
				@Override
				public void onMapReady(GoogleMap map)
				{
					map.setOnMarkerDragListener(GoogleMapsActivity.this);
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 15));
	
					// The marker is draggable so the user can pick another spot; onMarkerDragEnd
					// forwards that spot to the panorama.
					mMarker = map.addMarker(new MarkerOptions()
							.position(markerPosition).draggable(true)
							.title(title));
					mMarker.showInfoWindow();
				}
			});
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Before the map callback has run there is no marker and nothing is saved, so a recreation
		// then geocodes again.
		if (mMarker != null)
		{
			outState.putParcelable(MARKER_POSITION_KEY, mMarker.getPosition());
		}
	}

	/**
	 * Keeps the marker on the panorama's current position. A null location means no panorama was
	 * found there; before the map is ready there is no marker to move.
	 */
	@Override public void onStreetViewPanoramaChange(StreetViewPanoramaLocation location)
	{
		Log.d(TAG, "onStreetViewPanoramaChange");
		if (location != null && mMarker != null)
		{
			mMarker.setPosition(location.position);
		}
	}

	@Override
	public void onMarkerDragStart(Marker marker)
	{
		Log.d(TAG, "onMarkerStart");
	}

	@Override
	public void onMarkerDragEnd(Marker marker)
	{
		Log.d(TAG, "onMarkerDragEnd");
		if (mStreetViewPanorama != null)
		{
			// The panorama looks for imagery within 150 meters of the dropped marker. Its change
			// callback then snaps the marker to the panorama's actual position.
			mStreetViewPanorama.setPosition(marker.getPosition(), 150);
		}
	}

	@Override
	public void onMarkerDrag(Marker marker)
	{
		Log.d(TAG, "onMarkerDrag");
	}
	
	/**
	 * Returns the first of up to five geocoder matches as coordinates, or null. An empty match
	 * list makes get(0) throw, and that, like any other geocoder exception, is caught and printed,
	 * so null is returned.
	 */
	public LatLng getLocationFromAddress(String strAddress)
	{
	    Geocoder coder = new Geocoder(this);
	    List<Address> address;
	    LatLng position = null;
	    try
		    {
	        address = coder.getFromLocationName(strAddress,5);
	        if (address==null)
	        {
	            return null;
	        }
	        Address location = address.get(0);
	
	        position = new LatLng(location.getLatitude(), location.getLongitude());
		    }
	    catch (Exception ex)
		    {
	    	ex.printStackTrace();
		    }
	
	    return position;
	}


	/**
	 * The panorama field is set before this listener is registered, so it is not null here. A tap
	 * turns the camera toward the tapped orientation over 1000 ms and keeps the current zoom; a
	 * tap whose orientation gives no screen point is only logged.
	 */
	@Override public void onStreetViewPanoramaClick(StreetViewPanoramaOrientation orientation)
	{
		Point point = mStreetViewPanorama.orientationToPoint(orientation);
		Log.d(TAG, "onStreetViewPanoramaClick " + point);
		if (point != null)
		{
			mStreetViewPanorama.animateTo(
					new StreetViewPanoramaCamera.Builder()
							.orientation(orientation)
							.zoom(mStreetViewPanorama.getPanoramaCamera().zoom)
							.build(), 1000);
		}
	}
}
