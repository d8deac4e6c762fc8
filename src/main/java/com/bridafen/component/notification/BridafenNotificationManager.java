package com.bridafen.component.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class BridafenNotificationManager {

    private static BridafenNotificationManager instance;

    /**
     * Shared by all calls and starting at 1. Each display takes the next value, so a new
     * notification never replaces one this manager showed earlier.
     */
    private static int notificationId = 1;

    public static BridafenNotificationManager getInstance() {

        if (BridafenNotificationManager.instance == null) {
            BridafenNotificationManager.instance = new BridafenNotificationManager();
        }

        return BridafenNotificationManager.instance;
    }

    /**
     * Display a notification in the application context
     * <p>
     * Options of the notification are set with the
     * {@link com.bridafen.component.notification.BridafenNotification} model
     *
     * @param context            the Context of the Application concerned
     * @param notification       the notification to configure and display
     * @param activityToOpenIntent the Intent which contains the Activity to open on click
     */
    public void displayNotification(Context context,
                                    BridafenNotification notification,
                                    Intent activityToOpenIntent) {

        // Any id set on the notification beforehand is overwritten here.
        notification.setId(notificationId++);
        // Removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        if (notification.useDefaultSound()) {
            // OR keeps any defaults already set on the notification.
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        // The LED values are copied to the platform fields only for a non-zero colour.
        if (notification.getLedARGB() != 0) {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.ledARGB = notification.getLedARGB();
            notification.ledOnMS = notification.getLedOnMs();
            notification.ledOffMS = notification.getLedOffMs();
        }

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, activityToOpenIntent,
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // Sets the title, text and click target, which must happen before notify() for them to
        // appear.
        notification.setLatestEventInfo(context, notification.getTitle(), notification.getText(),
                contentIntent);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notification.getId(), notification);
    }
}
