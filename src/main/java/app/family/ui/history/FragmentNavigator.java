/*
 * Puts fragments into one container view of a host activity. show adds a fragment on top of what
 * is already there, with no back stack entry. showWithTransition replaces the container's content,
 * can animate, and records the step on the back stack so Back brings back the previous fragment.
 * Both methods tag fragments with their class's simple name, and currentFragment reads what now
 * fills the container.
 */
package app.family.ui.history;

import androidx.fragment.app.Fragment;

import app.AnimationResources;
import app.IdResources;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentNavigator {
    public enum Transition {
        SLIDE_HORIZONTAL,
        FADE,
        NONE,
    }

    public final FragmentActivity host;
    public final int containerId;

    public FragmentNavigator(FragmentActivity host) {
        // The one-argument form always uses IdResources.fragment_container as the container.
        this(host, IdResources.fragment_container);
    }

    public FragmentNavigator(FragmentActivity host, int containerId) {
        this.host = host;
        this.containerId = containerId;
    }

    /**
     * A null fragment is ignored. commit() only schedules the transaction, so currentFragment can
     * still return the old fragment right after this returns.
     */
    public void show(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager()
                .beginTransaction();

            fragmentTransaction.add(
                containerId,
                fragment,
                tagOf(fragment)
            );

            fragmentTransaction.commit();
        }
    }

    public Fragment currentFragment() {
        // Returns the most recently added fragment attached to containerId, or null if none.
        return fragmentManager().findFragmentById(containerId);
    }

    public void show(Fragment fragment, Transition transition) {
        showWithTransition(fragment, transition);
    }

    public void showWithTransition(Fragment fragment, Transition transition) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager()
                .beginTransaction();

            if (transition != null) {
                // Null and NONE both skip the switch, so the replace runs with no custom
                // animations. The four arguments are enter, exit, pop enter and pop exit, so Back
                // plays the slide in reverse.
                switch (transition) {
                    case SLIDE_HORIZONTAL:
                        fragmentTransaction.setCustomAnimations(AnimationResources.enter_from_right, AnimationResources.exit_to_left,
                                AnimationResources.enter_from_left, AnimationResources.exit_to_right);
                        break;
                    case FADE:
                        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                                android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                }
            }

            fragmentTransaction.replace(
                containerId,
                fragment,
                tagOf(fragment)
            );

            // The back stack entry's name is the same simple class name as the tag, so
            // popBackStack can unwind by that name; two instances of one class share both tag and
            // name.
            fragmentTransaction.addToBackStack(tagOf(fragment));

            fragmentTransaction.commit();
        }
    }

    public final String tagOf(Fragment fragment) {
        // Only the simple name is used, so classes with the same name in different packages get
        // the same tag.
        return fragment.getClass().getSimpleName();
    }

    public final FragmentManager fragmentManager() {
        return host.getSupportFragmentManager();
    }

    // the same calls under the names some screens use
    public Fragment getCurrentFragment() {
        return currentFragment();
    }

    public void showFragment(Fragment fragment) {
        show(fragment);
    }

    public void showFragment(Fragment fragment, Transition transition) {
        showWithTransition(fragment, transition);
    }

    public void navigate(Fragment fragment, Transition transition) {
        showWithTransition(fragment, transition);
    }
}
