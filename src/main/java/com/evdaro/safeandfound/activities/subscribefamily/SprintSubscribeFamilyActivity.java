/*
 * Shows an upgrade screen built on the subscribe layout: the footer and the phone-number field are
 * hidden, and the title and description come from "sprint_upgrade_*" localization keys.
 * loadUpgradeContent first syncs locale data through LocaleSyncSource on the computation
 * scheduler, then applies the text on the main thread. The button and checkbox behaviour is wired
 * in the matching view binding. The sync subscription is kept in disposables, which onDestroy
 * handles.
 */
package com.evdaro.safeandfound.activities.subscribefamily;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdaro.safefound.R;

import app.family.repository.LegalDocumentRepository;
import app.util.SchedulerProvider;
import app.di.factory.AppHelper;
import app.setup.BaseActivity;
import app.data.repository.LocaleSyncSource;
import app.settings.DeviceSettings;
import app.di.component2.ActivityInjector;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;


public class SprintSubscribeFamilyActivity extends BaseActivity {


    @BindView(R.id.subscribe_button)
    public Button subscribeButton;
    @BindView(R.id.subscribe_title)
    public TextView titleTextView;
    @BindView(R.id.subscribe_bottom_container)
    public ConstraintLayout footerContainer;
    @BindView(R.id.subscribe_phone_number_edit_text_container)
    public ConstraintLayout phoneNumberContainer;
    @BindView(R.id.view_subscribe_description)
    public TextView viewSubscribeDescription;

    public CompositeDisposable disposables = new CompositeDisposable();
    private boolean localizationResynced;
    private String defaultDescription;


    @Inject
    public LegalDocumentRepository termsProvider;

    @Inject
    public LocaleSyncSource subscriptionService;
    @Inject
    public SchedulerProvider schedulerProvider;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        //Inject
        ((ActivityInjector)getComponent()).inject(this);
        super.onCreate(savedInstanceState);
        // Reuses the subscribe layout, so the binding must find every id in it, including the
        // containers hidden below.
        setContentView(R.layout.activity_sprint_subscribe);
        ButterKnife.bind(this);

        loadUpgradeContent();
        AppHelper.setFormattedText(this, (TextView) findViewById(R.id.subscribe_check_box_text), R.string.subscribe_activity_checkbox, this.termsProvider);


        // Hidden after binding; the upgrade flow uses neither the footer link nor phone entry.
        footerContainer.setVisibility(View.GONE);
        phoneNumberContainer.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }


    /**
     * The loading indicator is shown on subscription and hidden in both callbacks. After a
     * successful sync, the cached map is read again. If it is still empty, or its language still
     * differs from the device's, the method calls itself once to sync again. Either way, the keys
     * present right now are applied, and absent keys leave the layout text as it is.
     */
    public final void loadUpgradeContent(){
        disposables.add(subscriptionService.sync()
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .doOnSubscribe(disposable -> setLoadingWithCancel(true, null))
                .subscribe(() -> {
                    setLoadingWithCancel(false, null);
                    Map<String, String> localizationr = DeviceSettings.getLocalization();
                    if(!localizationResynced && (!Locale.getDefault().getLanguage().equals(DeviceSettings.getLanguage()) ||
                            localizationr.isEmpty())){
                        u.a.a.d.c("Localization needs to be updated", new Object[0]);
                        localizationResynced = true;
                        loadUpgradeContent();
                    }

                    if (defaultDescription == null) {
                        defaultDescription = viewSubscribeDescription.getText().toString();
                    }
                    viewSubscribeDescription.setText(defaultDescription);
                    if (localizationr.containsKey("sprint_upgrade_title")) {
                        titleTextView.setText(localizationr.get("sprint_upgrade_title"));
                    }
                    if (localizationr.containsKey("sprint_upgrade_paragraph_2")) {
                        viewSubscribeDescription.setText(localizationr.get("sprint_upgrade_paragraph_2"));
                    }
                    // Appended to the text already shown after a blank line, so with only
                    // paragraph 3 present it follows the layout's default description.
                    if (localizationr.containsKey("sprint_upgrade_paragraph_3")) {
                        String description = viewSubscribeDescription.getText().toString();
                        description = description + "\n\n" + localizationr.get("sprint_upgrade_paragraph_3");
                        viewSubscribeDescription.setText(description);
                    }

                }, disposable -> {
                    setLoadingWithCancel(false, null);
                    showError(AppHelper.mapErrorToType(disposable));
                })
        );
    }
}
