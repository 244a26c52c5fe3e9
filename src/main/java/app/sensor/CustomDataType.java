package app.sensor;

import com.gallevo.sdk.utilities.GallevoUtil;
import com.gallevo.sdk.detection.DataType;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

public final class CustomDataType  {
    public static final i.n.a.a<CustomDataType, CustomDataType.Builder> ADAPTER = new DataCleanupConfigAdapter();
    public final DataType dataType;
    public final Short maxNonTripRetentionDays;
    public final Short maxTripDataRetentionHours;

    public static final class DataCleanupConfigAdapter implements i.n.a.a<CustomDataType, Builder> {

        public void a(i.n.a.b.f_2 protocol, Object struct) {
            CustomDataType entity = (CustomDataType)struct;
            protocol.c("DataTypeCleanupConfig");
            if(entity.dataType != null) {
                protocol.a("data_type", 1, (byte)8);
                protocol.a(entity.dataType.value);
                protocol.F();
            }

            if(entity.maxNonTripRetentionDays != null) {
                protocol.a("max_non_trip_retention_days", 2, (byte)6);
                protocol.a(entity.maxNonTripRetentionDays.shortValue());
                protocol.F();
            }

            if(entity.maxTripDataRetentionHours != null) {
                protocol.a("max_trip_data_retention_hours", 3, (byte)6);
                protocol.a(entity.maxTripDataRetentionHours.shortValue());
                protocol.F();
            }

            protocol.G();
            protocol.J();
        }

        public Object a(i.n.a.b.f_2 protocol) throws EOFException, UnsupportedEncodingException, ProtocolException {
            Builder builder = new Builder();
            protocol.D();

            while(true) {
                i.n.a.b.b field = protocol.c();
                // A field type of 0 marks the end of the struct.
                if(field.a == 0) {
                    protocol.E();
                    return new CustomDataType(builder);
                }

                switch(field.b) {
                    case 1:
                        if(field.a != 8) {
                            i.k.a.b.d.r.g_2.a(protocol, field.a);
                        } else {
                            builder.dataType = DataType.fromValue(protocol.g());
                        }
                        break;
                    case 2:
                        if(field.a != 6) {
                            i.k.a.b.d.r.g_2.a(protocol, field.a);
                        } else {
                            builder.maxNonTripRetentionDays = Short.valueOf(protocol.f());
                        }
                        break;
                    case 3:
                        if(field.a != 6) {
                            i.k.a.b.d.r.g_2.a(protocol, field.a);
                        } else {
                            builder.maxTripDataRetentionHours = Short.valueOf(protocol.f());
                        }
                        break;
                    default:
                        i.k.a.b.d.r.g_2.a(protocol, field.a);
                }

                protocol.e();
            }
        }
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(other == null) {
            return false;
        } else if(!(other instanceof CustomDataType)) {
            return false;
        } else {
            CustomDataType that = (CustomDataType)other;
            if((this.dataType != that.dataType) && ((this.dataType == null) || (!this.dataType.equals(that.dataType)))) {
                return false;
            } else if((this.maxNonTripRetentionDays != that.maxNonTripRetentionDays) && ((this.maxNonTripRetentionDays == null) || (!this.maxNonTripRetentionDays.equals(that.maxNonTripRetentionDays)))) {
                return false;
            } else {
                return (this.maxTripDataRetentionHours == that.maxTripDataRetentionHours) || ((this.maxTripDataRetentionHours != null) && (this.maxTripDataRetentionHours.equals(that.maxTripDataRetentionHours)));
            }
        }
    }

    public int hashCode() {
        int multiplier = -2128831035;
        int hash = 16777619 ^ (this.dataType == null?0:this.dataType.hashCode());
        hash = hash * multiplier ^ (this.maxNonTripRetentionDays == null?0:this.maxNonTripRetentionDays.hashCode());
        hash = hash * multiplier ^ (this.maxTripDataRetentionHours == null?0:this.maxTripDataRetentionHours.hashCode());
        return hash * multiplier;
    }

    public String toString() {
        return GallevoUtil.newStringBuilder("DataTypeCleanupConfig{").append("data_type=").append(this.dataType).append(", ").append("max_non_trip_retention_days=").append(this.maxNonTripRetentionDays).append(", ").append("max_trip_data_retention_hours=").append(this.maxTripDataRetentionHours).append("}").toString();
    }

    public CustomDataType(CustomDataType.Builder builder) {
        this.dataType = builder.dataType;
        this.maxNonTripRetentionDays = builder.maxNonTripRetentionDays;
        this.maxTripDataRetentionHours = builder.maxTripDataRetentionHours;
    }

    public static final class Builder {
        public DataType dataType;
        public Short maxNonTripRetentionDays;
        public Short maxTripDataRetentionHours;
    }

}
