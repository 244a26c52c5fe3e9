package app.family.animation;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

public class ToolbarHolder extends com.airbnb.paris.proxies.BaseProxy<ToolbarHolder, Toolbar> {

    public Drawable navigationIcon;
    public int tint;

    public ToolbarHolder(Toolbar view) {
        super(view);
    }

}
