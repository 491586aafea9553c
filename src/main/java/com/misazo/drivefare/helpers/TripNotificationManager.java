/*
 * Shows and removes a persistent notification for the current trip under one id. show() replaces
 * any earlier notification with one titled by the passenger's first name. It shows a short
 * address, opens the given intent, and carries contact, status and, unless the trip is in
 * progress, cancel actions. Each action reopens DrawerActivity with the trip and a code that tells
 * which button was pressed.
 */
package com.misazo.drivefare.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripStatus;
import com.misazo.drivefare.R;

public class TripNotificationManager {

  Context context;
  /**
   * The constructor overwrites this value. show and cancel use the same id, so each instance
   * manages one notification.
   */
  private int notificationId = -1;

  public TripNotificationManager(Context context, int notificationId) {
    this.context = context;
    this.notificationId = notificationId;
  }

  private String getAddressLine(TripInfo tripInfo) {
    String address;
    // In-progress trips show the destination, or a fixed message when there is none; other
    // statuses show the pickup. Two comma parts are kept, so "A,B,C" becomes "A, B".
    if (tripInfo.getTripStatus() == TripStatus.IN_PROGRESS) {
      if (tripInfo.getDestinationLocation() == null) {
        return context.getString(R.string.no_destination);
      }
      address = tripInfo.getDestinationLocation().getAddress();
    } else {
      address = tripInfo.getPickupLocation().getAddress();
    }

    String[] split = address.split(",");
    if (split.length > 1) {
      return split[0] + ", " + split[1];
    }
    return split[0];
  }

  public void show(Intent intent, TripInfo tripInfo) {
    // A null intent leaves any existing notification in place.
    if (intent != null) {
      cancel();

      // FLAG_CANCEL_CURRENT drops the earlier pending intent for this request code, so a tap opens
      // the newest intent with its current extras.
      PendingIntent pi = PendingIntent.getActivity(context, 343545, intent, PendingIntent.FLAG_CANCEL_CURRENT);

      NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
          .setContentIntent(pi)
          .setOngoing(true)
          .setContentTitle(tripInfo.getPassenger().getFirstName())
          .setContentText(getAddressLine(tripInfo))
          .setSmallIcon(R.drawable.notification_icon)
          .setPriority(NotificationCompat.PRIORITY_MAX)
          .setColor(ContextCompat.getColor(context, R.color.green))
          .setLights(ContextCompat.getColor(context, R.color.green), 500, 300)
          .addAction(createContactAction(tripInfo))
          .addAction(createStatusAction(tripInfo));
      if (tripInfo.getTripStatus() != TripStatus.IN_PROGRESS) {
        builder.addAction(createCancelAction(tripInfo));
      }

      Notification notification = builder.build();
      // Together with setOngoing, these flags keep the notification from being swiped or cleared;
      // cancel() removes it.
      notification.flags |= Notification.FLAG_ONGOING_EVENT;
      notification.flags |= Notification.FLAG_NO_CLEAR;
      NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      mNotificationManager.notify(notificationId, notification);
    }
  }

  public void cancel() {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancel(notificationId);
  }

  private NotificationCompat.Action createStatusAction(TripInfo tripInfo) {
    Intent intent = new DrawerIntentFactory().createDrawerIntent(context);
    intent.putExtra("OutAppNavNotification", 2001);
    intent.putExtra("tripInfo", tripInfo);

    String statusLabel = getStatusLabel(tripInfo);

    // Each action uses its own request code, matching its extra value, because pending intents
    // that differ only in extras would otherwise be treated as one.
    PendingIntent pi = PendingIntent.getActivity(context, 2001, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    return new NotificationCompat.Action(0, statusLabel, pi);
  }

  private String getStatusLabel(TripInfo tripInfo) {
    String statusLabel = "";
    // Driver-arrived offers start, en route offers arrived, and in progress offers end; other
    // statuses leave an empty label.
    switch (tripInfo.getTripStatus()) {
      case TripStatus.DRIVER_ARRIVED:
        statusLabel = context.getString(R.string.start_fare);
        break;
      case TripStatus.EN_ROUTE:
        statusLabel = context.getString(R.string.arrived);
        break;
      case TripStatus.IN_PROGRESS:
        statusLabel = context.getString(R.string.end_fare);
        break;
    }
    return statusLabel;
  }

  private NotificationCompat.Action createContactAction(TripInfo tripInfo) {
    Intent intent = new DrawerIntentFactory().createDrawerIntent(context);
    intent.putExtra("OutAppNavNotification", 2002);
    intent.putExtra("tripInfo", tripInfo);

    PendingIntent pi = PendingIntent.getActivity(context, 2002, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    return new NotificationCompat.Action(0, context.getString(R.string.contact), pi);
  }

  private NotificationCompat.Action createCancelAction(TripInfo tripInfo) {
    Intent intent = new DrawerIntentFactory().createDrawerIntent(context);
    intent.putExtra("OutAppNavNotification", 2003);
    intent.putExtra("tripInfo", tripInfo);

    PendingIntent pi = PendingIntent.getActivity(context, 2003, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    return new NotificationCompat.Action(0, context.getString(R.string.btn_cancel), pi);
  }
}
