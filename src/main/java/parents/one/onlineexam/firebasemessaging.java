/*
 * Receives Firebase Cloud Messaging broadcasts, saves each new push payload to a local SQLite
 * table, and posts notifications for it. onReceive builds the shared processBA on the first
 * delivery and then raises receiver_receive. That handler sets up the Firebase wrapper once,
 * passes it the intent and opens kvsdata.db if it is not already open. The wrapper reports
 * messages through the "fm" event prefix to _fm_messagearrived, which checks for duplicates,
 * inserts a row, refreshes the list screen if it is showing, and shows two notifications. State
 * lives in static fields that persist across deliveries, and the static methods reach the other
 * modules through mostCurrent.
 */
package parents.one.onlineexam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;

public class firebasemessaging extends BroadcastReceiver {

    /**
     * Set to the newest instance on every delivery, so static methods can read the module
     * references held in its instance fields.
     */
    static firebasemessaging mostCurrent;
    /**
     * Created once per process on the first delivery and then reused for event dispatch, CallSub
     * and last-exception tracking.
     */
    public static BA processBA;
    public anywheresoftware.b4a.keywords.Common __c = null;
public static FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
public static String _messaginglink = "";
/**
 * _msgindex holds the SQLite rowid of the most recently saved push, or 0 until one is stored.
 */
public static int _messaginglinkid = 0;
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static int _msgindex = 0;
public parents.one.onlineexam.main _main = null;
public parents.one.onlineexam.starter _starter = null;
public parents.one.onlineexam.showpushm _showpushm = null;
public parents.one.onlineexam.datasource _datasource = null;
public parents.one.onlineexam.statemanager _statemanager = null;
public parents.one.onlineexam.dbutils _dbutils = null;
private anywheresoftware.b4a.objects.ReceiverHelper _receiver;

public static Class<?> getObject() {
    return firebasemessaging.class;
}

@Override
public void onReceive(final Context context, final Intent intent) {
    mostCurrent = this;
	// This block runs only while processBA is null, so process globals are initialized and event
	// subs registered once. A reflection failure is rethrown as RuntimeException, so the receive
	// fails instead of running with uninitialized globals.
	if (firebasemessaging.processBA == null) {
		firebasemessaging.processBA = new anywheresoftware.b4a.BA(context, null, null, anywheresoftware.b4a.BA.SharedProcessBA.ModuleType.RECEIVER, "parents.one.onlineexam.firebasemessaging");
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(firebasemessaging.processBA)) {
            firebasemessaging.processBA.raiseEvent2(null, true, "SHELL", false);
        }
        try {
            String name = BA.applicationContext.getPackageName() + ".main";
            Class.forName(name).getMethod("initializeProcessGlobals").invoke(null, null);
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
        // Registers this class's underscore-prefixed subs, so raiseEvent can find handlers such as
        // receiver_receive by name.
        firebasemessaging.processBA.loadHtSubs(this.getClass());
    }
    // A new helper is made for every broadcast because each onReceive can run on a fresh receiver
    // instance.
    _receiver = new anywheresoftware.b4a.objects.ReceiverHelper(this);
    if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(firebasemessaging.processBA)) {
        firebasemessaging.processBA.raiseEvent2(null, true, "CREATE", true, "parents.one.onlineexam.firebasemessaging", firebasemessaging.processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);
    }
	// The BA is marked not paused so the events raised below are delivered.
	firebasemessaging.processBA.setActivityPaused(false);
	
	BA.LogInfo("*** Receiver (firebasemessaging) Receive " + (firstTime ? "(first time)" : "") + " ***");
    anywheresoftware.b4a.objects.IntentWrapper w = new anywheresoftware.b4a.objects.IntentWrapper();
    w.setObject(intent);
    
        // Dispatches to _receiver_receive. firstTime is true only for the first broadcast after
        // the class loads and is cleared right after.
        firebasemessaging.processBA.raiseEvent(null, "receiver_receive", firstTime, w);
		
	firstTime = false;
}
private static boolean firstTime = true;
/**
 * Its result comes from side effects only: one new pushdata row, a possible list refresh and
 * notifications 1 and 2. It returns "" in every case.
 */
