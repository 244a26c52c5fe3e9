/*
 * A debug-drawer panel that changes the server base URL, the API path and the HTTP logging level.
 * a(inflater, root) inflates the layout, binds the views and fills two autocomplete fields with
 * suggestions from string-array resources. It shows the current values from ApiClient and sets the
 * spinner to the interceptor's current level. The save button validates the URL, resets local
 * stores, sets the new URL and path in ApiClient, then relaunches the app and ends the process.
 * Level changes go through ModeSpinnerListener, which gets this module; the no-argument lifecycle
 * methods do nothing.
 */
package com.dallenia.safepath.family.core.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.data.database.AppSyncDatabaseManager;
import com.dallenia.safepath.family.core.data.database.PersistentSafeZoneEventDatabaseManager;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.SafeApp;
import app.resources2.StringResources;
import api.ApiClient;
import app.debug.ModeSpinnerListener;
import app.di.factory.AppHelper;
import app.settings.DeviceSettings;

import com.evernote.android.job.JobManager;

import java.util.Arrays;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import io.palaima.debugdrawer.base.DebugModule;

import jonathanfinerty.once.Once;

public class RetrofitModule implements DebugModule {

    @BindView(ResourceIds2.debug_retrofit_api_path_value_autocomplete)
    public AutoCompleteTextView apiPathAutoCompleteTextView;
    @BindView(ResourceIds2.debug_retrofit_current_api_path)
    public TextView currentApiPathTextView;
    @BindView(ResourceIds2.debug_retrofit_url_value_autocomplete)
    public AutoCompleteTextView urlAutoCompleteTextView;
    @BindView(ResourceIds2.debug_retrofit_current_url)
    public TextView currentUrlTextView;
    @BindView(ResourceIds2.debug_retrofit_logging_spinner)
    public Spinner loggingSpinner;
    public Context context;
    /**
     * The interceptor whose current level is matched by name against the logging-levels array to
     * choose the spinner's starting item.
     */
    public HttpLoggingInterceptor settings;

