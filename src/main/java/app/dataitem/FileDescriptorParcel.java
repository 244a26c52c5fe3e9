/*
 * A Parcelable pairing an int with a ParcelFileDescriptor, written as one framed object with field
 * ids 2 and 3.
 */
package app.dataitem;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import app.parcel.BaseParcelable;
import app.util.ParcelWriter;

public final class FileDescriptorParcel extends BaseParcelable {
    public static final Parcelable.Creator<FileDescriptorParcel> CREATOR = new FileDescriptorParcelCreator();
    public final int value;
    public final ParcelFileDescriptor fileDescriptor;

    public FileDescriptorParcel(int value, ParcelFileDescriptor parcelFileDescriptor) {
        this.value = value;
        this.fileDescriptor = parcelFileDescriptor;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields must be written between beginObject and finishObject, which receives the value
        // returned here.
        int header = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 2, this.value);
        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which makes ParcelFileDescriptor close the held
        // descriptor once it is written.
        ParcelWriter.writeParcelable(parcel, 3, this.fileDescriptor, flags | 1, false);
        ParcelWriter.finishObject(parcel, header);
    }
}