public static String  _fm_messagearrived(FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
 // skip messages whose data was already stored
// Duplicates are detected by comparing the whole serialized data map, so two pushes with identical
// payloads are treated as one even if sent separately; any change in how the map is converted to a
// string makes earlier rows stop matching.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT * FROM pushdata WHERE mapdata=?", new String[] {mostCurrent._datasource._convertmaptostring(processBA, _message.GetData())}));
// The cursor is closed on both paths, so an early return for a duplicate does not leak it.
if (_c.getRowCount()>0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("63801097","we have saved message with same data",0);
_c.Close();
return "";
 };
_c.Close();
try {
_m = new anywheresoftware.b4a.objects.collections.Map();
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_l.Clear();
_m.Initialize();
// The row is a map of column to value: tick is the current time in milliseconds and action starts
// at 0. Wrapping it in a one-element list lets insertmaps insert exactly one row.
_m.Put("tick",DateTime.getNow());
_m.Put("mapdata",mostCurrent._datasource._convertmaptostring(processBA, _message.GetData()));
_m.Put("action",0);
_l.Add(_m.getObject());
if (mostCurrent._dbutils._insertmaps(processBA, _sql1,"pushdata",_l)==anywheresoftware.b4a.keywords.Common.True) { 
// last_insert_rowid is scoped to the connection, so it returns the id of the insert just made. The
// value is read as a string and parsed, so "12" becomes _msgindex 12.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sql1.ExecQuery("select last_insert_rowid()"));
if (_rs.NextRow()) { 
_msgindex = (int)(Double.parseDouble(_rs.GetString2(0)));
anywheresoftware.b4a.keywords.Common.LogImpl("63801116","Msg Save with index :"+BA.NumberToString(_msgindex),0);
_rs.Close();
 };
try {
 // refresh the message list when it is on screen
if (!anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._showpushm.getObject())) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._showpushm.getObject(),"FillListAll");};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("63801123",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 } 
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("63801130",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
// The rich notification posts with id 1 and the plain one below with id 2, so both stay; each new
// message replaces the previous pair.
_showadvanced(_message);
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2(_n.IMPORTANCE_HIGH);
_n.setIcon("icon");
// Title and body come from the data map, not the notification payload. Tapping the notification
// opens main.
_n.SetInfoNew(processBA,BA.ObjectToCharSequence(_message.GetData().Get("title")),BA.ObjectToCharSequence(_message.GetData().Get("body")),mostCurrent._main.getObject());
_n.Notify(2);
return "";
}
/**
 * A refreshed token is logged but not stored or sent anywhere.
 */
public static String  _fm_tokenrefresh(String _token) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("63997697","TokenRefresh: "+_token,0);
return "";
}
/**
 * Resets every static field to a fresh wrapper or default value. The SQL object is created here
 * but not opened.
 */
public static String  _process_globals() throws Exception{
_fm = new FirebaseNotificationsService.FirebaseMessageWrapper();
_messaginglink = "";
_messaginglinkid = 0;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_msgindex = 0;
return "";
}
/**
 * _fm is initialized only on the first delivery. On later deliveries the same wrapper handles each
 * new intent.
 */
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
if (_firsttime) { 
_fm.Initialize(processBA,"fm");
 };
_fm.HandleIntent(_intent.getObject());
try {
// The database is opened once and reused. An open failure is logged rather than thrown, so the
// receive still completes.
if (_sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kvsdata.db",anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("63473418",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Builds a channel-based big-text notification with nb6. Any exception, such as a missing asset,
 * falls back to _shownormal, which also posts with id 1.
 */
public static String  _showadvanced(FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b2 = null;
nb6 _n = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsg = null;
try {
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"256.png");
_b2.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"24.png");
_n = new nb6();
// The channel id "default" and the app label are passed to _initialize, and the 24-pixel asset is
// set as the small icon.
_n._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"DEFAULT")._smallicon(_b2);
_n._bigtextstyle(_message.GetData().Get("title"),"",_message.GetData().Get("body"));
_jsg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsg.Initialize(_message.GetData());
// The full data map is serialized to JSON and attached alongside the title and body, so the tapped
// notification carries the whole payload to main.
_n._build(_message.GetData().Get("title"),_message.GetData().Get("body"),_jsg.ToString(),mostCurrent._main.getObject()).Notify(1);
} 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("63866649","Show Normal Message because error",0);
_shownormal(_message);
 };
return "";
}
/**
 * The fallback notification uses sound and vibration and puts the JSON payload in the third text
 * argument. Its errors are logged and never rethrown.
 */
public static String  _shownormal(FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsg = null;
try {
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.setSound(anywheresoftware.b4a.keywords.Common.True);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_jsg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsg.Initialize(_message.GetData());
_n.SetInfo2New(processBA,BA.ObjectToCharSequence(_message.GetData().Get("title")),BA.ObjectToCharSequence(_message.GetData().Get("body")),BA.ObjectToCharSequence(_jsg.ToString()),mostCurrent._main.getObject());
_n.Notify(1);
} 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("63932172","Show Normal Message Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("63932173",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * The number is used as a topic name, so 42 subscribes to topic "42". Failures are logged only.
 */
public static String  _subscribetomeonly(int _metoken) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("63604481","SubscribeToMeOnly :"+BA.NumberToString(_metoken),0);
try {
_fm.SubscribeToTopic(BA.NumberToString(_metoken));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("63604486",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Same as the numeric variant, but the string is used unchanged as the topic name.
 */
public static String  _subscribetomeonlystr(String _metoken) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("63670017","SubscribeToMeOnlyStr :"+_metoken,0);
try {
_fm.SubscribeToTopic(_metoken);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("63670022",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Only re-initializes _fm with the "fm" event prefix and subscribes to no topic itself.
 */
public static String  _subscribetotopics() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("63538945","SubscribeToTopics",0);
try {
_fm.Initialize(processBA,"fm");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("63538950",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Each element is converted to a string and subscribed in order, and an empty array subscribes
 * nothing. There is no try block, so the first failure propagates and later topics are skipped.
 */
public static String  _subscribetotopics_m(Object[] _metoken) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("63735553","SubscribeToTopics_m :"+BA.ObjectToString(_metoken),0);
for (Object _topic : _metoken) {
_fm.SubscribeToTopic(BA.ObjectToString(_topic));
 }
return "";
}
}
