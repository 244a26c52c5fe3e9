package app.client.main.features.welcome;

import android.text.style.ClickableSpan;
import android.view.View;

import app.resources2.ResourceIds3;
import app.setup.BaseActivity;

/** The welcome screen's "sign in" link: opens the login screen. */
public class SignInLinkSpan extends ClickableSpan {
    public final BaseActivity activity;

    public SignInLinkSpan(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity2(ResourceIds3.LoginActivity);
    }
}
