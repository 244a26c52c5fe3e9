package app.location;

import android.location.Address;
import android.text.TextUtils;

/**
 * The two lines of an address suggestion: the street line, and the place (city, country) below it.
 */
public class AddressFormatter extends lib.location.geo.geocoding.AddressFormatter {

    /** The first address line, or null when the address has none. */
    public static String formatAddressLine(Address address) {
        return address != null && !TextUtils.isEmpty(address.getAddressLine(0)) ? address.getAddressLine(0) : null;
    }

    /** The city and the country, comma-separated, or null when both are missing. */
    public static String formatAddressDetail(Address address) {
        if (address == null) {
            return null;
        }
        String city = !TextUtils.isEmpty(address.getLocality()) ? address.getLocality()
                : !TextUtils.isEmpty(address.getSubLocality()) ? address.getSubLocality()
                : !TextUtils.isEmpty(address.getAdminArea()) ? address.getAdminArea() : null;
        String country = getCountry(address);
        if (city != null && country != null) {
            return city + ", " + country;
        }
        return city != null ? city : country;
    }
}
