package com.dallenia.geocoding.mapbox;

import android.content.Context;
import android.location.Address;
import android.util.LruCache;
import android.util.Pair;

import com.mapbox.core.exceptions.ServicesException;
import com.mapbox.geojson.Point;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.api.geocoding.v5.models.GeocodingResponse;
import com.mapbox.core.utils.TextUtils;
import lib.location.geo.geocoding.GeocoderCallback;
import lib.location.geo.geocoding.DeviceStateCalculator;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MapboxGeocoding implements DeviceStateCalculator {

    public static final int PRECISION_SCALE = 5;

    public static final LruCache<Pair<Double, Double>, Address> CACHE = new LruCache<>(256);
    public static final String[] GEOCODING_TYPES = {"address", "country", "region", "district",
            "locality", "neighborhood", "poi", "place"};

    public static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient();

    /** The system property that names the geocoding server; unset, Mapbox's own. */
    public static final String BASE_URL_SETTING = "geocoding.base_url";

    public String accessToken;

    public MapboxGeocoding(Context context) {
        this.accessToken = context.getString(R.string.geocoding_provider_key);
    }

    private com.mapbox.api.geocoding.v5.MapboxGeocoding buildMapboxGeocoding(String address, Double latitude, Double longitude) {
        com.mapbox.api.geocoding.v5.MapboxGeocoding.Builder geocodingBuilder;

        if (latitude != null && longitude != null) {
            geocodingBuilder = getMapboxGeocodingBuilder();
            Point point = Point.fromLngLat(longitude, latitude);
            // proximity: formatted longitude, plain latitude
            geocodingBuilder.proximity(point);
            geocodingBuilder.query(address);
            geocodingBuilder.limit(5);
        } else {
            geocodingBuilder = getMapboxGeocodingBuilder();
            geocodingBuilder.query(address);
            geocodingBuilder.limit(5);
        }
        com.mapbox.api.geocoding.v5.MapboxGeocoding ret = geocodingBuilder.build();
        ret.setCallFactory(OK_HTTP_CLIENT);
        return ret;
    }

    private com.mapbox.api.geocoding.v5.MapboxGeocoding.Builder getMapboxGeocodingBuilder() {
        com.mapbox.api.geocoding.v5.MapboxGeocoding.Builder builder = com.mapbox.api.geocoding.v5.MapboxGeocoding.builder();
        // base url
        builder.baseUrl(System.getProperty(BASE_URL_SETTING, "https://api.mapbox.com"));
        // endpoint
        builder.mode("mapbox.places");
        String accessToken = this.accessToken;
        if (accessToken == null) {
            throw new NullPointerException("Null accessToken");
        }
        builder.accessToken(accessToken);
        // languages of the default locale, comma separated
        Locale[] locales = new Locale[1];
        locales[0] = Locale.getDefault();
        String[] languages = new String[1];
        for (int index = 0; index < 1; index++) {
            languages[index] = locales[index].getLanguage();
        }
        builder.languages(TextUtils.join((CharSequence) ",", (Object[]) languages));
        // result types, comma separated
        builder.geocodingTypes(GEOCODING_TYPES);
        return builder;
    }

    private com.mapbox.api.geocoding.v5.MapboxGeocoding buildMapboxReverseGeocoding(double longitude, double latitude) {
        com.mapbox.api.geocoding.v5.MapboxGeocoding.Builder geocodingBuilder = getMapboxGeocodingBuilder();
        Point point = Point.fromLngLat(longitude, latitude);
        geocodingBuilder.query(String.format(Locale.US, "%s,%s", TextUtils.formatCoordinate(point.longitude()), TextUtils.formatCoordinate(point.latitude())));
        geocodingBuilder.limit(1);
        com.mapbox.api.geocoding.v5.MapboxGeocoding ret = geocodingBuilder.build();
        ret.setCallFactory(OK_HTTP_CLIENT);
        return ret;
    }

    private Address parseGeocodingResponse(GeocodingResponse geocodingResponse) {
        if (geocodingResponse != null) {
            List<CarmenFeature> features = geocodingResponse.features();
            if (features.size() > 0) {
                return buildAddress(features.get(0));
            }
        }
        return null;
    }

    private Address buildAddress(CarmenFeature feature) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, feature.placeName());
        Point point = feature.center();
        if (point != null) {
            address.setLatitude(point.latitude());
            address.setLongitude(point.longitude());
        }
        return address;
    }

    public static Address getFromCache(double latitude, double longitude) {
        double latitudeScaled = BigDecimal.valueOf(latitude)
                .setScale(PRECISION_SCALE, RoundingMode.HALF_UP)
                .doubleValue();
        double longitudeScaled = BigDecimal.valueOf(longitude)
                .setScale(PRECISION_SCALE, RoundingMode.HALF_UP)
                .doubleValue();

        Pair<Double, Double> latLngPair = Pair.create(latitudeScaled, longitudeScaled);
        return CACHE.get(latLngPair);
    }

    public static void addToCache(double latitude, double longitude, Address address) {
        double latitudeScaled = BigDecimal.valueOf(latitude)
                .setScale(PRECISION_SCALE, RoundingMode.HALF_UP)
                .doubleValue();
        double longitudeScaled = BigDecimal.valueOf(longitude)
                .setScale(PRECISION_SCALE, RoundingMode.HALF_UP)
                .doubleValue();

        CACHE.put(Pair.create(latitudeScaled, longitudeScaled), address);
    }

    @Override
    public Address getAddress(double latitude, double longitude) {
        Address address = getFromCache(latitude, longitude);
        if (address == null) {
            try {
                Response<GeocodingResponse> response = buildMapboxReverseGeocoding(longitude, latitude).executeCall();
                if (response.isSuccessful()) {
                    address = parseGeocodingResponse(response.body());
                    if (address != null) {
                        addToCache(latitude, longitude, address);
                        Timber.d(latitude + ", " + longitude + " from NETWORK is " + address.toString());
                    }
                }
            } catch (ServicesException | IOException e) {
                Timber.w(e);
            }
            address = address == null ?  new Address(Locale.getDefault()) : address;
        } else {
            Timber.d(latitude + ", " + longitude + " from CACHE is " + address.toString());
        }
        return address;
    }

    @Override
    public List<Address> getAddresses(String address, Double latitude, Double longitude) {
        try {
            final Response<GeocodingResponse> response = buildMapboxGeocoding(address, latitude, longitude).executeCall();
            GeocodingResponse body = response.body();
            if (response.isSuccessful() && body != null) {
                List<CarmenFeature> features = body.features();
                List<Address> addressList = new ArrayList<>();
                if (features.size() > 0) {
                    for (CarmenFeature feature :
                            features) {
                        addressList.add(buildAddress(feature));
                    }
                    return addressList;
                }
            }
        } catch (ServicesException | IOException e) {
            Timber.w(e);
        }

        return Collections.emptyList();
    }

    @Override
    public void getAddress(final double latitude, final double longitude, final GeocoderCallback callback) {
        Address address = getFromCache(latitude, longitude);
        if (address == null) {
            try {
                final com.mapbox.api.geocoding.v5.MapboxGeocoding client = buildMapboxReverseGeocoding(longitude, latitude);
                client.enqueueCall(new Callback<GeocodingResponse>() {
                    @Override
                    public void onResponse(Call<GeocodingResponse> call, Response<GeocodingResponse> response) {
                        if (callback != null) {
                            if (response.isSuccessful()) {
                                Address address = parseGeocodingResponse(response.body());
                                if (address != null) {
                                    addToCache(latitude, longitude, address);
                                    Timber.d(latitude + ", " + longitude + " from NETWORK is " + address.toString());
                                    callback.onSuccess(address);
                                } else {
                                    callback.onFailure();
                                }
                            } else {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GeocodingResponse> call, Throwable throwable) {
                        u.a.a.d.d(throwable);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
            } catch (ServicesException e) {
                Timber.w(e);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } else {
            if (callback != null) {
                Timber.d(latitude + ", " + longitude + " from CACHE is " + address.toString());
                callback.onSuccess(address);
            }
        }
    }
}
