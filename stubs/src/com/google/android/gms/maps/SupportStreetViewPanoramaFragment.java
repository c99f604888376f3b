package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plain stand-in for Google Maps' SupportStreetViewPanoramaFragment: a blank view holding a
 * StreetViewPanorama that keeps its state.
 */
public class SupportStreetViewPanoramaFragment extends Fragment
{
	private final StreetViewPanorama panorama = new StreetViewPanorama();

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return new View(getActivity());
	}

	/** Hands the panorama to the callback on the main thread. */
	public void getStreetViewPanoramaAsync(final OnStreetViewPanoramaReadyCallback callback)
	{
		new Handler(Looper.getMainLooper()).post(() -> callback.onStreetViewPanoramaReady(panorama));
	}
}
