// Stand-in written for this app: the B4A Notification. Posts on the channel of its importance;
// tapping it opens the given activity module with the tag.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;

import java.util.Objects;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    public static final int IMPORTANCE_HIGH = NotificationManager.IMPORTANCE_HIGH;
    private int importance = NotificationManager.IMPORTANCE_DEFAULT;
    private String icon;
    private boolean sound, vibrate;

    public void Initialize() {
        Initialize2(NotificationManager.IMPORTANCE_DEFAULT);
    }

    public void Initialize2(int importance) {
        this.importance = importance;
    }

    public void setIcon(String drawableName) {
        icon = drawableName;
    }

    public void setSound(boolean value) {
        sound = value;
    }

    public void setVibrate(boolean value) {
        vibrate = value;
    }

    /** A builder on the channel, which is made when it doesn't exist. */
    public static Notification.Builder builder(NotificationChannel channel) {
        Context c = BA.applicationContext;
        ((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        return new Notification.Builder(c, channel.getId());
    }

    /** Opens the activity module (its class) with the tag in the extra "Notification_Tag". */
    public static PendingIntent contentIntent(Object activity, CharSequence tag) {
        String text = tag == null ? null : tag.toString();
        Intent i = new Intent(BA.applicationContext, (Class<?>) activity);
        i.putExtra("Notification_Tag", text);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // one pending intent per tag, so a later notification with another tag leaves this one's tag in place
        return PendingIntent.getActivity(BA.applicationContext, Objects.hashCode(text), i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        SetInfo2New(ba, title, body, "", activity);
    }

    public void SetInfo2New(BA ba, CharSequence title, CharSequence body, CharSequence tag, Object activity) {
        Context c = BA.applicationContext;
        // a channel's sound and vibration can't change once made: one channel for each setting
        NotificationChannel ch = new NotificationChannel("channel_" + importance + (sound ? "_sound" : "")
                + (vibrate ? "_vibrate" : ""), B4AApplication.getLabelName(), importance);
        ch.enableVibration(vibrate);
        if (!sound)
            ch.setSound(null, null);
        Notification.Builder b = builder(ch)
                .setSmallIcon(c.getResources().getIdentifier(icon, "drawable", c.getPackageName()))
                .setContentTitle(title).setContentText(body).setAutoCancel(true)
                .setContentIntent(contentIntent(activity, tag))
                .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
        setObject(b.build());
    }

    public void Notify(int id) {
        ((NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(id, getObject());
    }
}
