package com.dallenia.safepath.family.core.wear.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.wearable.Asset;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.wear.intentservices.WearReverseGeocodingJobIntentService;
import com.dallenia.safepath.family.shared.data.model.AvatarInfoWear;

import i.e.a.t.b;
import i.e.a.t.e_2;
import i.e.a.t.g_2;
import i.k.a.b.p.k_2;
import i.k.a.b.p.o_2;
import app.dataitem.m1;

import app.suite.core.android.main.DimenResources;
import app.resources2.DrawableResources;
import app.resources2.SafeApp;
import app.di.component.ApplicationComponent;
import app.family.repository.DeviceRepository;
import app.util.GallevoUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class MessagesListenerService extends o_2 {
    @Override
    public void a(k_2 messageEvent) {
        if (messageEvent != null) {
            m1 messageEvent1 = (m1) messageEvent;
            String messagePath = messageEvent1.b;

            if (messagePath != null) {
                u.a.a.d.c("messagePath: %s ", messagePath);
            }

            if (messageEvent1.b != null) {
                String path = messageEvent1.b;

                if (path.equals("/info-valid-session-path")) {
                    GallevoUtil.sendSessionDataToWear(this);
                }

                if (path.equals("/account-info-path")) {
                    GallevoUtil.sendAccountInfoToWear(this);
                }

                if (path.contains("/custom-avatar/image/")) {
                    final String udid = path.split("/custom-avatar/image/")[1];
                    if (null != udid) {
                        final ApplicationComponent component = SafeApp.instance.component;
                        final DeviceRepository deviceManager = component.getAccountManager();
                        final i.e.a.k_2 imageLoader = component.getGson();
                        final Device device = deviceManager.findDevice(udid);

                        if (device != null) {
                            final int height = (int) getResources().getDimension(DimenResources.wearable_avatar_height);
                            final int width = (int) getResources().getDimension(DimenResources.wearable_avatar_width);

                            Bitmap bitmap = null;
                            try {
                                b bitmapRequest =
                                    imageLoader.e().a(device.getImageUrl()).a_6(g_2.m())
                                                                                                     .c(
                                                                                                         width,
                                                                                                         height);
                                bitmap = (Bitmap) ((e_2) bitmapRequest).get();
                            } catch (ExecutionException | InterruptedException e) {
                                u.a.a.d.a(e, "failed to get device image");
                                bitmap = BitmapFactory
                                    .decodeResource(getResources(), DrawableResources.ic_avatar_nophoto);
                            }

                            if (null != bitmap) {
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                byte[] byteArray = byteArrayOutputStream.toByteArray();

                                Asset asset = Asset.a(byteArray);

                                AvatarInfoWear avatarInfoWear =
                                    new AvatarInfoWear(GallevoUtil.currentTimeString(),
                                                       device.getUdid(),
                                                       device.getImageUrl());

                                GallevoUtil.sendAssetToWear(this, avatarInfoWear, asset, path);
                            }
                        }
                    }
                }

                if (path.contains("/reverse-geo-location-path/")) {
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
