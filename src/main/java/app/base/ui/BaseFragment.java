/*
 * Base for screens whose host activity implements BaseFragmentListener. Each lifecycle callback
 * logs its own name under the concrete subclass's simple name; onAttach captures the host as the
 * listener and onDetach drops it. Once the activity is created, loadData runs the setupToolbar and
 * then the configureToolbar hook. Error dialogs and the progress indicator are handed to the
 * listener, and every such call does nothing while the fragment is detached. The injection
 * component is built lazily from the hosting BaseActivity and cached.
 */
package app.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.di.component.FragmentComponent;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;
import app.setup.BaseActivity;

import com.afollestad.materialdialogs.MaterialDialog;


public abstract class BaseFragment extends Fragment {

    /**
     * Evaluated per instance, so it carries the concrete subclass name, which tags every lifecycle
     * log line below.
     */
    public final String tag = getClass().getSimpleName();
    public FragmentComponent screenComponent;
    public BaseFragmentListener listener;

    /**
     * Called from onActivityCreated; a subclass that overrides this skips both toolbar hooks
     * unless it calls super.
     */
    public void loadData() {
        setupToolbar();
        configureToolbar();
    }

    public void setupToolbar() {
    }

    public void configureToolbar() {
    }

    /**
     * Returns null while detached, so callers must cope with having no dialog.
     */
    public MaterialDialog getPresenter(ErrorKind errorKind) {
        return (listener != null) ? listener.createPresenter(errorKind) : null;
    }

    public FragmentComponent getScreenComponent() {
        // Built on first use; if the host is not a BaseActivity nothing is cached and null is
        // returned, so the next call tries again.
        if (screenComponent == null) {
            FragmentActivity baseActivity = getActivity();
            if (baseActivity instanceof BaseActivity) {
                screenComponent = ((BaseActivity) baseActivity).getComponent().fragmentBuilder().fragment(this).build();
            }
        }

        return screenComponent;
    }

    @Override
    public void onAttach(Context context) {
        try {
            // A host that does not implement the listener is rejected here, with a message naming
            // that host.
            listener = (BaseFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BaseFragmentListener");
        }

        super.onAttach(context);
        u.a.a.a(tag).a("onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        u.a.a.a(tag).a("onDetach");
        // Cleared so that later calls such as setProgressVisible or getPresenter become no-ops
        // instead of reaching a detached activity.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        u.a.a.a(tag).a("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        u.a.a.a(tag).a("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        u.a.a.a(tag).a("onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        u.a.a.a(tag).a("onActivityCreated");
        // Runs only once the host activity exists, so the toolbar hooks can reach it.
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        u.a.a.a(tag).a("onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        u.a.a.a(tag).a("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        u.a.a.a(tag).a("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        u.a.a.a(tag).a("onStop");
        // Hides any progress indicator left showing, so it does not outlive the stopped screen.
        if (listener != null) {
            listener.showProgress(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        u.a.a.a(tag).a("onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        u.a.a.a(tag).a("onDestroy");
    }

    public void setProgressVisible(boolean progressVisible) {
        if (listener != null) {
            listener.showProgress(progressVisible);
        }
    }

    /**
     * actionId is resolved through AppHelper to a class; if nothing is found, or the class is not
     * an AppCompatActivity, the call silently does nothing.
     */
    public void openActivity(int actionId, Bundle extras) {
        // Resolves the activity class configured for the given resource id
        Class<?> resolvedClass = AppHelper.resolveClassFromResource(getContext(), actionId);
        Class<? extends androidx.appcompat.app.AppCompatActivity> activityClass = (resolvedClass != null && androidx.appcompat.app.AppCompatActivity.class.isAssignableFrom(resolvedClass))
                ? resolvedClass.asSubclass(androidx.appcompat.app.AppCompatActivity.class) : null;
        if (activityClass != null) {
            Intent intent = new Intent(getActivity(), activityClass);

            // Null extras start the activity with no extras.
            if (extras != null) {
                intent.putExtras(extras);
            }

            startActivity(intent);
        }
    }

    /**
     * getComponent and injector both return the same cached component that getScreenComponent
     * builds.
     */
    public FragmentComponent getComponent() {
        return getScreenComponent();
    }

    public FragmentComponent injector() {
        return getScreenComponent();
    }

    public MaterialDialog showError(ErrorKind errorKind) {
        return getPresenter(errorKind);
    }

    /** showError under the names the parental-controls screens call it by. */
    public MaterialDialog showErrorMessage(ErrorKind errorKind) {
        return showError(errorKind);
    }

    public MaterialDialog displayError(ErrorKind errorKind) {
        return showError(errorKind);
    }

    public MaterialDialog showErrorState(ErrorKind errorKind) {
        return showError(errorKind);
    }

    public void showLoading(boolean progressVisible) {
        setProgressVisible(progressVisible);
    }

    public void showOrHideWaitingDialog(boolean progressVisible) {
        setProgressVisible(progressVisible);
    }

    /**
     * The message is shown only when the host is a BaseActivity; under any other host it is
     * dropped.
     */
    public void showOrHideErrorDialog(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showMessageDialog(message);
        }
    }

    /**
     * Contract the host activity must fulfil; onAttach throws for any host that lacks it.
     */
    public interface BaseFragmentListener {
        MaterialDialog createPresenter(ErrorKind errorKind);

        void setBackPressHandler(BaseActivity.BackPressHandler backPressHandler);

        void showProgress(boolean show);
    }

}
