package io.common.util

import java.util.Locale

/** The value as a whole percentage figure, e.g. 72.6f -> "73" (the caller appends the sign). */
fun Float.getFormattedPercentString(): String = String.format(Locale.getDefault(), "%.0f", this)
