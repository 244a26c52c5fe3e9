/*
 * Immutable data-retention settings struct with a Thrift codec in ADAPTER: two lists of
 * CustomDataType cleanup entries named for Android and iOS, and two short limits. write emits each
 * non-null field with its id and Thrift type, handing list elements to CustomDataType.ADAPTER;
 * read walks fields until the stop marker and fills a Builder whose limits start at 3 and 30. The
 * constructor takes the Builder's values and wraps lists in read-only views, and equals, hashCode
 * and toString cover all four fields.
 */
package app.sensor;

import java.io.IOException;

import app.codec.StructCodec;
import com.microsoft.thrifty.util.ProtocolUtil;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.protocol.ListMetadata;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DatastoreConfig {
    /**
     * Shared codec used to write and read this struct; it keeps no state.
     */
    public static final StructCodec<DatastoreConfig, Builder> ADAPTER = new DatastoreConfigAdapter();
    public final List<CustomDataType> customDataTypesCleanupConfigAndroid;
    public final List<CustomDataType> customDataTypesCleanupConfigIos;
    /**
     * Null only if a Builder explicitly holds null; read leaves the default 3 when field 3 is
     * absent.
     */
    public final Short maxDefaultNonTripRetentionDays;
    /**
     * Defaults to 30 through the Builder when field 4 is absent.
     */
    public final Short maxDefaultTripDataRetentionHours;

    public static final class DatastoreConfigAdapter implements StructCodec<DatastoreConfig, Builder> {
        @Override
        public void write(Protocol out, DatastoreConfig value) throws IOException {
            DatastoreConfig struct = (DatastoreConfig) value;
            out.writeStructBegin("DatastoreConfig");

            // A null list writes no field, and read then leaves it null, since the Builder's list
            // has no default.
            if (struct.customDataTypesCleanupConfigAndroid != null) {
                out.writeFieldBegin("custom_data_types_cleanup_config_android", 1, (byte) 15);
                // List header: element type 12, struct, and the element count, which read uses to
                // know how many elements follow.
                out.writeListBegin((byte) 12, struct.customDataTypesCleanupConfigAndroid.size());

                Iterator<CustomDataType> iterator = struct.customDataTypesCleanupConfigAndroid.iterator();
                while (iterator.hasNext()) {
                    CustomDataType element = iterator.next();
                    // Each element is written in full by its own codec, inside the list framing.
                    CustomDataType.ADAPTER.write(out, element);
                }

                // writeListEnd then writeFieldEnd close the list and the field in reverse order of
                // opening.
                out.writeListEnd();
                out.writeFieldEnd();
            }

            if (struct.customDataTypesCleanupConfigIos != null) {
                out.writeFieldBegin("custom_data_types_cleanup_config_ios", 2, (byte) 15);
                out.writeListBegin((byte) 12, struct.customDataTypesCleanupConfigIos.size());

                Iterator<CustomDataType> iterator1 = struct.customDataTypesCleanupConfigIos.iterator();
                while (iterator1.hasNext()) {
                    CustomDataType element = iterator1.next();
                    CustomDataType.ADAPTER.write(out, element);
                }

                out.writeListEnd();
                out.writeFieldEnd();
            }

            if (struct.maxDefaultNonTripRetentionDays != null) {
                // Thrift type 6 is a 16-bit integer; the Short is unboxed and written as is.
                out.writeFieldBegin("max_default_non_trip_retention_days", 3, (byte) 6);
                out.writeI16(struct.maxDefaultNonTripRetentionDays);
                out.writeFieldEnd();
            }

            if (struct.maxDefaultTripDataRetentionHours != null) {
                out.writeFieldBegin("max_default_trip_data_retention_hours", 4, (byte) 6);
                out.writeI16(struct.maxDefaultTripDataRetentionHours);
                out.writeFieldEnd();
            }

            // Stop marker ends the field sequence; read breaks on it.
            out.writeFieldStop();
            out.writeStructEnd();
        }

        @Override
        public DatastoreConfig read(Protocol in) throws EOFException, UnsupportedEncodingException, ProtocolException, IOException {
            Builder builder = new Builder();

            in.readStructBegin();
            FieldMetadata fieldHeader;
            while (true) {
                fieldHeader = in.readFieldBegin();
                // Type 0 is the stop field, the only way out of the loop.
                if (fieldHeader.typeId == 0) {
                    break;
                }

                switch (fieldHeader.fieldId) {
                    case 1:
                        // Field 1 must be a list (type 15); anything else is skipped and the
                        // Android list stays null.
                        if (fieldHeader.typeId == 15) {
                            ListMetadata listMetadata = in.readListBegin();
                            // Capacity comes from the declared size, and exactly that many
                            // elements are read, e.g. a size of 2 reads two CustomDataType structs
                            // before readListEnd.
                            ArrayList<CustomDataType> elements = new ArrayList<>(listMetadata.size);

                            for (int i = 0; i < listMetadata.size; ++i) {
                                elements.add((CustomDataType) CustomDataType.ADAPTER.read(in));
                            }

                            in.readListEnd();
                            // The Builder's list fields are snake_case, unlike its short fields.
                            builder.custom_data_types_cleanup_config_android = elements;
                        } else {
                            ProtocolUtil.skip(in, fieldHeader.typeId);
                        }
                        break;
                    case 2:
                        if (fieldHeader.typeId == 15) {
                            ListMetadata listMetadata1 = in.readListBegin();
                            ArrayList<CustomDataType> elements = new ArrayList<>(listMetadata1.size);

                            for (int i = 0; i < listMetadata1.size; ++i) {
                                elements.add((CustomDataType) CustomDataType.ADAPTER.read(in));
                            }

                            in.readListEnd();
                            builder.custom_data_types_cleanup_config_ios = elements;
                        } else {
                            ProtocolUtil.skip(in, fieldHeader.typeId);
                        }
                        break;
                    case 3:
                        if (fieldHeader.typeId == 6) {
                            // Replaces the default 3 only when the field has type 6; a mismatched
                            // type is skipped and 3 remains.
                            builder.maxDefaultNonTripRetentionDays = in.readI16();
                        } else {
                            ProtocolUtil.skip(in, fieldHeader.typeId);
                        }

                        break;
                    case 4:
                        if (fieldHeader.typeId == 6) {
                            // Same rule for field 4: e.g. input with only field 3 set to 7 decodes
                            // as 7 days and the default 30 hours, with both lists null.
                            builder.maxDefaultTripDataRetentionHours = in.readI16();
                        } else {
                            ProtocolUtil.skip(in, fieldHeader.typeId);
                        }

                        break;
                    // Unknown ids are skipped along with their whole value, so input with extra
                    // fields still decodes.
                    default:
                        ProtocolUtil.skip(in, fieldHeader.typeId);
                }

                // Called after every field, skipped ones included, to keep the protocol in step.
                in.readFieldEnd();
            }

            in.readStructEnd();

            return new DatastoreConfig(builder);
        }
    }

    public DatastoreConfig(Builder builder) {
        // unmodifiableList wraps without copying, so the view is backed by the Builder's list;
        // null stays null.
        this.customDataTypesCleanupConfigAndroid =
                builder.custom_data_types_cleanup_config_android == null ? null :
                Collections.unmodifiableList(builder.custom_data_types_cleanup_config_android);
        this.customDataTypesCleanupConfigIos =
                builder.custom_data_types_cleanup_config_ios == null ? null :
                Collections.unmodifiableList(builder.custom_data_types_cleanup_config_ios);
        this.maxDefaultNonTripRetentionDays = builder.maxDefaultNonTripRetentionDays;
        this.maxDefaultTripDataRetentionHours = builder.maxDefaultTripDataRetentionHours;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null) {
            return false;
        }

        if (!(other instanceof DatastoreConfig)) {
            return false;
        }

        DatastoreConfig that = (DatastoreConfig) other;
        // Lists compare element by element in order through List.equals; Shorts compare by value
        // through equals, since == on boxed values tests identity.
        return (
                (this.customDataTypesCleanupConfigAndroid == that.customDataTypesCleanupConfigAndroid || (this.customDataTypesCleanupConfigAndroid != null && this.customDataTypesCleanupConfigAndroid.equals(that.customDataTypesCleanupConfigAndroid))) &&
                        (this.customDataTypesCleanupConfigIos == that.customDataTypesCleanupConfigIos ||
                                (this.customDataTypesCleanupConfigIos != null && this.customDataTypesCleanupConfigIos.equals(that.customDataTypesCleanupConfigIos))) &&
                        (this.maxDefaultNonTripRetentionDays == that.maxDefaultNonTripRetentionDays ||
                                (this.maxDefaultNonTripRetentionDays != null && this.maxDefaultNonTripRetentionDays.equals(that.maxDefaultNonTripRetentionDays))) &&
                        (this.maxDefaultTripDataRetentionHours == that.maxDefaultTripDataRetentionHours ||
                                (this.maxDefaultTripDataRetentionHours != null && this.maxDefaultTripDataRetentionHours.equals(that.maxDefaultTripDataRetentionHours)))
        );
    }

    @Override
    public int hashCode() {
        // Each field's hash is XORed in and then multiplied by a fixed constant, so field order
        // matters; null contributes 0, and a list's hash depends on every element.
        int hash = 16777619;
        hash ^= (this.customDataTypesCleanupConfigAndroid == null) ? 0 : this.customDataTypesCleanupConfigAndroid.hashCode();
        hash *= -2128831035;
        hash ^= (this.customDataTypesCleanupConfigIos == null) ? 0 : this.customDataTypesCleanupConfigIos.hashCode();
        hash *= -2128831035;
        hash ^= (this.maxDefaultNonTripRetentionDays == null) ? 0 : this.maxDefaultNonTripRetentionDays.hashCode();
        hash *= -2128831035;
        hash ^= (this.maxDefaultTripDataRetentionHours == null) ? 0 : this.maxDefaultTripDataRetentionHours.hashCode();
        hash *= -2128831035;
        return hash;
    }

    @Override
    public String toString() {
        return "DatastoreConfig{" + "custom_data_types_cleanup_config_android=" + this.customDataTypesCleanupConfigAndroid + ", custom_data_types_cleanup_config_ios=" + this.customDataTypesCleanupConfigIos + ", max_default_non_trip_retention_days=" + this.maxDefaultNonTripRetentionDays + ", max_default_trip_data_retention_hours=" + this.maxDefaultTripDataRetentionHours + "}";
    }

    public static final class Builder {
        public List<CustomDataType> custom_data_types_cleanup_config_android;
        public List<CustomDataType> custom_data_types_cleanup_config_ios;
        /**
         * These defaults are what read returns for absent fields, e.g. an empty struct gives 3 and
         * 30.
         */
        public Short maxDefaultNonTripRetentionDays = 3;
        public Short maxDefaultTripDataRetentionHours = 30;
    }
}
