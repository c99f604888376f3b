package com.google.android.gms.maps;

/** Stand-in for Google Maps' OnStreetViewPanoramaReadyCallback. */
public interface OnStreetViewPanoramaReadyCallback
{
	void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