    public RetrofitModule(Context context, HttpLoggingInterceptor settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup root) {

        View rootView = inflater.inflate(LayoutIds.debug_retrofit_module, root, false);
        ButterKnife.bind(this, rootView);

        List<String> apiPaths = Arrays.asList(context.getResources().getStringArray(StringResources.api_path_list));
        ArrayAdapter<String> apiPathadapter = new ArrayAdapter<String>(context, LayoutIds.debug_retrofit_dropdown_cell, apiPaths);
        apiPathadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        apiPathAutoCompleteTextView.setThreshold(1); // start searching from first letter
        apiPathAutoCompleteTextView.setAdapter(apiPathadapter);
        // Tapping the field opens the full suggestion list without typing.
        apiPathAutoCompleteTextView.setOnClickListener(v -> apiPathAutoCompleteTextView.showDropDown());
        // Choosing a suggestion hides the soft keyboard for this field.
        apiPathAutoCompleteTextView.setOnItemClickListener((parent, view, position, id) ->
                AppHelper.hideKeyboardForView(apiPathAutoCompleteTextView.getContext(), apiPathAutoCompleteTextView));
        currentApiPathTextView.setText(ApiClient.getApiPath());

        List<String> urls = Arrays.asList(context.getResources().getStringArray(StringResources.base_url_list));
        ArrayAdapter<String> urladapter = new ArrayAdapter<String>(context, LayoutIds.debug_retrofit_dropdown_cell, urls);
        urladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        urlAutoCompleteTextView.setThreshold(1); // start searching from first letter
        urlAutoCompleteTextView.setAdapter(urladapter);
        urlAutoCompleteTextView.setOnClickListener(v -> urlAutoCompleteTextView.showDropDown());
        urlAutoCompleteTextView.setOnItemClickListener((parent, view, position, id) ->
                AppHelper.hideKeyboardForView(urlAutoCompleteTextView.getContext(), urlAutoCompleteTextView));
        currentUrlTextView.setText(ApiClient.getBaseUrl());

        List<String> logLevels = Arrays.asList(context.getResources()
                .getStringArray(StringResources.retrofit_logging_levels));
        // indexOf matches the enum name exactly and returns -1 when it is absent. For example,
        // with an array of NONE, BASIC, HEADERS, BODY and level HEADERS, the index is 2.
        int index = logLevels.indexOf(settings.getLevel().name());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, LayoutIds.debug_retrofit_dropdown_cell, logLevels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        loggingSpinner.setAdapter(adapter);
        loggingSpinner.setSelection(index);
        // The listener gets this module, so it can reach the interceptor stored in settings.
        loggingSpinner.setOnItemSelectedListener(new ModeSpinnerListener(this));

        // This button is not bound by ButterKnife, so it is looked up directly in the inflated
        // view.
        Button saveChangesButton = (Button) rootView.findViewById(ResourceIds2.debug_retrofit_url_change_button);

        saveChangesButton.setOnClickListener(v -> {
            String url = urlAutoCompleteTextView.getText().toString();
            String apipahTextValue = apiPathAutoCompleteTextView.getText().toString();

            // An empty URL passes and falls back to the current value below; a non-empty one must
            // match Patterns.WEB_URL. The API path is not checked.
            if (!TextUtils.isEmpty(url) && !Patterns.WEB_URL.matcher(url).matches()) {
                Toast.makeText(context, "Please insert a valid url", Toast.LENGTH_SHORT).show();
            } else {

                // Before the new values are stored, this cancels scheduled jobs and resets both
                // database managers, DeviceSettings and all Once flags.
                JobManager.instance().cancelAllForTag(null);
                PersistentSafeZoneEventDatabaseManager.reset();
                DeviceSettings.reset();
                Once.clearAll();
                AppSyncDatabaseManager.reset();

                if ((!TextUtils.isEmpty(url))) {
                    setBaseUrl(url);
                    currentUrlTextView.setText(url);

                } else {
                    // With an empty field, the URL currently shown is applied again after the
                    // reset; for example, an empty field with current value X keeps X.
                    String basurlTextValue1;
                    basurlTextValue1 = currentUrlTextView.getText().toString();
                    setBaseUrl(basurlTextValue1);
                }

                if ((!TextUtils.isEmpty(apipahTextValue))) {
                    setApiPath(apipahTextValue);
                    currentApiPathTextView.setText(apipahTextValue);

                } else {
                    // The same fallback as the URL: an empty field re-applies the API path
                    // currently shown.
                    String apipahTextValue1;
                    apipahTextValue1 = currentApiPathTextView.getText().toString();
                    setApiPath(apipahTextValue1);

                }
                // The injector's cache is cleared so that objects built for the old server are
                // dropped.
                SafeApp.instance.injector.getCache().clear();

                // A synchronous commit, run just before the process is ended, so the preference
                // writes are persisted first.
                DeviceSettings.preferences.edit().commit();

                // Relaunch the app and end the current process
                PackageManager pm = context.getPackageManager();
                String packageName = context.getPackageName();
                final Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                if (launchIntent == null) {
                    throw new IllegalStateException("Unable to determine default activity for "
                            + packageName
                            + ". Does an activity specify the DEFAULT category in its intent filter?");
                }

                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                // Ending the process makes the relaunched app start fresh with the new URL and API
                // path.
                Runtime.getRuntime().exit(0);
            }
        });
        return rootView;
    }

    /**
     * A null value changes nothing; otherwise the URL is written to both ApiClient's cache field
     * and its debug setter.
     */
    private void setBaseUrl(final String basurlTextValue) {
        if (basurlTextValue != null) {
            ApiClient.baseUrlCache = basurlTextValue;
            ApiClient.setDebugBaseUrl(basurlTextValue);
        }
    }

    /**
     * A null value changes nothing; otherwise the path is written to both ApiClient's cache field
     * and its debug setter.
     */
    private void setApiPath(final String apipahTextValue) {
        if (apipahTextValue != null) {
            ApiClient.apiPathCache = apipahTextValue;
            ApiClient.setDebugApiPath(apipahTextValue);
        }
    }
}
