package com.dallenia.safepath.family.core.data.model;

import i.k.e.w.b;

public enum UsernameType {
	@b("email")
	EMAIL,

	@b("phoneNumber")
	PHONE_NUMBER
}
