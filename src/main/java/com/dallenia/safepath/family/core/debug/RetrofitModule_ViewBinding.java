/*
 * Binds RetrofitModule's five views by id, casting each one to its field's type. It attaches no
 * listeners, because RetrofitModule wires its own in a(inflater, root). unbind nulls the fields
 * and may succeed only once.
 */
package com.dallenia.safepath.family.core.debug;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import app.resources2.ResourceIds2;

import butterknife.internal.Utils;

public class RetrofitModule_ViewBinding implements Unbinder {

    public RetrofitModule target;

    public RetrofitModule_ViewBinding(final RetrofitModule target, final View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // the wrong type.
        target.apiPathAutoCompleteTextView = Utils.findRequiredViewAsType(source, ResourceIds2.debug_retrofit_api_path_value_autocomplete, "field 'apiPathAutoCompleteTextView'", AutoCompleteTextView.class);
        target.currentApiPathTextView = Utils.findRequiredViewAsType(source, ResourceIds2.debug_retrofit_current_api_path, "field 'currentApiPathTextView'", TextView.class);
        target.urlAutoCompleteTextView = Utils.findRequiredViewAsType(source, ResourceIds2.debug_retrofit_url_value_autocomplete, "field 'urlAutoCompleteTextView'", AutoCompleteTextView.class);
        target.currentUrlTextView = Utils.findRequiredViewAsType(source, ResourceIds2.debug_retrofit_current_url, "field 'currentUrlTextView'", TextView.class);
        target.loggingSpinner = Utils.findRequiredViewAsType(source, ResourceIds2.debug_retrofit_logging_spinner, "field 'loggingSpinner'", Spinner.class);
    }

    @Override
    public void unbind() {
        RetrofitModule target = this.target;
        // A second call to unbind throws because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.apiPathAutoCompleteTextView = null;
            target.currentApiPathTextView = null;
            target.urlAutoCompleteTextView = null;
            target.currentUrlTextView = null;
            target.loggingSpinner = null;
        }
    }
}
