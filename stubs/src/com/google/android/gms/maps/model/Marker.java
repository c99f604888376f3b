package com.google.android.gms.maps.model;

/** Plain stand-in for Google Maps' Marker: it keeps its state and draws nothing. */
public final class Marker
{
	private LatLng position;
	/**
	 * Draggable and title are fixed at creation here; Google Maps' Marker also offers setDraggable
	 * and setTitle.
	 */
	private final boolean draggable;
	private final String title;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options)
	{
		position = options.position;
		draggable = options.draggable;
		title = options.title;
	}

	public LatLng getPosition()
	{
		return position;
	}

	public void setPosition(LatLng position)
	{
		this.position = position;
	}

	public boolean isDraggable()
	{
		return draggable;
	}

	public String getTitle()
	{
		return title;
	}

	public void showInfoWindow()
	{
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown()
	{
		return infoWindowShown;
	}
}
