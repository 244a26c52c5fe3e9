package com.dallenia.safepath.family.core.data.model;

import i.k.f.a.h_2;

public interface PhoneNumberData {
    h_2 getPhoneNumber();
}
