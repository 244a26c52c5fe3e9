/*
 * Single-method contract for types that expose a libphonenumber PhoneNumber.
 */
package com.dallenia.safepath.family.core.data.model;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

public interface PhoneNumberData {
    PhoneNumber getPhoneNumber();
}
