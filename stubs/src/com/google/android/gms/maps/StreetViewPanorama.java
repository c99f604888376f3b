package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

/**
 * Plain stand-in for Google Maps' StreetViewPanorama. It finds a panorama at every point, keeps
 * its position and camera, and tells its change listener where it now is after each move.
 */
public class StreetViewPanorama
{
	public interface OnStreetViewPanoramaChangeListener
	{
		void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
	}

	public interface OnStreetViewPanoramaClickListener
	{
		void onStreetViewPanoramaClick(StreetViewPanoramaOrientation orientation);
	}

	private OnStreetViewPanoramaChangeListener changeListener;
	private OnStreetViewPanoramaClickListener clickListener;
	private StreetViewPanoramaLocation location;
	private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0, 0);
	private boolean userNavigationEnabled = true;

	public void setPosition(LatLng position)
	{
		setPosition(position, 50);
	}

	/**
	 * The radius is ignored here; Google Maps' StreetViewPanorama looks for a panorama within it.
	 */
	public void setPosition(LatLng position, int radius)
	{
		location = new StreetViewPanoramaLocation(position);
		if (changeListener != null)
		{
			changeListener.onStreetViewPanoramaChange(location);
		}
	}

	public StreetViewPanoramaLocation getLocation()
	{
		return location;
	}

	public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener)
	{
		changeListener = listener;
	}

	public void setOnStreetViewPanoramaClickListener(OnStreetViewPanoramaClickListener listener)
	{
		clickListener = listener;
	}

	public void setUserNavigationEnabled(boolean enabled)
	{
		userNavigationEnabled = enabled;
	}

	public boolean isUserNavigationEnabled()
	{
		return userNavigationEnabled;
	}

	/** A user's tap on the panorama where it shows the given orientation. */
	public void tap(StreetViewPanoramaOrientation orientation)
	{
		if (clickListener != null)
		{
			clickListener.onStreetViewPanoramaClick(orientation);
		}
	}

	/**
	 * The point of a 180 degree wide view, one pixel a degree, centred on the camera; null when the
	 * orientation is out of view.
	 */
	public Point orientationToPoint(StreetViewPanoramaOrientation orientation)
	{
		float x = ((orientation.bearing - camera.bearing) % 360 + 540) % 360 - 180;
		float y = camera.tilt - orientation.tilt;
		return Math.abs(x) > 90 || Math.abs(y) > 90 ? null : new Point(Math.round(x + 90), Math.round(y + 90));
	}

	/** The stand-in shows no frames between, so the camera is at once where it would end. */
	public void animateTo(StreetViewPanoramaCamera camera, long duration)
	{
		this.camera = camera;
	}

	public StreetViewPanoramaCamera getPanoramaCamera()
	{
		return camera;
	}
}
