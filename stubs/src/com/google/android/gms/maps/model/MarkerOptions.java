package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' MarkerOptions. */
public final class MarkerOptions
{
	/**
	 * Unlike the real MarkerOptions, these fields have no getters.
	 */
	LatLng position;
	boolean draggable;
	String title;

	public MarkerOptions position(LatLng position)
	{
		this.position = position;
		return this;
	}

	public MarkerOptions draggable(boolean draggable)
	{
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions title(String title)
	{
		this.title = title;
		return this;
	}
}
