package app.family.animation;

import com.mikhaellopez.circularimageview.CircularImageView;

public class CircularImageHolder extends com.airbnb.paris.proxies.BaseProxy<CircularImageHolder, CircularImageView> {

    public CircularImageHolder(CircularImageView view) {
        super(view);
    }

}
