/*
 * A Parcelable holding two ints, written as fields 2 and 3 of one framed object, with
 * IntPairParcelCreator as its CREATOR.
 */
package app.dataitem;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BaseParcelable;
import app.util.ParcelWriter;

public final class IntPairParcel extends BaseParcelable {
    public static final Parcelable.Creator<IntPairParcel> CREATOR = new IntPairParcelCreator();
    public final int first;
    public final int second;

    public IntPairParcel(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel);
        // A reader matching fields by id must use 2 for first and 3 for second.
        ParcelWriter.writeInt(parcel, 2, this.first);
        ParcelWriter.writeInt(parcel, 3, this.second);
        ParcelWriter.finishObject(parcel, header);
    }
}
