/*
 * Tests the push receiver firebasemessaging against the real kvsdata.db file and Robolectric's
 * notification manager. A push is an explicit broadcast whose extras become the message data. The
 * tests check the stored pushdata row, the two notifications posted, the tap intent that reopens
 * main with the message as JSON, duplicate handling, live refresh of an open Messages screen,
 * token logging and topic subscriptions.
 */
package parents.one.onlineexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Icon;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.collections.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class FirebaseMessagingTest extends AppTestBase {
    /**
     * Key/value pairs in the order push() takes them; four keys, so the stored JSON has four
     * fields.
     */
    static final String[] DATA = {"title", "T", "body", "B", "D1", "2", "SenderName", "Mr A"};

    showpushm open() {
        answer(phone("01012345678", DialogInterface.BUTTON_POSITIVE));
        return launch();
    }

    NotificationManager nm() {
        return app.getSystemService(NotificationManager.class);
    }

    Notification posted() {
        // Id 1 is the big-text notification; the plain one is id 2.
        return shadowOf(nm()).getNotification(1);
    }

    int icon() {
        // Resource id of the app drawable named icon, which the plain notification uses.
        return app.getResources().getIdentifier("icon", "drawable", app.getPackageName());
    }

    static boolean logged(String line) {
        // B4A Log lines reach the Android log under the tag B4A.
        return ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals(line));
    }

    Cursor rows() {
        // Opens the database file directly, apart from starter's connection, to see what was
        // committed; flag 0 opens it read-write.
        return SQLiteDatabase.openDatabase(app.getFilesDir() + "/kvsdata.db", null, 0)
                .rawQuery("SELECT id, tick, mapdata, action FROM pushdata", null);
    }

    static FirebaseNotificationsService.RemoteMessageWrapper message() {
        // The map becomes the message's object, so _shownormal reads title and body from it.
        Map m = new Map();
        m.Initialize();
        m.Put("title", "T");
        m.Put("body", "B");
        FirebaseNotificationsService.RemoteMessageWrapper w = new FirebaseNotificationsService.RemoteMessageWrapper();
        w.setObject(m);
        return w;
    }

    @Test
    public void pushIsStoredNotifiedAndOpensTheMessages() throws Exception {
        open();
        // After the restart no activity state is left, so the receiver must handle the push on its
        // own.
        restartProcess();
        // The stored tick is a millisecond time, so it must be no earlier than this.
        long before = System.currentTimeMillis();
        push(DATA);
        Cursor c = rows();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The save log line carries the new row's id.
        assertTrue(logged("Msg Save with index :" + c.getInt(0)));
        assertTrue(c.getLong(1) >= before);
        JSONObject data = new JSONObject(c.getString(2));
        assertEquals(4, data.length());
        for (int k = 0; k < DATA.length; k += 2)
            assertEquals(DATA[k + 1], data.getString(DATA[k]));
        assertEquals(0, c.getInt(3));

        assertEquals("Online Exam Parents", nm().getNotificationChannel("default").getName());
        // Two notifications are posted: the styled one with id 1 and the plain one with id 2.
        assertEquals(2, shadowOf(nm()).size());
        Notification n = posted();
        assertEquals("default", n.getChannelId());
        assertEquals("B", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(Icon.TYPE_BITMAP, n.getSmallIcon().getType());
        // The bitmap small icon is 24 pixels wide.
        assertEquals(24, n.getSmallIcon().getBitmap().getWidth());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(main.class.getName(), tap.getComponent().getClassName());
        // The tap intent's Notification_Tag holds the whole message as JSON, including SenderName.
        assertEquals("Mr A", new JSONObject(tap.getStringExtra("Notification_Tag")).getString("SenderName"));
        // Launching main with the tap intent shows the message's card: title, body, then date.
        assertTrue(cards(launch(tap)).get(0).startsWith("T | B | "));

        Notification plain = shadowOf(nm()).getNotification(2);
        assertEquals(icon(), plain.getSmallIcon().getResId());
        assertEquals("T", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("B", plain.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theSamePushAgainIsNeitherStoredNorNotified() {
        open();
        push(DATA);
        // Clearing the posted notifications means any notification from the second push would show
        // in size().
        nm().cancelAll();
        push(DATA);
        // The identical push adds no row and posts nothing; it only logs.
        assertEquals(1, rows().getCount());
        assertEquals(0, shadowOf(nm()).size());
        assertTrue(logged("we have saved message with same data"));
    }

    @Test
    public void aPushShowsAtOnceOnTheMessagesScreen() {
        showpushm s = open();
        assertEquals(0, cards(s).size());
        push(DATA);
        // The open screen gains the card without being relaunched.
        assertEquals(1, cards(s).size());
        assertTrue(cards(s).get(0).startsWith("T | B | "));
    }

    @Test
    public void showNormalPostsTheNormalNotification() throws Exception {
        open();
        firebasemessaging._shownormal(message());
        Notification n = posted();
        assertEquals(icon(), n.getSmallIcon().getResId());
        // The plain notification asks for default sound and vibration, and its channel vibrates.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults);
        assertTrue(nm().getNotificationChannel(n.getChannelId()).shouldVibrate());
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("B", n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(main.class.getName(), tap.getComponent().getClassName());
        // The tag is the message map as JSON, in insertion order.
        assertEquals("{\"title\":\"T\",\"body\":\"B\"}", tap.getStringExtra("Notification_Tag"));
    }

    @Test
    public void aTokenRefreshLogsTheToken() {
        open();
        // A token-action broadcast with a "token" extra is logged as "TokenRefresh: " followed by
        // the token.
        app.sendBroadcast(new Intent(app, firebasemessaging.class)
                .setAction(FirebaseNotificationsService.ACTION_TOKEN).putExtra("token", "tok1"));
        idle();
        assertTrue(logged("TokenRefresh: tok1"));
    }

    @Test
    public void subscriptionsReachThePushService() throws Exception {
        open();
        // The topics subscribed during launch are cleared first. The four calls then leave exactly
        // these topics in this order, with the number 42 subscribed as the string "42".
        firebasemessaging._fm.topics.clear();
        firebasemessaging._subscribetomeonly(42);
        firebasemessaging._subscribetomeonlystr("s");
        firebasemessaging._subscribetotopics_m(new Object[]{"a", "b"});
        firebasemessaging._subscribetotopics();
        assertEquals(Arrays.asList("42", "s", "a", "b"), firebasemessaging._fm.topics);
    }
}
