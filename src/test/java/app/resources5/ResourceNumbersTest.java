package app.resources5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources3.StringResources;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceNumbersTest {

    @Test
    public void holderNumbersReachTheLinkedResources() {
        Application application = RuntimeEnvironment.getApplication();
        application.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);

        View view = LayoutInflater.from(application).inflate(LayoutIds.abc_action_bar_title_item, null);
        assertNotNull(view.findViewById(androidx.appcompat.R.id.action_bar_title));
        View screen = LayoutInflater.from(application).inflate(app.resources2.LayoutIds.activity_app_update_required, null);
        assertNotNull(screen.findViewById(app.resources2.ResourceIds2.app_update_required_button));
        assertEquals("Navigate home", application.getString(StringIds.abc_action_bar_home_description));
        assertEquals("Safe and Found", application.getString(StringResources.app_name));
    }
}
