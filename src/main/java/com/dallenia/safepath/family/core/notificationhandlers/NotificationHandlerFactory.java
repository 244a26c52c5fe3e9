/*
 * Turns notification JSON into a handler. fromJson parses with the app serializer and returns null
 * on malformed JSON. getNotificationHandler maps the notification's type to a class by reflection:
 * the type's string form names an R.string field, that resource holds a fully qualified class
 * name, and the class is built through its public (Context, Notification) constructor. Any missing
 * step or caught failure leaves the handler null, and the FallbackNotificationHandler replaces it,
 * so callers never receive null.
 */
package com.dallenia.safepath.family.core.notificationhandlers;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.core.gson.NotificationDeserializer;
import com.dallenia.safepath.family.core.notificationhandlers.core.FallbackNotificationHandler;

import app.family.client.android.core.R;
import app.di.factory.AppHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import u.a.a;

public class NotificationHandlerFactory {
    /**
     * Returns null when parsing throws JsonSyntaxException, and that null then sends
     * getNotificationHandler straight to the fallback.
     */
    static public Notification<?> fromJson(String json) {
        Notification<?> baseEvent = null;
        try {
            baseEvent = (Notification<?>) AppHelper.getJsonSerializer().fromJson(json, NotificationDeserializer.NOTIFICATION_TYPE);
        } catch (JsonSyntaxException e) {
            a.d.a(e, "fromJson json parsing error");
        }
        return baseEvent;
    }

    static public NotificationHandler getNotificationHandler(Context context, String json) {
        return NotificationHandlerFactory.getNotificationHandler(context, NotificationHandlerFactory.fromJson(json));
    }

    static public NotificationHandler getNotificationHandler(Context context, Notification<?> notification) {
        NotificationHandler notificationHandler = null;
        if (notification != null) {
            a.d.e("handle notification: %s", notification.getType());
            // A null context or null type skips the reflection and goes to the fallback.
            if (context != null && notification.getType() != null) {
                try {
                    // the string resource named after the type holds the handler's class name
                    Field typeField = R.string.class.getDeclaredField(notification.getType().toString());
                    // Field.getInt ignores its argument for a static field, so passing the Field
                    // itself works. For example, a resource whose value is the
                    // SafeZonesNotificationHandler class name would build that handler.
                    int typeResId = typeField.getInt(typeField);
                    // A non-positive value is treated as no mapping, which leads to the fallback.
                    if (typeResId > 0) {
                        String handlerClassName = context.getString(typeResId);
                        Class<?> handlerClass = Class.forName(handlerClassName);
                        Constructor<?> handlerConstructor;
                        // getConstructor finds only public constructors; every handler in this
                        // package declares a public (Context, Notification) one.
                        handlerConstructor = handlerClass.getConstructor(Context.class, Notification.class);
                        notificationHandler = (NotificationHandler)handlerConstructor.newInstance(context, notification);
                    }
                } catch (NoSuchFieldException
                        | IllegalArgumentException
                        | IllegalAccessException
                        | InstantiationException
                        | ClassNotFoundException
                        | NoSuchMethodException
                        | InvocationTargetException e) {
                    // Each caught failure leaves notificationHandler null, so the fallback below
                    // is used instead.
                    a.d.a(e, "Error instantiating notification handler: %s", e.getMessage());
                }
            }
        }

        if (notificationHandler == null) {
            // Also reached when notification is null, so the fallback is built with whatever was
            // passed, null included.
            notificationHandler = new FallbackNotificationHandler(context, notification);
        }

        return notificationHandler;
    }
}
