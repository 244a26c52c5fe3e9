/*
 * Builds a service-status notice whose text is the subject of a legal document update, titled with
 * the app name. setNotification must run first to store the LegalDocumentUpdate. It also resolves
 * a device through the base class, although this builder never reads it. The key is a fixed class
 * name and there is no watch payload.
 */
package app.notification.builder;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.notification.LegalDocumentUpdate;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;

public class LegalDocumentNotification extends BaseNotification
{
    public LegalDocumentUpdate legalUpdate;

    public LegalDocumentNotification(Context context)
    {
        super(context, NotificationBarChannel.SERVICE_STATUS_CHANNEL);
    }

    @Override
    public BaseNotification setNotification(Notification notification)
    {
        this.legalUpdate = new Notification<LegalDocumentUpdate>(notification).getData();
        super.setNotification(notification);
        return this;
    }

    @Override
    public NotificationWear createWearable()  {
        return null;
    }

    /**
     * Always "LegalDocumentNotification", so every legal update shares one key.
     */
    @Override
    public String getKey()
    {
        return LegalDocumentNotification.class.getSimpleName();
    }

    @Override
    public android.app.Notification buildNotification()
    {
        String appName = context.getString(ResourceIds3.app_name);
        // The subject is shown as is. There is no fallback if it is null or empty.
        String text = legalUpdate.getSubject();

        builder
                .setContentTitle(appName)
                .setContentText(text)
                .setSmallIcon(DrawableResources.ic_notification_service_on);
        return builder.build();
    }
}
