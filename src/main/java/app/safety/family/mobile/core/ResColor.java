package app.safety.family.mobile.core;

import com.evdaro.safefound.R;

// color resource ids of the invite screens.
public final class ResColor {
    public static final int C = R.color.C;
}
