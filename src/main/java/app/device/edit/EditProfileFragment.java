/*
 * Base for screens that save an edited device profile. onCreate reads the device udid from the
 * arguments and points the working fields at the injected settings and analytics. saveProfile
 * builds one Completable that either patches the device alone or renders the avatar to PNG bytes
 * and hands the patch and bytes to TrackerConfigHelper. The work runs on the computation scheduler
 * and its results arrive on the main thread. Its disposable is kept in subscriptions, which is
 * cleared when the view goes and disposed with the fragment.
 */
package app.device.edit;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.Device;

import androidx.core.util.Pair;

import com.bumptech.glide.RequestManager;
import app.family.repository.AppConfiguration;
import app.util.GallevoUtil;
import app.di.factory.AppHelper;
import app.ui.signout.SignOutPresenter;
import app.base.ui.BaseFragment;
import app.family.ui.history.AvatarUtils;
import app.resources2.ResourceIds3;
import app.analytics.AnalyticsManager;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import io.reactivex.CompletableSource;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public abstract class EditProfileFragment extends BaseFragment {

    @Inject public TrackerConfigHelper trackerHelper;
    @Inject public AppConfiguration settings;
    @Inject public RequestManager imageLoader;
    @Inject public AnalyticsManager analytics;
    @Inject public SignOutPresenter avatarHelper;

    /**
     * Stays null when there is no arguments bundle or no "EXTRA_DEVICE_UDID" entry.
     */
    public String deviceUdid;
    public AppConfiguration deviceRepository;
    public AnalyticsManager analyticsTracker;

    /**
     * clear() in onDestroyView drops running work but leaves the container usable, while dispose()
     * in onDestroy makes any later add dispose its item at once.
     */
    public io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceRepository = settings;
        analyticsTracker = analytics;
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceUdid = arguments.getString("EXTRA_DEVICE_UDID");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
    }

    /**
     * sent is the stored device and newDevice the edited one. Nothing happens while the fragment
     * is detached. The upload branch passes newDevice as the helper's first argument, whose udid
     * is patched, and sent as its third, whose udid receives the image.
     */
    public void saveProfile(Device sent, Device newDevice, Avatar avatar, io.reactivex.functions.Action finishListener) {
        if (getActivity() != null) {
            TrackerConfigHelper helper = trackerHelper;
            RequestManager loader = imageLoader;
            // Computed once so both branches send the same patch.
            Pair<Boolean, String> jsonPatchValues = AppHelper.createJsonPatch(sent, newDevice);
            Completable request;
            // the avatar still shows the stored image, so only the profile is patched
            if (!TextUtils.isEmpty(newDevice.getImageUrl())
                    && Uri.parse(newDevice.getImageUrl()).equals(avatar.getPhotoUri())) {
                // ignoreElement drops the returned device and completes whether the Maybe emits or
                // is empty.
                request = helper.deviceApi.watchDevice(newDevice.getUdid(), jsonPatchValues).ignoreElement();
            } else {
                // fromCallable defers PNG encoding until subscription, so it runs on the
                // computation scheduler. An empty byte array makes the helper skip the upload.
                request = Single.fromCallable((Callable<byte[]>) () -> AvatarUtils.toPngBytes(loader, avatar))
                    .flatMapCompletable((Function<byte[], CompletableSource>) avatarBytes ->
                        helper.uploadAvatar(newDevice, jsonPatchValues, sent, avatarBytes));
            }
            // doOnSubscribe sits below subscribeOn, so the progress indicator is shown on the
            // thread that calls subscribe.
            subscriptions.add(request
                .subscribeOn(helper.schedulers.computation())
                .observeOn(helper.schedulers.mainThread())
                .doOnSubscribe(ignored -> setProgressVisible(true))
                .doOnComplete(finishListener)
                .subscribe(() -> {
                    setProgressVisible(false);
                    analytics.logEventOrPageView("EditProfileSuccess", false);
                    GallevoUtil.sendAccountInfoToWear(getActivity());
                    Toast.makeText(getActivity(), ResourceIds3.edit_profile_success, Toast.LENGTH_LONG).show();
                    // The activity can detach while the request is in flight, so it is checked
                    // again before finish.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }, ex -> {
                    analytics.logEventOrPageView("EditProfileError", false);
                    setProgressVisible(false);
                    // On failure the screen stays open and shows the mapped error.
                    showError(AppHelper.mapErrorToType(ex));
                }));
        }
    }

    public abstract void setupViews();

    /**
     * Empty hooks that subclasses may override.
     */
    public void onProfileUpdated() {
    }

    public void onSaveComplete() {
    }
}
