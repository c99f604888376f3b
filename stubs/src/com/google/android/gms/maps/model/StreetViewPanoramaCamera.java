package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' StreetViewPanoramaCamera: zoom, tilt and bearing of a panorama. */
public final class StreetViewPanoramaCamera
{
	public final float zoom;
	public final float tilt;
	public final float bearing;

	public StreetViewPanoramaCamera(float zoom, float tilt, float bearing)
	{
		// Unlike the real class, which throws for a tilt outside -90 to 90, this stub checks
		// nothing.
		this.zoom = zoom;
		this.tilt = tilt;
		this.bearing = bearing;
	}

	public static final class Builder
	{
		private float zoom;
		private StreetViewPanoramaOrientation orientation = new StreetViewPanoramaOrientation(0, 0);

		public Builder orientation(StreetViewPanoramaOrientation orientation)
		{
			this.orientation = orientation;
			return this;
		}

		public Builder zoom(float zoom)
		{
			this.zoom = zoom;
			return this;
		}

		public StreetViewPanoramaCamera build()
		{
			return new StreetViewPanoramaCamera(zoom, orientation.tilt, orientation.bearing);
		}
	}
}
