package app.sensor;

import com.gallevo.sdk.detection.DetectionMode;
import com.gallevo.sdk.detection.RecognitionMode;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TripDetectionSdkConfig {

    public static final i.n.a.a<TripDetectionSdkConfig, TripDetectionSdkConfigBuilder> ADAPTER = new TripDetectionSdkConfigAdapter();

    public final Boolean transitClassifierEnabled;
    public final Boolean cyclingClassifierEnabled;
    public final Integer inDetectionTimeoutSecsIos;
    public final DetectionMode tripStartDetectionModeAndroid;
    public final RecognitionMode tripStartDetectionModeIos;
    public final RecognitionMode tripStartDetectionModeV2Ios;
    public final List<DetectionMode> tripStartDetectionModeAndroidV2;
    public final DvpConfig dvpConfig;
    public final Boolean driverPassengerDetectionEnabled;

    public TripDetectionSdkConfig(TripDetectionSdkConfigBuilder builder) {
        this.transitClassifierEnabled = builder.transitClassifierEnabled;
        this.cyclingClassifierEnabled = builder.cyclingClassifierEnabled;
        this.driverPassengerDetectionEnabled = builder.driverPassengerDetectionEnabled;
        this.inDetectionTimeoutSecsIos = builder.inDetectionTimeoutSecsIos;
        this.tripStartDetectionModeAndroid = builder.tripStartDetectionModeAndroid;
        this.tripStartDetectionModeIos = builder.tripStartDetectionModeIos;
        this.tripStartDetectionModeV2Ios = builder.tripStartDetectionModeV2Ios;
        this.dvpConfig = builder.dvpConfig;
        this.tripStartDetectionModeAndroidV2 = builder.tripStartDetectionModeAndroidV2 == null ? null : Collections.unmodifiableList(builder.tripStartDetectionModeAndroidV2);
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        if (!(o instanceof TripDetectionSdkConfig)) return false;

        final TripDetectionSdkConfig other = (TripDetectionSdkConfig) o;
        return (this.transitClassifierEnabled == other.transitClassifierEnabled || (this.transitClassifierEnabled != null && this.transitClassifierEnabled.equals(other.transitClassifierEnabled)))
                && (this.cyclingClassifierEnabled == other.cyclingClassifierEnabled || (this.cyclingClassifierEnabled != null && this.cyclingClassifierEnabled.equals(other.cyclingClassifierEnabled)))
                && (this.driverPassengerDetectionEnabled == other.driverPassengerDetectionEnabled || (this.driverPassengerDetectionEnabled != null && this.driverPassengerDetectionEnabled.equals(other.driverPassengerDetectionEnabled)))
                && (this.inDetectionTimeoutSecsIos == other.inDetectionTimeoutSecsIos || (this.inDetectionTimeoutSecsIos != null && this.inDetectionTimeoutSecsIos.equals(other.inDetectionTimeoutSecsIos)))
                && (this.tripStartDetectionModeAndroid == other.tripStartDetectionModeAndroid || (this.tripStartDetectionModeAndroid != null && this.tripStartDetectionModeAndroid.equals(other.tripStartDetectionModeAndroid)))
                && (this.tripStartDetectionModeIos == other.tripStartDetectionModeIos || (this.tripStartDetectionModeIos != null && this.tripStartDetectionModeIos.equals(other.tripStartDetectionModeIos)))
                && (this.tripStartDetectionModeV2Ios == other.tripStartDetectionModeV2Ios || (this.tripStartDetectionModeV2Ios != null && this.tripStartDetectionModeV2Ios.equals(other.tripStartDetectionModeV2Ios)))
                && (this.dvpConfig == other.dvpConfig || (this.dvpConfig != null && this.dvpConfig.equals(other.dvpConfig)))
                && (this.tripStartDetectionModeAndroidV2 == other.tripStartDetectionModeAndroidV2 || (this.tripStartDetectionModeAndroidV2 != null && this.tripStartDetectionModeAndroidV2.equals(other.tripStartDetectionModeAndroidV2)));
    }

    @Override public int hashCode() {
        int hashCode = 16777619;
        hashCode ^= (this.transitClassifierEnabled == null) ? 0 : this.transitClassifierEnabled.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.cyclingClassifierEnabled == null) ? 0 : this.cyclingClassifierEnabled.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.driverPassengerDetectionEnabled == null) ? 0 : this.driverPassengerDetectionEnabled.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.inDetectionTimeoutSecsIos == null) ? 0 : this.inDetectionTimeoutSecsIos.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.tripStartDetectionModeAndroid == null) ? 0 : this.tripStartDetectionModeAndroid.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.tripStartDetectionModeIos == null) ? 0 : this.tripStartDetectionModeIos.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.tripStartDetectionModeV2Ios == null) ? 0 : this.tripStartDetectionModeV2Ios.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.dvpConfig == null) ? 0 : this.dvpConfig.hashCode();
        hashCode *= -2128831035;
        hashCode ^= (this.tripStartDetectionModeAndroidV2 == null) ? 0 : this.tripStartDetectionModeAndroidV2.hashCode();
        hashCode *= -2128831035;
        return hashCode;
    }

    @Override public String toString() {
        return "TripDetectionSdkConfig{"
                + "transit_classifier_enabled=" + this.transitClassifierEnabled
                + ", cycling_classifier_enabled=" + this.cyclingClassifierEnabled
                + ", driver_passenger_detection_enabled=" + this.driverPassengerDetectionEnabled
                + ", in_detection_timeout_secs_ios=" + this.inDetectionTimeoutSecsIos
                + ", trip_start_detection_mode_android=" + this.tripStartDetectionModeAndroid
                + ", trip_start_detection_mode_ios=" + this.tripStartDetectionModeIos
                + ", trip_start_detection_mode_v2_ios=" + this.tripStartDetectionModeV2Ios
                + ", dvp_config=" + this.dvpConfig
                + ", trip_start_detection_mode_android_v2=" + this.tripStartDetectionModeAndroidV2
                + "}";
    }


    public static final class TripDetectionSdkConfigAdapter implements i.n.a.a<TripDetectionSdkConfig, TripDetectionSdkConfigBuilder> {

        public void a(i.n.a.b.f_2 structWriter, Object o) {
            TripDetectionSdkConfig value = (TripDetectionSdkConfig) o;
            structWriter.c("TripDetectionSdkConfig");

            if (value.transitClassifierEnabled != null) {
                structWriter.a("transit_classifier_enabled", 1, (byte) 2);
                i.s.c.a.a.c1.o_2.a(value.transitClassifierEnabled, structWriter);
            }

            if (value.cyclingClassifierEnabled != null) {
                structWriter.a("cycling_classifier_enabled", 2, (byte) 2);
                i.s.c.a.a.c1.o_2.a(value.cyclingClassifierEnabled, structWriter);
            }

            if (value.driverPassengerDetectionEnabled != null) {
                structWriter.a("driver_passenger_detection_enabled", 5, (byte) 2);
                i.s.c.a.a.c1.o_2.a(value.driverPassengerDetectionEnabled, structWriter);
            }

            if (value.inDetectionTimeoutSecsIos != null) {
                structWriter.a("in_detection_timeout_secs_ios", 3, (byte) 8);
                structWriter.a(value.inDetectionTimeoutSecsIos.intValue());
                structWriter.F();
            }

            if (value.tripStartDetectionModeAndroid != null) {
                structWriter.a("trip_start_detection_mode_android", 4, (byte) 8);
                structWriter.a(value.tripStartDetectionModeAndroid.code);
                structWriter.F();
            }

            if (value.tripStartDetectionModeIos != null) {
                structWriter.a("trip_start_detection_mode_ios", 6, (byte) 8);
                structWriter.a(value.tripStartDetectionModeIos.value);
                structWriter.F();
            }

            if (value.tripStartDetectionModeV2Ios != null) {
                structWriter.a("trip_start_detection_mode_v2_ios", 8, (byte) 8);
                structWriter.a(value.tripStartDetectionModeV2Ios.value);
                structWriter.F();
            }

            if (value.dvpConfig != null) {
                structWriter.a("dvp_config", 7, (byte) 12);
                ((DvpConfig.DvpConfigAdapter) DvpConfig.ADAPTER).a(structWriter, value.dvpConfig);
                structWriter.F();
            }

            if (value.tripStartDetectionModeAndroidV2 != null) {
                structWriter.a("trip_start_detection_mode_android_v2", 9, (byte) 15);
                structWriter.a((byte) 8, value.tripStartDetectionModeAndroidV2.size());
                for (DetectionMode _item : value.tripStartDetectionModeAndroidV2) {
                    structWriter.a(_item.code);
                }
                structWriter.H();
                structWriter.F();
            }

            structWriter.G();
            structWriter.J();
        }

        public Object a(i.n.a.b.f_2 structReader)
                throws EOFException, UnsupportedEncodingException, ProtocolException {
            TripDetectionSdkConfigBuilder builder = new TripDetectionSdkConfigBuilder();

            structReader.D();
            while (true) {
                i.n.a.b.b fieldHeader = structReader.c();
                if (fieldHeader.a == 0) break;

                switch (fieldHeader.b) {
                    case 1:
                        if (fieldHeader.a == 2) {
                            builder.transitClassifierEnabled = structReader.a();
                        } else {
                            i.k.a.b.d.r.g_2.a(structReader, fieldHeader.a);
                        }
                        break;
                    case 2:
                        if (fieldHeader.a == 2) {
                            builder.cyclingClassifierEnabled = structReader.a();
                        } else {
                            i.k.a.b.d.r.g_2.a(structReader, fieldHeader.a);
                        }
                        break;
                    case 5:
                        if (fieldHeader.a == 2) {
                            builder.driverPassengerDetectionEnabled = structReader.a();
                        } else {
                            i.k.a.b.d.r.g_2.a(structReader, fieldHeader.a);
                        }
                        break;
                    case 3:
                        if (fieldHeader.a == 8) {
                            builder.inDetectionTimeoutSecsIos = structReader.g();
                        } else {
                            i.k.a.b.d.r.g_2.a(structReader, fieldHeader.a);
                        }
                        break;
                    case 4:
                        if (fieldHeader.a == 8) {
                            builder.tripStartDetectionModeAndroid = DetectionMode.fromCode(structReader.g());
                        } else {
                            i.k.a.b.d.r.g_2.a(structReader, fieldHeader.a);
                        }
                        break;
                    case 6:
                        if (fieldHeader.a == 8) {
                            builder.tripStartDetectionModeIos = RecognitionMode.fromValue(structReader.g());
                        } else {
                            i.k.a.b.d.r.g_2.a(structReader, fieldHeader.a);
                        }
                        break;
                    case 8:
                        if (fieldHeader.a == 8) {
                            builder.tripStartDetectionModeV2Ios = RecognitionMode.fromValue(structReader.g());
                        } else {
                            i.k.a.b.d.r.g_2.a(structReader, fieldHeader.a);
                        }
                        break;
                    case 7:
                        if (fieldHeader.a == 12) {
                            builder.dvpConfig = (DvpConfig) ((DvpConfig.DvpConfigAdapter) DvpConfig.ADAPTER).a(structReader);
                        } else {
                            i.k.a.b.d.r.g_2.a(structReader, fieldHeader.a);
                        }
                        break;
                    case 9:
                        if (fieldHeader.a == 15) {
                            i.n.a.b.d listMetadata = structReader.j();
                            ArrayList<DetectionMode> modes = new ArrayList<DetectionMode>(listMetadata.b);
                            for (int i = 0; i < listMetadata.b; i++) {
                                modes.add(DetectionMode.fromCode(structReader.g()));
                            }
                            structReader.u();
                            builder.tripStartDetectionModeAndroidV2 = modes;
                        } else {
                            i.k.a.b.d.r.g_2.a(structReader, fieldHeader.a);
                        }
                        break;
                    default:
                        i.k.a.b.d.r.g_2.a(structReader, fieldHeader.a);
                        break;
                }
                structReader.e();
            }
            structReader.E();

            return new TripDetectionSdkConfig(builder);
        }
    }

    /** Builder for {@link TripDetectionSdkConfig}. */
    public static final class TripDetectionSdkConfigBuilder {
        public Boolean transitClassifierEnabled;
        public Boolean cyclingClassifierEnabled;
        public Boolean driverPassengerDetectionEnabled;
        public Integer inDetectionTimeoutSecsIos;
        public DetectionMode tripStartDetectionModeAndroid;
        public RecognitionMode tripStartDetectionModeIos;
        public RecognitionMode tripStartDetectionModeV2Ios;
        public DvpConfig dvpConfig;
        public List<DetectionMode> tripStartDetectionModeAndroidV2;

        public TripDetectionSdkConfigBuilder() {
            this.transitClassifierEnabled = false;
            this.cyclingClassifierEnabled = false;
            this.driverPassengerDetectionEnabled = false;
            this.tripStartDetectionModeAndroid = DetectionMode.Default;
            this.tripStartDetectionModeIos = RecognitionMode.Default;
            this.tripStartDetectionModeV2Ios = RecognitionMode.Default;
        }

    }
}
