package stubs;

import android.location.Address;
import android.location.Geocoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the geocoding service behind android.location.Geocoder: a Robolectric shadow that
 * finds the places of places.txt whose text the address holds, in the file's order.
 */
@Implements(Geocoder.class)
public class ShadowPlaceGeocoder
{
	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException
	{
		List<Address> found = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				ShadowPlaceGeocoder.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8)))
		{
			for (String line; found.size() < maxResults && (line = in.readLine()) != null; )
			{
				String[] place = line.split(";");
				// A null name fails here with a NullPointerException, while Geocoder throws
				// IllegalArgumentException for it.
				if (locationName.toUpperCase(Locale.ROOT).contains(place[0]))
				{
					Address address = new Address(Locale.getDefault());
					address.setAddressLine(0, place[0]);
					address.setLatitude(Double.parseDouble(place[1]));
					address.setLongitude(Double.parseDouble(place[2]));
					found.add(address);
				}
			}
		}
		return found;
	}
}
