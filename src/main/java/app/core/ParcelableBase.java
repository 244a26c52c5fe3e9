/*
 * Turns subclasses into Parcels by reflection. writeToParcel writes the concrete class name, then
 * every public, non-static, non-final field in name order. CREATOR reads the name back, builds an
 * instance with its no-argument constructor and lets hydrate fill the fields in the same order.
 * The Parcel carries no field names, so writer and reader must walk the same sorted list and
 * handle the same types. Fields of other types are neither written nor read and keep their
 * defaults.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.utilities.GallevoUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

public abstract class ParcelableBase implements Parcelable {
    public static final Creator<ParcelableBase> CREATOR = new Creator<ParcelableBase>() {
        @Override
        public ParcelableBase createFromParcel(Parcel parcel) {
            try {
                // Class.newInstance needs an accessible no-argument constructor. Any lookup or
                // creation failure is logged and yields null instead of an object.
                ParcelableBase parcelable = (ParcelableBase) Class.forName(parcel.readString()).newInstance();
                hydrate(parcelable, parcel);
                return parcelable;
            } catch (ClassNotFoundException e) {
                GallevoUtil.logVerbose("GallevoParcelable$1", "createFromParcel", e.toString());
            } catch (InstantiationException e) {
                GallevoUtil.logVerbose("GallevoParcelable$1", "createFromParcel", e.toString());
            } catch (IllegalAccessException e) {
                GallevoUtil.logVerbose("GallevoParcelable$1", "createFromParcel", e.toString());
            }

            return null;
        }

        @Override
        public ParcelableBase[] newArray(int size) {
            return new ParcelableBase[size];
        }
    };

    /**
     * Shared by both directions because getFields returns fields in no fixed order, and sorting by
     * name gives writer and reader the same sequence.
     */
    public static Comparator<Field> compareMemberByName = new FieldNameComparator();

    @SuppressWarnings("unchecked")
    public static void hydrate(ParcelableBase parcelable, Parcel parcel) {
        try {
            Class<? extends ParcelableBase> cls = parcelable.getClass();
            // getFields includes inherited public fields, so superclass fields are placed in the
            // same name order as the subclass's own.
            Field[] fields = cls.getFields();
            Arrays.sort(fields, compareMemberByName);

            for (Field f : fields) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                    continue;
                }
                Class<?> clz = f.getType();
                if (String.class.isAssignableFrom(clz)) {
                    f.set(parcelable, parcel.readString());
                } else if (clz == int.class) {
                    f.set(parcelable, parcel.readInt());
                } else if (clz == long.class) {
                    f.set(parcelable, parcel.readLong());
                } else if (clz == boolean.class) {
                    // Booleans travel as one byte, 1 for true and 0 for false, matching
                    // writeToParcel.
                    f.set(parcelable, parcel.readByte() == 1);
                } else if (clz == double.class) {
                    f.set(parcelable, parcel.readDouble());
                } else if (clz == float.class) {
                    f.set(parcelable, parcel.readFloat());
                } else if (clz.isEnum()) {
                    String val = parcel.readString();
                    if (val != null) {
                        // Enums are restored by constant name. Enum.valueOf throws
                        // IllegalArgumentException for a name the type lacks, and only
                        // IllegalAccessException is caught here.
                        f.set(parcelable, Enum.valueOf((Class) f.getType(), val));
                    } else {
                        f.set(parcelable, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            GallevoUtil.logVerbose("GallevoParcelable", "hydrate", e.toString());
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The class name comes first so createFromParcel knows which type to build before reading
        // any field.
        out.writeString(this.getClass().getName());

        Field[] fields = this.getClass().getFields();
        Arrays.sort(fields, compareMemberByName);

        try {
            for (Field f : fields) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                    continue;
                }
                Class<?> clz = f.getType();
                if (String.class.isAssignableFrom(clz)) {
                    out.writeString((String) f.get(this));
                } else if (clz == int.class) {
                    out.writeInt(f.getInt(this));
                } else if (clz == long.class) {
                    out.writeLong(f.getLong(this));
                } else if (clz == boolean.class) {
                    out.writeByte(f.getBoolean(this) ? ((byte) 1) : 0);
                } else if (clz == double.class) {
                    out.writeDouble(f.getDouble(this));
                } else if (clz == float.class) {
                    out.writeFloat(f.getFloat(this));
                } else if (clz.isEnum()) {
                    //noinspection unchecked
                    Enum<?> val = (Enum<?>) f.get(this);
                    if (val != null) {
                        out.writeString(val.name());
                    } else {
                        // A null enum is written as a null string, so hydrate reads it back as
                        // null and the field sequence stays aligned.
                        out.writeString(null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            GallevoUtil.logVerbose("GallevoParcelable", "writeToParcel", e.toString());
        }
    }

    public static class FieldNameComparator implements Comparator<Field> {
        @Override
        public int compare(Field lhs, Field rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    }
}
