package com.lordador.host;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Android's Geocoder (a device's geocoding service): the address of the device's fix, which -Dstart.location gives after
 * the fix's position (lat,lng,locality,postal code,country code; default 38.7223,-9.1393,Lisbon,1100-148,PT). A position
 * elsewhere, or a setting with no address, has none, as Robolectric answers (this replaces its ShadowGeocoder).
 */
@Implements(Geocoder.class)
public class DeviceAddress {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        String[] parts = DeviceLocation.setting();
        Location fix = DeviceLocation.fix();
        List<Address> addresses = new ArrayList<>();
        if (parts.length >= 5 && maxResults > 0 && Math.abs(latitude - fix.getLatitude()) < 1e-4 && Math.abs(longitude - fix.getLongitude()) < 1e-4) {
            Address address = new Address(Locale.ENGLISH);
            address.setLatitude(fix.getLatitude());
            address.setLongitude(fix.getLongitude());
            address.setLocality(parts[2].trim());
            address.setPostalCode(parts[3].trim());
            address.setCountryCode(parts[4].trim());
            address.setCountryName(new Locale("", parts[4].trim()).getDisplayCountry(Locale.ENGLISH));
            address.setAddressLine(0, address.getPostalCode() + " " + address.getLocality() + ", " + address.getCountryName());
            addresses.add(address);
        }
        return addresses;
    }
}
