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
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);

        View view = LayoutInflater.from(app).inflate(LayoutIds.abc_action_bar_title_item, null);
        assertNotNull(view.findViewById(androidx.appcompat.R.id.action_bar_title));
        assertEquals("Navigate home", app.getString(StringIds.abc_action_bar_home_description));
        assertEquals("Safe and Found", app.getString(StringResources.app_name));
    }
}
