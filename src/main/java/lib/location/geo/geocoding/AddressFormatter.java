/*
 * Builds a one-line label from an Address. The label is the first address line, then a comma, then
 * a city taken from several fields. It falls back to the country name only when both are missing.
 */
package lib.location.geo.geocoding;

import android.location.Address;
import android.text.TextUtils;
import android.util.Log;

public class AddressFormatter {

    public static String formatAddress(Address address) {
        if (address != null) {
            StringBuilder stringBuilder = new StringBuilder();
            String street = !TextUtils.isEmpty(address.getAddressLine(0)) ?
                    address.getAddressLine(0) : null;
            if (street != null) {
                stringBuilder.append(street);
            }
            // The city is the first non-empty value among locality, sub-locality, admin area and
            // sub-admin area.
            String city = !TextUtils.isEmpty(address.getLocality()) ?
                    address.getLocality() : !TextUtils.isEmpty(address.getSubLocality()) ?
                    address.getSubLocality() : !TextUtils.isEmpty(address.getAdminArea()) ?
                    address.getAdminArea() : !TextUtils.isEmpty(address.getSubAdminArea()) ?
                    address.getSubAdminArea() : null;
            if (city != null) {
                if (street != null) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(city);
            }
            String country = getCountry(address);
            // Example: street "Main St" and city "Springfield" give "Main St, Springfield" with no
            // country; only a country "France" gives "France"; if all three are missing the result
            // is "" rather than null.
            if (country != null && street == null && city == null) {
                stringBuilder.append(country);
            }
            Log.i("c", String.format("street:%s | city:%s | country:%s", street, city, country));
            return stringBuilder.toString();
        }
        // Null only when the address itself is null.
        return null;
    }

    /** The callers' name for formatAddress. */
    public static String format(Address address) {
        return formatAddress(address);
    }

    public static String getCountry(Address address) {
        if (address != null && !TextUtils.isEmpty(address.getCountryName())) {
            return address.getCountryName();
        } else {
            return null;
        }
    }

}
