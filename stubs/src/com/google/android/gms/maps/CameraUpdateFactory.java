package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** Stand-in for Google Maps' CameraUpdateFactory: here an update is the position it moves to. */
public final class CameraUpdateFactory
{
	public static CameraPosition newLatLngZoom(LatLng latLng, float zoom)
	{
		return new CameraPosition(latLng, zoom);
	}
}
