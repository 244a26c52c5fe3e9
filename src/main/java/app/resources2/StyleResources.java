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
    public static final int SafePath_CircularImageView_Stroke_ColorD = R.style.SafePath_CircularImageView_Stroke_ColorD;
    public static final int SafePath_CircularImageView_Stroke_ColorE = R.style.SafePath_CircularImageView_Stroke_ColorE;
    public static final int SafePath_CircularImageView_Stroke_ColorH = R.style.SafePath_CircularImageView_Stroke_ColorH;
    public static final int SafePath_CircularImageView_Stroke_ColorL = R.style.SafePath_CircularImageView_Stroke_ColorL;
    public static final int SafePath_ImageView_Circle_Solid_ColorH_Stroke_ColorA = R.style.SafePath_ImageView_Circle_Solid_ColorH_Stroke_ColorA;
    public static final int SafePath_ImageView_Circle_Solid_ColorH_Stroke_ColorE = R.style.SafePath_ImageView_Circle_Solid_ColorH_Stroke_ColorE;
    public static final int SafePath_ImageView_Circle_Solid_ColorH_Stroke_ColorF = R.style.SafePath_ImageView_Circle_Solid_ColorH_Stroke_ColorF;
    public static final int SafePath_ImageView_Circle_Solid_ColorH_Stroke_ColorH = R.style.SafePath_ImageView_Circle_Solid_ColorH_Stroke_ColorH;
    public static final int SafePath_Line_ColorF = R.style.SafePath_Line_ColorF;
    public static final int SafePath_Line_ColorH_30 = R.style.SafePath_Line_ColorH_30;
    public static final int SafePath_SwipeRefreshLayout = R.style.SafePath_SwipeRefreshLayout;
    public static final int SafePath_TextView_DaySelectorActive = R.style.SafePath_TextView_DaySelectorActive;
    public static final int SafePath_TextView_DaySelectorInactive = R.style.SafePath_TextView_DaySelectorInactive;
    public static final int SafePath_TextView_DaySelectorSelected = R.style.SafePath_TextView_DaySelectorSelected;
    public static final int SafePath_Text_Caption_ColorC = R.style.SafePath_Text_Caption_ColorC;
    public static final int SafePath_Text_Caption_ColorD = R.style.SafePath_Text_Caption_ColorD;
    public static final int SafePath_Text_Caption_ColorH = R.style.SafePath_Text_Caption_ColorH;
    public static final int SafePath_Text_Subheader_Bold_ColorC = R.style.SafePath_Text_Subheader_Bold_ColorC;
    public static final int SafePath_Text_Title_ColorC = R.style.SafePath_Text_Title_ColorC;
    public static final int SafePath_Toolbar_ColorA_ColorH_Elevation4 = R.style.SafePath_Toolbar_ColorA_ColorH_Elevation4;
    public static final int TransparentProgressDialog = R.style.TransparentProgressDialog;
}
