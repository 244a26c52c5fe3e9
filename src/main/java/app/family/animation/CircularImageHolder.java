package app.family.animation;

import com.mikhaellopez.circularimageview.CircularImageView;

public class CircularImageHolder extends i.b.a.k.a<CircularImageHolder, CircularImageView> {

    public CircularImageHolder(CircularImageView view) {
        super(view);
    }

}
