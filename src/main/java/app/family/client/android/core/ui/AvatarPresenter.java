/*
 * Holds the avatar being chosen on the avatar screen: setting one tells every listener and shows
 * it in the preview view. The activity is the screen that hosts it (the gallery pick and the crop
 * start from it). app.family.ui.history.AvatarController is the same presenter under the names
 * of another screen.
 */
package app.family.client.android.core.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.RequestManager;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.family.ui.history.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarPresenter {

    /**
     * Told after each change of the avatar.
     */
    public interface AvatarPresenterView {
        void onAvatarChanged();
    }

    public final AppCompatActivity activity;
    public final RequestManager requestManager;
    public final List<AvatarPresenterView> listeners = new ArrayList<>();
    public CircularImageView avatarView;
    public Avatar avatar;

    public AvatarPresenter(AppCompatActivity activity, RequestManager requestManager) {
        this.activity = activity;
        this.requestManager = requestManager;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
        for (AvatarPresenterView listener : listeners) {
            listener.onAvatarChanged();
        }
        if (avatarView != null && avatar != null) {
            AvatarUtils.loadAvatar(requestManager, avatarView, avatar);
        }
    }
}
