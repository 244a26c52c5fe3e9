package com.dallenia.safepath.family.core.data.model;

import android.content.Context;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

/**
 * An invitation of a family member by phone number or email. The avatar is uploaded on its own.
 */
public class InvitationRequest {
    public String name;
    public String email;
    public DeviceRole role;
    public PhoneNumber phoneNumber;
    public transient Avatar avatar;

    public Avatar getAvatar() {
        return avatar;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public static class Builder {
        public InvitationRequest request = new InvitationRequest();

        public Builder(Context context) {
        }

        public Builder name(String name) {
            request.name = name;
            return this;
        }

        public Builder avatar(Avatar avatar) {
            request.avatar = avatar;
            return this;
        }

        public Builder email(String email) {
            request.email = email;
            return this;
        }

        public Builder role(DeviceRole role) {
            request.role = role;
            return this;
        }

        public Builder phoneNumber(PhoneNumber phoneNumber) {
            request.phoneNumber = phoneNumber;
            return this;
        }

        public InvitationRequest build() {
            return request;
        }
    }
}
