package app.sensor;

import com.gallevo.sdk.utilities.GallevoUtil;
import com.gallevo.sdk.detection.DataType;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class EnabledTypeConfig {
    public static final i.n.a.a<EnabledTypeConfig, DataTypeUploadConfigBuilder> ADAPTER = new DataTypeUploadConfigAdapter();

    public final DataType dataType;

    public final Boolean only_on_wifi;

    public final Boolean only_when_charging;

    public final Boolean only_on_debug_upload;

    public EnabledTypeConfig(DataTypeUploadConfigBuilder builder) {
        this.dataType = builder.dataType;
        this.only_on_wifi = builder.onlyOnWifi;
        this.only_when_charging = builder.onlyWhenCharging;
        this.only_on_debug_upload = builder.onlyOnDebugUpload;
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof EnabledTypeConfig)) {
            return false;
        }
        EnabledTypeConfig that = (EnabledTypeConfig) o;
        if ((this.dataType == that.dataType || (this.dataType != null && this.dataType.equals(that.dataType))) && ((this.only_on_wifi == that.only_on_wifi || (this.only_on_wifi != null && this.only_on_wifi.equals(that.only_on_wifi))) && (this.only_when_charging == that.only_when_charging || (this.only_when_charging != null && this.only_when_charging.equals(that.only_when_charging))))) {
            if (this.only_on_debug_upload != that.only_on_debug_upload) {
                if (this.only_on_debug_upload == null || !this.only_on_debug_upload.equals(that.only_on_debug_upload)) {
                    z = false;
                } else {
                    return z;
                }
            }
            return z;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (((((((16777619 ^ (this.dataType == null ? 0 : this.dataType.hashCode())) * -2128831035) ^ (this.only_on_wifi == null ? 0 : this.only_on_wifi.hashCode())) * -2128831035) ^ (this.only_when_charging == null ? 0 : this.only_when_charging.hashCode())) * -2128831035) ^ (this.only_on_debug_upload == null ? 0 : this.only_on_debug_upload.hashCode())) * -2128831035;
    }

    @Override
    public String toString() {
        return new StringBuilder("DataTypeUploadConfig").append('{').append("dataType").append('=').append(this.dataType).append(", ").append("only_on_wifi").append('=').append(this.only_on_wifi).append(", ").append("only_when_charging").append('=').append(this.only_when_charging).append(", ").append("only_on_debug_upload").append('=').append(this.only_on_debug_upload).append('}').toString();
    }

    public static final class DataTypeUploadConfigAdapter implements i.n.a.a<EnabledTypeConfig, DataTypeUploadConfigBuilder> {

        public void a(i.n.a.b.f_2 prot, Object value) {
            EnabledTypeConfig replacements = (EnabledTypeConfig) value;
            prot.c("DataTypeUploadConfig");
            if (replacements.dataType != null) {
                prot.a("dataType", 4, (byte) 8);
                prot.a(replacements.dataType.value);
                prot.F();
            }
            if (replacements.only_on_wifi != null) {
                prot.a("only_on_wifi", 1, (byte) 2);
                GallevoUtil.writeBooleanFlag(replacements.only_on_wifi, prot);
            }
            if (replacements.only_when_charging != null) {
                prot.a("only_when_charging", 2, (byte) 2);
                GallevoUtil.writeBooleanFlag(replacements.only_when_charging, prot);
            }
            if (replacements.only_on_debug_upload != null) {
                prot.a("only_on_debug_upload", 3, (byte) 2);
                GallevoUtil.writeBooleanFlag(replacements.only_on_debug_upload, prot);
            }
            prot.G();
            prot.J();
        }

        public Object a(i.n.a.b.f_2 prot) throws EOFException, UnsupportedEncodingException, ProtocolException {
            DataTypeUploadConfigBuilder builder = new DataTypeUploadConfigBuilder();
            prot.D();
            while (true) {
                i.n.a.b.b f = prot.c();
                switch (f.a) {
                    case (byte) 0:
                        prot.E();
                        return new EnabledTypeConfig(builder);
                    default:
                        switch (f.b) {
                            case (short) 1:
                                if (f.a == (byte) 2) {
                                    builder.onlyOnWifi = prot.a();
                                    break;
                                }
                                i.k.a.b.d.r.g_2.a(prot, f.a);
                                break;
                            case (short) 2:
                                if (f.a == (byte) 2) {
                                    builder.onlyWhenCharging = prot.a();
                                    break;
                                }
                                i.k.a.b.d.r.g_2.a(prot, f.a);
                                break;
                            case (short) 3:
                                if (f.a == (byte) 2) {
                                    builder.onlyOnDebugUpload = prot.a();
                                    break;
                                }
                                i.k.a.b.d.r.g_2.a(prot, f.a);
                                break;
                            case (short) 4:
                                if (f.a == (byte) 8) {
                                    builder.dataType = DataType.findByValue(prot.g());
                                    break;
                                }
                                i.k.a.b.d.r.g_2.a(prot, f.a);
                                break;
                            default:
                                i.k.a.b.d.r.g_2.a(prot, f.a);
                                break;
                        }
                        prot.e();
                }
            }
        }
    }

    public static final class DataTypeUploadConfigBuilder {
        public DataType dataType;
        public Boolean onlyOnDebugUpload = false;
        public Boolean onlyOnWifi = false;
        public Boolean onlyWhenCharging = false;

        public DataTypeUploadConfigBuilder() {
        }
    }
}
