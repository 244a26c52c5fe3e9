package app.family.animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshHolder extends com.airbnb.paris.proxies.BaseProxy<SwipeRefreshHolder, SwipeRefreshLayout> {

    public SwipeRefreshHolder(SwipeRefreshLayout view) {
        super(view);
    }

}
