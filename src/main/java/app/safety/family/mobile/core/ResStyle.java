package app.safety.family.mobile.core;

import com.evdaro.safefound.R;

// style resource ids of the invite screens.
public final class ResStyle {
    public static final int SafePath_Toolbar_ColorA_ColorH = R.style.SafePath_Toolbar_ColorA_ColorH;
    public static final int SafePath_Toolbar_Transparent_ColorC = R.style.SafePath_Toolbar_Transparent_ColorC;
}
