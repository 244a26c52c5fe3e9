package app.family.animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshHolder extends i.b.a.k.a<SwipeRefreshHolder, SwipeRefreshLayout> {

    public SwipeRefreshHolder(SwipeRefreshLayout view) {
        super(view);
    }

}
