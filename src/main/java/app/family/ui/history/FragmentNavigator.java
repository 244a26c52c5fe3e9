package app.family.ui.history;

import androidx.fragment.app.Fragment;

import app.AnimationResources;
import app.IdResources;

import g.m.a.d;
import g.m.a.i_2;
import g.m.a.p_2;

public class FragmentNavigator {
    public enum Transition {
        SLIDE_HORIZONTAL,
        FADE,
        NONE,
    }

    public final d host;
    public final int containerId;

    public FragmentNavigator(d host) {
        this(host, IdResources.fragment_container);
    }

    public FragmentNavigator(d host, int containerId) {
        this.host = host;
        this.containerId = containerId;
    }

    public void show(Fragment fragment) {
        if (fragment != null) {
            p_2 fragmentTransaction = fragmentManager()
                .beginTransaction();

            fragmentTransaction.a(
                containerId,
                fragment,
                tagOf(fragment),
                1
            );

            fragmentTransaction.a();
        }
    }

    public Fragment currentFragment() {
        return fragmentManager().findFragmentById(containerId);
    }

    public void showWithTransition(Fragment fragment, Transition transition) {
        if (fragment != null) {
            p_2 fragmentTransaction = fragmentManager()
                .beginTransaction();

            if (transition != null) {
                switch (transition) {
                    case SLIDE_HORIZONTAL:
                        fragmentTransaction.b_3 = AnimationResources.enter_from_right;
                        fragmentTransaction.c = AnimationResources.exit_to_left;
                        fragmentTransaction.d = AnimationResources.enter_from_left;
                        fragmentTransaction.e = AnimationResources.exit_to_right;
                        break;
                    case FADE:
                        fragmentTransaction.b_3 = android.R.anim.fade_in;
                        fragmentTransaction.c = android.R.anim.fade_out;
                        fragmentTransaction.d = android.R.anim.fade_in;
                        fragmentTransaction.e = android.R.anim.fade_out;
                        break;
                }
            }

            fragmentTransaction.a(
                containerId,
                fragment,
                tagOf(fragment)
            );

            fragmentTransaction.a(tagOf(fragment));

            fragmentTransaction.a();
        }
    }

    public final String tagOf(Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }

    public final i_2 fragmentManager() {
        return host.getSupportFragmentManager();
    }
}
