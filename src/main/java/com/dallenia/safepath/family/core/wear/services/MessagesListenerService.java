/*
 * Answers messages from a paired watch by routing on the message path. Two exact paths ask for
 * session data or account info to be sent back. A path containing the custom-avatar marker has the
 * udid after that marker; the device's image is loaded as a circular bitmap, encoded as PNG and
 * sent back as an asset. A path containing the reverse-geo-location marker enqueues
 * WearReverseGeocodingJobIntentService for that udid.
 */
package com.dallenia.safepath.family.core.wear.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.wearable.Asset;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.wear.intentservices.WearReverseGeocodingJobIntentService;
import com.dallenia.safepath.family.shared.data.model.AvatarInfoWear;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import app.DimenResources;
import app.resources2.DrawableResources;
import app.resources2.SafeApp;
import app.di.component.ApplicationComponent;
import app.family.repository.DeviceRepository;
import app.util.GallevoUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class MessagesListenerService extends WearableListenerService {
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        if (messageEvent != null) {
            MessageEvent messageEvent1 = messageEvent;
            String messagePath = messageEvent1.getPath();

            if (messagePath != null) {
                u.a.a.d.c("messagePath: %s ", messagePath);
            }

            if (messageEvent1.getPath() != null) {
                String path = messageEvent1.getPath();

                // Exact-match paths carry no parameters and simply trigger a send.
                if (path.equals("/info-valid-session-path")) {
                    GallevoUtil.sendSessionDataToWear(this);
                }

                if (path.equals("/account-info-path")) {
                    GallevoUtil.sendAccountInfoToWear(this);
                }

                // Paths with a parameter are matched with contains, and the checks are separate
                // ifs rather than else-ifs, so one path could trigger more than one branch.
                if (path.contains("/custom-avatar/image/")) {
                    // split takes a regex, but this marker has no metacharacters. For example,
                    // "/custom-avatar/image/abc" splits into "" and "abc", so index 1 is the udid.
                    final String udid = path.split("/custom-avatar/image/")[1];
                    if (null != udid) {
                        // This service has no injected fields, so it takes its dependencies from
                        // the application's component.
                        final ApplicationComponent component = SafeApp.instance.injector;
                        final DeviceRepository deviceManager = component.getDeviceRepository();
                        final RequestManager imageLoader = component.getImageLoader();
                        final Device device = deviceManager.findDevice(udid);

                        if (device != null) {
                            final int height = (int) getResources().getDimension(DimenResources.wearable_avatar_height);
                            final int width = (int) getResources().getDimension(DimenResources.wearable_avatar_width);

                            Bitmap bitmap = null;
                            try {
                                FutureTarget<Bitmap> bitmapRequest =
                                    imageLoader.asBitmap().load(device.getImageUrl()).apply(RequestOptions.circleCropTransform())
                                                                                                     .submit(
                                                                                                         width,
                                                                                                         height);
                                // get blocks until Glide finishes. WearableListenerService calls
                                // onMessageReceived off the main thread, where such a wait is
                                // allowed.
                                bitmap = bitmapRequest.get();
                            } catch (ExecutionException | InterruptedException e) {
                                u.a.a.d.a(e, "failed to get device image");
                                // If the load fails or is interrupted, the bundled no-photo avatar
                                // is sent instead, so the watch still gets a reply.
                                bitmap = BitmapFactory
                                    .decodeResource(getResources(), DrawableResources.ic_avatar_nophoto);
                            }

                            if (null != bitmap) {
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                // PNG is lossless, so the quality value 100 has no effect here.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                byte[] byteArray = byteArrayOutputStream.toByteArray();

                                Asset asset = Asset.createFromBytes(byteArray);

                                // The watch gets the udid and the image URL together with the
                                // bitmap asset.
                                AvatarInfoWear avatarInfoWear =
                                    new AvatarInfoWear(GallevoUtil.currentTimeString(),
                                                       device.getUdid(),
                                                       device.getImageUrl());

                                // The asset is sent back under the same path the request came in
                                // on.
                                GallevoUtil.sendAssetToWear(this, avatarInfoWear, asset, path);
                            }
                        }
                    }
                }

                if (path.contains("/reverse-geo-location-path/")) {
                    // For example, "/reverse-geo-location-path/abc" yields "abc", which becomes a
                    // one-element list for the job.
                    final String udid = path.split("/reverse-geo-location-path/")[1];
                    ArrayList<String> udidList = new ArrayList<>();
                    if (null != udid) {
                       udidList.add(udid);
                    }

                    if (!udidList.isEmpty()) {
                        WearReverseGeocodingJobIntentService.requestReverseGeocoding(this, udidList);
                    }
                }
            }
        }
    }
}
