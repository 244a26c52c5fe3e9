/*
 * Holds an avatar image's Uri and modification date and keeps a derived signature in step with
 * them. Both constructors and both setters call updateSignature, so the signature is rebuilt
 * whenever a value changes through them. Avatars move between Android components as Parcelables:
 * writeToParcel writes the Uri string and then the date as JSON, and the Parcel constructor reads
 * them back in that same order.
 */
package com.dallenia.safepath.family.core.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.di.factory.AppHelper;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import java.util.Date;
import java.util.Objects;

public class Avatar implements Parcelable {

    public Uri uri;
    public Date modifiedDate;
    /**
     * Rebuilt only by updateSignature. Assigning uri or modifiedDate directly skips that step and
     * leaves this value stale.
     */
    public Key signature;

    public Avatar(Uri uri, Date modifiedDate) {
        this.uri = uri;
        this.modifiedDate = modifiedDate;
        updateSignature();
    }

    public Avatar(Parcel in) {
        uri = Uri.parse(in.readString());
        modifiedDate = AppHelper.getJsonSerializer().fromJson(in.readString(), Date.class);
        updateSignature();
    }

    /**
     * Joins the Uri string and the date string into one key, so a changed date alone yields a new
     * signature. Both fields must be non-null, or toString throws.
     */
    private void updateSignature() {
        signature = new ObjectKey(uri.toString() + modifiedDate.toString());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Avatar avatar = (Avatar) o;
        // Equality uses only uri and modifiedDate, the same two fields hashCode uses. The derived
        // signature is left out.
        return Objects.equals(avatar.getPhotoUri(), getPhotoUri()) &&
                Objects.equals(avatar.getModifiedDate(), getModifiedDate());
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public Uri getPhotoUri() {
        return uri;
    }

    public Key getSignature() {
        return signature;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri, modifiedDate);
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
        updateSignature();
    }

    public void setPhotoUri(Uri photoUri) {
        this.uri = photoUri;
        updateSignature();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must stay in the order that Avatar(Parcel) reads them.
        dest.writeString(uri.toString());
        dest.writeString(AppHelper.getJsonSerializer().toJson(modifiedDate));
    }

    public static final Creator<Avatar> CREATOR = new Creator<Avatar>() {
        @Override
        public Avatar createFromParcel(Parcel in) {
            return new Avatar(in);
        }

        @Override
        public Avatar[] newArray(int size) {
            return new Avatar[size];
        }
    };
}
