package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' StreetViewPanoramaLocation: where a panorama stands. */
public final class StreetViewPanoramaLocation
{
	public final LatLng position;

	public StreetViewPanoramaLocation(LatLng position)
	{
		this.position = position;
	}
}
