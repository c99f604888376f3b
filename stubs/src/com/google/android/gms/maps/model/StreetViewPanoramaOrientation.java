package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' StreetViewPanoramaOrientation: a direction in degrees. */
public final class StreetViewPanoramaOrientation
{
	public final float tilt;
	public final float bearing;

	public StreetViewPanoramaOrientation(float tilt, float bearing)
	{
		this.tilt = tilt;
		this.bearing = bearing;
	}
}
