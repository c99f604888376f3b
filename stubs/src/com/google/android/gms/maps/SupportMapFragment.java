package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plain stand-in for Google Maps' SupportMapFragment, whose map the Google Play services app
 * draws on a phone: a blank view holding a GoogleMap that keeps its state.
 */
public class SupportMapFragment extends Fragment
{
	private final GoogleMap map = new GoogleMap();

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return new View(getActivity());
	}

	/** Hands the map to the callback on the main thread. */
	public void getMapAsync(final OnMapReadyCallback callback)
	{
		new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
	}
}
