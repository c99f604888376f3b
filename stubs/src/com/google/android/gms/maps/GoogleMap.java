package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Plain stand-in for Google Maps' GoogleMap: it keeps its camera and markers and draws nothing. */
public class GoogleMap
{
	public interface OnMarkerDragListener
	{
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<>();
	private OnMarkerDragListener markerDragListener;
	private CameraPosition camera;

	public void setOnMarkerDragListener(OnMarkerDragListener listener)
	{
		markerDragListener = listener;
	}

	/**
	 * Takes the position itself, where Google Maps' moveCamera takes a CameraUpdate.
	 */
	public void moveCamera(CameraPosition update)
	{
		camera = update;
	}

	public CameraPosition getCameraPosition()
	{
		return camera;
	}

	public Marker addMarker(MarkerOptions options)
	{
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/** The markers in the order they were added; the stand-in's view of what the map shows. */
	public List<Marker> getMarkers()
	{
		return markers;
	}

	/** A user's drag of a marker to a point, which only a draggable marker follows. */
	public void drag(Marker marker, LatLng to)
	{
		if (marker.isDraggable() && markerDragListener != null)
		{
			markerDragListener.onMarkerDragStart(marker);
			marker.setPosition(to);
			markerDragListener.onMarkerDrag(marker);
			markerDragListener.onMarkerDragEnd(marker);
		}
	}
}
