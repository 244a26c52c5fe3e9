/*
 * Applies the spinner's chosen mode to the RetrofitModule's settings each time an item is
 * selected.
 */
package app.debug;

import android.view.View;
import android.widget.AdapterView;

import com.dallenia.safepath.family.core.debug.RetrofitModule;

import okhttp3.logging.HttpLoggingInterceptor;

public class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final RetrofitModule module;

    public ModeSpinnerListener(RetrofitModule module) {
        this.module = module;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The item's text must exactly match a constant name, or valueOf throws
        // IllegalArgumentException.
        HttpLoggingInterceptor.Level mode
                = HttpLoggingInterceptor.Level.valueOf(adapterView.getItemAtPosition(position).toString());
        this.module.settings.setLevel(mode);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
