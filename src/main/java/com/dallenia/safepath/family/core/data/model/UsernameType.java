/*
 * Names the kind of username, email or phone number; Gson maps the JSON strings "email" and
 * "phoneNumber" to these constants.
 */
package com.dallenia.safepath.family.core.data.model;

import com.google.gson.annotations.SerializedName;

public enum UsernameType {
	@SerializedName("email")
	EMAIL,

	@SerializedName("phoneNumber")
	PHONE_NUMBER
}
