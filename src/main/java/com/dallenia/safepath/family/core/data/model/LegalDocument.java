package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The terms and privacy policy that the user accepts, with their HTML description; the legal document screen takes
 * it as its intent's parcelable extra.
 */
public class LegalDocument implements Parcelable {
    public String description;
    public String termsConditionsUrl;
    public String privacyPolicyUrl;
    public boolean acceptanceRequired;

    public String getDescription() {
        return description;
    }

    public String getTermsConditionsUrl() {
        return termsConditionsUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public boolean isAcceptanceRequired() {
        return acceptanceRequired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(termsConditionsUrl);
        dest.writeString(privacyPolicyUrl);
        dest.writeByte(acceptanceRequired ? (byte) 1 : 0);
    }

    public static final Creator<LegalDocument> CREATOR = new Creator<LegalDocument>() {
        @Override
        public LegalDocument createFromParcel(Parcel source) {
            LegalDocument document = new LegalDocument();
            document.description = source.readString();
            document.termsConditionsUrl = source.readString();
            document.privacyPolicyUrl = source.readString();
            document.acceptanceRequired = source.readByte() != 0;
            return document;
        }

        @Override
        public LegalDocument[] newArray(int size) {
            return new LegalDocument[size];
        }
    };
}
