/*
 * Wraps an Android Notification.Builder for chained calls. _initialize must run first: it maps an
 * importance word to a NotificationManager level, creates the builder on a new channel and turns
 * on auto-cancel. The other methods read _builder, which stays null until then. _smallicon and
 * _bigtextstyle configure the builder; _build adds title, text and the tap intent and wraps the
 * built notification.
 */
package parents.one.onlineexam;

import android.app.Notification;
import android.graphics.drawable.Icon;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Notification builder class: a channel with its importance, a small icon from a bitmap and the
 * big-text style.
 */
public class nb6 {
private Notification.Builder _builder = null;

public nb6  _initialize(BA _ba,String _channelid,String _channelname,String _importancelevel) throws Exception{
int _importance;
// switchObjectToInt gives the word's index in the list. "DEFAULT" (index 2) and any word not
// listed, such as "URGENT", fall through to IMPORTANCE_DEFAULT.
switch (BA.switchObjectToInt(_importancelevel,"MIN","LOW","DEFAULT","HIGH")) {
case 0: _importance = android.app.NotificationManager.IMPORTANCE_MIN; break;
case 1: _importance = android.app.NotificationManager.IMPORTANCE_LOW; break;
case 3: _importance = android.app.NotificationManager.IMPORTANCE_HIGH; break;
default: _importance = android.app.NotificationManager.IMPORTANCE_DEFAULT;
}
// Auto-cancel removes the notification when it is tapped.
_builder = NotificationWrapper.builder(new android.app.NotificationChannel(_channelid, _channelname, _importance)).setAutoCancel(true);
return this;
}
public nb6  _smallicon(CanvasWrapper.BitmapWrapper _bmp) throws Exception{
// The icon is built from a bitmap rather than a resource id, so its type is TYPE_BITMAP.
_builder.setSmallIcon(Icon.createWithBitmap(_bmp.getObject()));
return this;
}
public String  _bigtextstyle(Object _title,Object _summary,Object _text) throws Exception{
_builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(BA.ObjectToCharSequence(_title))
        .setSummaryText(BA.ObjectToCharSequence(_summary)).bigText(BA.ObjectToCharSequence(_text)));
return "";
}
/**
 * Tapping the notification opens the activity module with the tag.
 */
public NotificationWrapper  _build(Object _title,Object _content,Object _tag,Object _activity) throws Exception{
// The same builder is reused, so settings from earlier calls (icon, style) carry into every later
// _build.
_builder.setContentTitle(BA.ObjectToCharSequence(_title)).setContentText(BA.ObjectToCharSequence(_content))
        .setContentIntent(NotificationWrapper.contentIntent(_activity, BA.ObjectToCharSequence(_tag)));
NotificationWrapper _n = new NotificationWrapper();
_n.setObject(_builder.build());
return _n;
}
}
