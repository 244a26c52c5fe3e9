/*
 * Drives the username-and-password provisioning flow inside one fragment container. On creation it
 * refreshes the account, then loads it and picks the first screen from the account's linked
 * accounts. After that, it swaps fragments in response to the presenter's listener callbacks.
 * Every Rx chain subscribes on the computation scheduler, delivers on the main thread and is held
 * in one CompositeDisposable that onDestroy disposes. A refresh or load error shows a dialog that
 * closes the activity when dismissed.
 */
package com.dallenia.safepath.family.core.activities.provision.usernamepassword;

import app.client.shared.family.core.ui.provision.credentials.UsernamePasswordProvisionListener;
import app.client.shared.family.core.ui.provision.credentials.UsernamePasswordProvisionPresenter;
import android.os.Bundle;

import app.resources2.IdResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.resources2.StyleResources;
import app.setup.BaseActivity;
import app.safezone.provision.upload.AvatarUploader;
import app.safezone.provision.upload.ProvisionCallbacks;
import app.family.ui.history.FragmentNavigator;
import app.family.ui.history.ToolbarBuilder;
import app.di.factory.AppHelper;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.LinkedAccount;
import com.dallenia.safepath.family.core.data.model.SubDevice;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionAccountListFragment;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionAddDeviceFragment;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionDeviceListFragment;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionLoginFragment;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionResultFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UsernamePasswordProvisionActivity extends BaseActivity implements UsernamePasswordProvisionListener
{
    /**
     * Created in onCreate over the fragment container, so the listener callbacks below rely on
     * onCreate having run first.
     */
    public FragmentNavigator navigator;

    @Inject
    public UsernamePasswordProvisionPresenter interactor;

    /**
     * Created in onCreate rather than in a constructor, and disposed in onDestroy, which cancels
     * any refresh or load still running.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Injection must come before the chain below, which dereferences interactor, its
        // accountRepository and its schedulers.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_username_password_provision);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        navigator = new FragmentNavigator(this, IdResources.fragment_container);
        // loadAccount takes no value, so the refresh only signals completion and the screen is
        // chosen from the account loaded afterwards. A refresh error skips loadAccount and goes
        // straight to handleError.
        disposables.add(interactor.accountRepository.refreshAccount()
                                .subscribeOn(interactor.schedulers.computation())
                                .observeOn(interactor.schedulers.mainThread())
                                .subscribe(this::loadAccount, this::handleError));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void initViews()
    {
        ToolbarBuilder builder = ToolbarBuilder.from(this);
        builder.setColor(StyleResources.SafePath_Toolbar_ColorA_ColorH);
        builder.setTitle(ResourceIds3.invite_add_member);
        builder.homeUpEnabled = true;
        builder.apply();
    }

    @Override
    public void onBackPressed()
    {
        // When the login fragment is current, back closes the whole activity instead of popping
        // the fragment back stack; any other fragment goes back normally.
        if (getSupportFragmentManager().findFragmentById(IdResources.fragment_container) instanceof UsernamePasswordProvisionLoginFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public final void loadAccount()
    {
        disposables.add(interactor.accountRepository.loadAccount()
                                .subscribeOn(interactor.schedulers.computation())
                                .observeOn(interactor.schedulers.mainThread())
                                .doOnSubscribe(disposable -> setLoadingWithCancel(true, null))
                                .subscribe(this::openNextScreen, this::handleError));
    }

    private void handleError(Throwable throwable)
    {
        setLoadingWithCancel(false, null);
        // The throwable is mapped to an error type for the dialog, and dismissing that dialog
        // finishes the activity, so any failed refresh or load ends the flow.
        showErrorDialogWithListener(AppHelper.mapErrorToType(throwable), dialog -> finish());
    }

    @Override
    public void onAvatarSaved(Avatar avatar, String deviceId)
    {
        // All four listener callbacks push their fragment with a horizontal slide, unlike
        // openNextScreen, which uses a plain show.
        navigator.showWithTransition(UsernamePasswordProvisionResultFragment.newInstance(avatar, deviceId), FragmentNavigator.Transition.SLIDE_HORIZONTAL);
    }

    @Override
    public void onSubDeviceProvisioned(SubDevice subDevice)
    {
        navigator.showWithTransition(UsernamePasswordProvisionAddDeviceFragment.newInstance(subDevice.getId()), FragmentNavigator.Transition.SLIDE_HORIZONTAL);
    }

    @Override
    public void onError(String errorMessage)
    {
        // An error sends the user to the device list, which receives the message text.
        navigator.showWithTransition(UsernamePasswordProvisionDeviceListFragment.newInstance(errorMessage), FragmentNavigator.Transition.SLIDE_HORIZONTAL);
    }

    @Override
    public void onComplete()
    {
        // Completion shows a fresh login fragment rather than returning to an earlier instance.
        navigator.showWithTransition(new UsernamePasswordProvisionLoginFragment(), FragmentNavigator.Transition.SLIDE_HORIZONTAL);
    }

    private void openNextScreen(Account account)
    {
        setLoadingWithCancel(false, null);
        List<LinkedAccount> linkedAccounts = account.linkedAccounts;
        // With a null list the loading state is cleared but no fragment is shown. An empty list
        // opens login. Otherwise, for example with two linked accounts, the account list opens
        // with both.
        if (linkedAccounts != null) {
            if (linkedAccounts.size() == 0) {
                navigator.show(new UsernamePasswordProvisionLoginFragment());
            } else {
                // The linked accounts are copied into a new ArrayList, so the fragment gets its
                // own list rather than the account's.
                navigator.show(UsernamePasswordProvisionAccountListFragment.newInstance(new ArrayList<>(linkedAccounts)));
            }
        }
    }
}
