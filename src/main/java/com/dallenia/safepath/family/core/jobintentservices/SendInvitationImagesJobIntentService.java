/*
 * Uploads an avatar image for a device udid in the background. enqueueImageSend packs the udid and
 * avatar into a SEND_IMAGE intent. handleIntent then converts the avatar to PNG bytes with
 * imageRequestManager and hands them to imageUploader. Nothing is reported back to the caller.
 */
package com.dallenia.safepath.family.core.jobintentservices;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.bumptech.glide.RequestManager;
import com.dallenia.safepath.family.core.data.model.Avatar;

import app.base.service.LoggedInService;
import app.family.repository.InvitationRepository;
import app.family.ui.history.AvatarUtils;

public class SendInvitationImagesJobIntentService extends LoggedInService {

    private static final String SEND_IMAGE = "SEND_IMAGE";
    private static final String EXTRA_DEVICE_UDID = "EXTRA_DEVICE_UDID";
    private static final String EXTRA_AVATAR = "EXTRA_AVATAR";

    public InvitationRepository imageUploader;

    public RequestManager imageRequestManager;

    public static void enqueueImageSend(Context context, String udid, Avatar avatar) {
        Intent intent = new Intent(context, SendInvitationImagesJobIntentService.class);
        intent.setAction(SEND_IMAGE);
        intent.putExtra(EXTRA_DEVICE_UDID, udid);
        intent.putExtra(EXTRA_AVATAR, avatar);
        // Job id 10012 is used for all work on this service.
        JobIntentService.enqueueWork(context, SendInvitationImagesJobIntentService.class, 10012, intent);
    }

    public static void enqueue(Context context, String udid, Avatar avatar) {
        enqueueImageSend(context, udid, avatar);
    }

    public static void start(Context context, String udid, Avatar avatar) {
        enqueueImageSend(context, udid, avatar);
    }

    @Override
    public void onCreate() {
        getComponent().inject(this);
        super.onCreate();
    }

    @Override
    public void handleIntent(Intent intent) {
        if (SEND_IMAGE.equals(intent.getAction())) {
            String udid = intent.getStringExtra(EXTRA_DEVICE_UDID);
            Avatar avatar = intent.getParcelableExtra(EXTRA_AVATAR);
            // A missing avatar, or one that yields no bytes, ends the job with no upload.
            if (avatar != null) {
                byte[] image = AvatarUtils.toPngBytes(imageRequestManager, avatar);
                if (image == null || image.length == 0) {
                    return;
                }
                // A non-null result is the upload error. It is passed on, and the job ends without
                // a retry.
                Throwable error = imageUploader.uploadInvitationImage(udid, image).blockingGet();
                if (error != null) {
                    u.a.a.d.d(error);
                }
            }
        }
    }
}
