package app.dataitem;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a FileDescriptorParcel back from the fields its writeToParcel writes (2: value, 3: descriptor). */
public final class FileDescriptorParcelCreator implements Parcelable.Creator<FileDescriptorParcel> {

    @Override
    public FileDescriptorParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int value = 0;
        ParcelFileDescriptor descriptor = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    value = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    descriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FileDescriptorParcel(value, descriptor);
    }

    @Override
    public FileDescriptorParcel[] newArray(int size) {
        return new FileDescriptorParcel[size];
    }
}
