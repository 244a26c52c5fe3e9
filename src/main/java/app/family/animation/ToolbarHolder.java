package app.family.animation;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

public class ToolbarHolder extends i.b.a.k.a<ToolbarHolder, Toolbar> {

    public Drawable navigationIcon;
    public int tint;

    public ToolbarHolder(Toolbar view) {
        super(view);
    }

}
