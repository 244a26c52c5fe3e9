package app.family.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreenNavigationTest {

    private static View child(FrameLayout parent, int id) {
        FrameLayout view = new FrameLayout(parent.getContext());
        view.setId(id);
        parent.addView(view);
        return view;
    }

    @Test
    public void navigatorShowsFragmentsAndStacksTransitions() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(IdResources.fragment_container);
        activity.setContentView(container);
        FragmentNavigator navigator = new FragmentNavigator(activity);

        Fragment first = new Fragment();
        navigator.show(first);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(first, navigator.currentFragment());

        Fragment second = new Fragment();
        navigator.showWithTransition(second, FragmentNavigator.Transition.SLIDE_HORIZONTAL);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(second, navigator.currentFragment());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.getSupportFragmentManager().popBackStackImmediate();
        assertSame(first, navigator.currentFragment());
    }

    @Test
    public void stateControllerShowsOneContainerAtATime() {
        FrameLayout root = new FrameLayout(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        FrameLayout empty = (FrameLayout) child(root, IdResources.view_empty_container);
        View loading = child(root, IdResources.view_loading_container);
        View error = child(root, IdResources.view_error_container);
        TextView emptyText = new TextView(root.getContext());
        emptyText.setId(IdResources.view_empty_text_view);
        empty.addView(emptyText);
        ViewStateController controller = new ViewStateController(root);

        controller.showEmpty(app.StringResources.app_name, -1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(root.getContext().getString(app.StringResources.app_name), emptyText.getText().toString());

        controller.showError("offline", -1);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
