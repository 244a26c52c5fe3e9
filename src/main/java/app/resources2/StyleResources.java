/*
 * The style resources that the code names through this holder. Their numbers are the linked R's
 * (src/main/res and the libraries, made by aapt), so they stay constants that annotations accept.
 */
package app.resources2;

import com.evdaro.safefound.R;

public final class StyleResources {
    public static final int SafePath_ImageView_Circle_Solid_ColorF_Stroke_ColorH = R.style.SafePath_ImageView_Circle_Solid_ColorF_Stroke_ColorH;
    public static final int SafePath_ImageView_Circle_Solid_ColorK_Stroke_ColorH = R.style.SafePath_ImageView_Circle_Solid_ColorK_Stroke_ColorH;
    public static final int SafePath_Toolbar_ColorA_ColorH = R.style.SafePath_Toolbar_ColorA_ColorH;
    public static final int SafePath_Toolbar_Transparent_ColorH = R.style.SafePath_Toolbar_Transparent_ColorH;
}
