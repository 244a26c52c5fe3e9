package app.family.ui.history;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Avatar;

import com.bumptech.glide.RequestManager;

import logging.api.Logger;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Avatar controller, to manage the avatar view and avatar changes
 */
public class AvatarController {

    /** UI element */
    public CircularImageView avatarView;
    /** The current avatar */
    public Avatar avatar;
    /** The owner of this controller */
    public Activity context;
    /** Image loader to create the avatar image */
    public RequestManager imageLoader;
    /** List of listeners */
    public List<Listener> listeners;

    /**
     * Listener to notify when the avatar have changed
     */
    public interface Listener {
        /**
         * Triggered when the avatar changes
         */
        void onAvatarChanged();
    }

    /**
     * Constructor
     * @param context the owner of this controller
     * @param imageLoader the image loader to load the avatar image view
     */
    public AvatarController(Activity context, RequestManager imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        listeners = new ArrayList<>();
    }

    /**
     * Set the avatar to use
     * @param avatar the new avatar
     */
    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
        Logger.debug("notifyListeners");
        for (Listener listener : listeners) {
            listener.onAvatarChanged();
        }
        Logger.debug("refresh");
        if (avatarView != null && this.avatar != null) {
            AvatarUtils.loadAvatar(imageLoader, avatarView, this.avatar);
        }
    }
}
