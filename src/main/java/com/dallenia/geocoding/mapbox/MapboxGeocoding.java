package com.dallenia.geocoding.mapbox;

import android.content.Context;
import android.location.Address;
import android.util.LruCache;
import android.util.Pair;

import com.mapbox.core.exceptions.ServicesException;
import com.mapbox.geojson.Point;

import i.k.a.b.d.r.g_2;
import i.m.b.c.a.c;
import i.m.b.c.a.d.b;
import i.m.b.c.a.d.h_2;
import i.m.b.c.a.d.i_2;
import com.app.geocoding.api.AddressCallback;
import com.app.geocoding.api.DeviceStateCalculator;
import app.location2.LocationTracker;
import app.location2.LocationTrackerCallback;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import p.e0;

import t.b0;
import t.f_2;

public class MapboxGeocoding implements DeviceStateCalculator {

    public static final int PRECISION_SCALE = 5;

    public static final LruCache<Pair<Double, Double>, Address> CACHE = new LruCache<>(256);
    public static final String[] GEOCODING_TYPES = {"address", "country", "region", "district",
            "locality", "neighborhood", "poi", "place"};

    public static final e0 OK_HTTP_CLIENT = new e0();

    public String accessToken;

    public MapboxGeocoding(Context context) {
        this.accessToken = context.getString(R.string.geocoding_provider_key);
    }

    private c buildMapboxGeocoding(String address, Double latitude, Double longitude) {
        c.a geocodingBuilder;

        if (latitude != null && longitude != null) {
            geocodingBuilder = getMapboxGeocodingBuilder();
            Point point = Point.fromLngLat(longitude, latitude);
            // proximity: formatted longitude, plain latitude
            ((i.m.b.c.a.a.b) geocodingBuilder).h = String.format(Locale.US, "%s,%s",
                    g_2.a(point.longitude()), Double.valueOf(point.latitude()));
            geocodingBuilder.a(address);
            geocodingBuilder.a(5);
        } else {
            geocodingBuilder = getMapboxGeocodingBuilder();
            geocodingBuilder.a(address);
            geocodingBuilder.a(5);
        }
        c ret = geocodingBuilder.a();
        ret.c = OK_HTTP_CLIENT;
        return ret;
    }

    private c.a getMapboxGeocodingBuilder() {
        i.m.b.c.a.a.b builder = new i.m.b.c.a.a.b();
        // base url
        builder.f = "https://api.mapbox.com";
        // endpoint
        builder.d = "mapbox.places";
        String accessToken = this.accessToken;
        if (accessToken == null) {
            throw new NullPointerException("Null accessToken");
        }
        builder.e = accessToken;
        // languages of the default locale, comma separated
        Locale[] locales = new Locale[1];
        locales[0] = Locale.getDefault();
        String[] languages = new String[1];
        for (int index = 0; index < 1; index++) {
            languages[index] = locales[index].getLanguage();
        }
        builder.k = g_2.a((CharSequence) ",", (Object[]) languages);
        // result types, comma separated
        builder.i = g_2.a((CharSequence) ",", (Object[]) GEOCODING_TYPES);
        return builder;
    }

    private c buildMapboxReverseGeocoding(double longitude, double latitude) {
        c.a geocodingBuilder = getMapboxGeocodingBuilder();
        Point point = Point.fromLngLat(longitude, latitude);
        geocodingBuilder.a(String.format(Locale.US, "%s,%s", g_2.a(point.longitude()), g_2.a(point.latitude())));
        geocodingBuilder.a(1);
        c ret = geocodingBuilder.a();
        ret.c = OK_HTTP_CLIENT;
        return ret;
    }

    private Address parseGeocodingResponse(i_2 geocodingResponse) {
        if (geocodingResponse != null) {
            List<h_2> features = ((i.m.b.c.a.d.c) geocodingResponse).c;
            if (features.size() > 0) {
                return buildAddress(features.get(0));
            }
        }
        return null;
    }

    private Address buildAddress(h_2 feature) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, ((b) feature).g);
        double[] center = ((b) feature).j;
        Point point;
        if (center != null && center.length == 2) {
            point = Point.fromLngLat(center[0], center[1]);
        } else {
            point = null;
        }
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
                b0 response = buildMapboxReverseGeocoding(longitude, latitude).a().g();
                if (response.a()) {
                    address = parseGeocodingResponse((i_2) response.b);
                    if (address != null) {
                        addToCache(latitude, longitude, address);
                        u.a.a.d.a(latitude + ", " + longitude + " from NETWORK is " + address.toString());
                    }
                }
            } catch (ServicesException | IOException e) {
                u.a.a.d.d(e);
            }
            address = address == null ?  new Address(Locale.getDefault()) : address;
        } else {
            u.a.a.d.a(latitude + ", " + longitude + " from CACHE is " + address.toString());
        }
        return address;
    }

    @Override
    public List<Address> getAddresses(String address, Double latitude, Double longitude) {
        try {
            final b0 response = buildMapboxGeocoding(address, latitude, longitude).a().g();
            i_2 body = (i_2) response.b;
            if (response.a() && body != null) {
                List<h_2> features = ((i.m.b.c.a.d.c) body).c;
                List<Address> addressList = new ArrayList<>();
                if (features.size() > 0) {
                    for (h_2 feature :
                            features) {
                        addressList.add(buildAddress(feature));
                    }
                    return addressList;
                }
            }
        } catch (ServicesException | IOException e) {
            u.a.a.d.d(e);
        }

        return Collections.emptyList();
    }

    @Override
    public void getAddress(final double latitude, final double longitude, final AddressCallback callback) {
        Address address = getFromCache(latitude, longitude);
        if (address == null) {
            try {
                final i.m.c.a client = buildMapboxReverseGeocoding(longitude, latitude);
                client.a().a(new f_2<i_2>() {
                    @Override
                    public void a(t.d<i_2> call, b0<i_2> response) {
                        if (callback != null) {
                            if (response.a()) {
                                Address address = parseGeocodingResponse(response.b);
                                if (address != null) {
                                    addToCache(latitude, longitude, address);
                                    u.a.a.d.a(latitude + ", " + longitude + " from NETWORK is " + address.toString());
                                    LocationTracker tracker = ((LocationTrackerCallback) callback).tracker;
                                    tracker.lastAddress = address;
                                    tracker.addressListener.onAddressChanged(address);
                                } else {
                                    ((LocationTrackerCallback) callback).onAddressFailed();
                                }
                            } else {
                                ((LocationTrackerCallback) callback).onAddressFailed();
                            }
                        }
                    }

                    @Override
                    public void a(t.d<i_2> call, Throwable throwable) {
                        u.a.a.d.d(throwable);
                        if (callback != null) {
                            ((LocationTrackerCallback) callback).onAddressFailed();
                        }
                    }
                });
            } catch (ServicesException e) {
                u.a.a.d.d(e);
                if (callback != null) {
                    ((LocationTrackerCallback) callback).onAddressFailed();
                }
            }
        } else {
            if (callback != null) {
                u.a.a.d.a(latitude + ", " + longitude + " from CACHE is " + address.toString());
                LocationTracker tracker = ((LocationTrackerCallback) callback).tracker;
                tracker.lastAddress = address;
                tracker.addressListener.onAddressChanged(address);
            }
        }
    }
}
