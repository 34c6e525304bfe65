/*
 * Keeps the app's shared state in static fields and offers static helpers that any screen can call
 * with its BA. The helpers fit font sizes to labels and buttons, convert maps to JSON and back,
 * encrypt and decrypt text with two separate keys, clear the internal folder, build random
 * passwords and start intents for sharing, the store page and the policy page. _process_globals
 * resets every field and allocates _notallowchr, so it must run before _loadnotallowchr writes
 * into that array. Many helpers catch their own failures, record the exception on the process BA
 * and return an empty string or empty map instead of throwing.
 */
package parents.one.onlineexam;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.encryption.Base64;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.intentid;

import java.security.SecureRandom;
import java.util.Arrays;

public class datasource {
	/**
	 * Single static instance; the helpers below are all static and never read it.
	 */
	private static datasource mostCurrent = new datasource();
public anywheresoftware.b4a.keywords.Common __c = null;
public static int _examid = 0;
public static int _usedtextsize = 0;
public static int _appalign = 0;
public static String _separator = "";
public static String _sss = "";
public static String _uuu = "";
public static String _mmm = "";
public static boolean _loginstate = false;
public static int _teacherid = 0;
public static int _studentid = 0;
public static int _studentclass = 0;
public static boolean _allowofflinelogin = false;
public static String _studentrealname = "";
public static int _studentlang = 0;
public static int _studentbranch = 0;
public static int _studentactive = 0;
public static int _studentsubscribe = 0;
public static boolean _studentsubscribestate = false;
public static String _userdeviceid = "";
public static String _addexammode = "";
public static int _addexammodeid = 0;
public static String _examnowfolder = "";
public static String _examnowname = "";
public static String _examnowrealid = "";
public static int _examnowid = 0;
public static int _examnowpublicid = 0;
public static boolean _answerhavefound = false;
public static String _downloadlink = "";
public static String _dddd = "";
public static String _mmmm = "";
public static String _aaaa = "";
public static String _ppp = "";
/**
 * Key for _encrypttext and _decrypttext; it must be set before either is called.
 */
public static String _encryptpassword = "";
public static int _examnowtime = 0;
public static String _myqrcode = "";
public static int _examtochecknowid = 0;
/**
 * Stays null until _process_globals allocates it, so _loadnotallowchr throws if called first.
 */
public static String[] _notallowchr = null;
public static String _teachername = "";
public static boolean _usedrawpad = false;
public static long _examstarttime = 0L;
public static String _langstr = "";
public static String _usermail = "";
public static String _username = "";
public static String _mytokenid = "";
public static String _userfbid = "";
public static boolean _openafterpayment = false;
public static String _myprofileimgurl = "";
public static int _maxexamno = 0;
public static int _lastvcode = 0;
public static int _fbactivestate = 0;
public static int _fbexamcount = 0;
public static int _currentterm = 0;
public static int _qrcodesourceid = 0;
/**
 * Key for _maketext and _getmytext, kept apart from _encryptpassword.
 */
public static String _mytextpassword = "";
public static boolean _netconn = false;
public static boolean _examfirstcheck = false;
public static int _newactionid = 0;
public static String _newactionstr1 = "";
public static String _newactionstr2 = "";
public static anywheresoftware.b4a.objects.collections.Map _newactionmap = null;
public static boolean _usetbllongclick = false;
public static int _playvideoid = 0;
public static int _readdocid = 0;
public static boolean _headplugstate = false;
public static boolean _extrasecurity = false;
public parents.one.onlineexam.main _main = null;
public parents.one.onlineexam.starter _starter = null;
public parents.one.onlineexam.showpushm _showpushm = null;
public parents.one.onlineexam.firebasemessaging _firebasemessaging = null;
public parents.one.onlineexam.statemanager _statemanager = null;
public parents.one.onlineexam.dbutils _dbutils = null;

public static Object getObject() {
    // Code modules have no object of their own, so any call fails at once.
    throw new RuntimeException("Code module does not support this method.");
}

/**
 * Fits a button's font by measuring a hidden label sized to 80% of the button's width and 70% of
 * its height.
 */
public static String  _checkbtfontsize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ButtonWrapper _lb) throws Exception{
try {
    StringUtils _su = new StringUtils();
    LabelWrapper _mylb = new LabelWrapper();
    _mylb.Initialize(_ba, "");
    _mylb.setWidth((int) (_lb.getWidth() * 0.8));
    _mylb.setHeight((int) (_lb.getHeight() * 0.7));
    _mylb.setText(BA.ObjectToCharSequence(_lb.getText()));
    int _lbheight = _mylb.getHeight();
    // Tries sizes 10 to 20 and stops at the first whose wrapped text is at least as tall as the
    // label. For example, if size 14 first reaches the height, the button gets 11. If no size
    // reaches it, the button's size is left unchanged.
    for (int _i = 10; _i <= 20; _i++) {
        _mylb.setTextSize(_i);
        if (_su.MeasureMultilineTextHeight(_mylb.getObject(), BA.ObjectToCharSequence(_mylb.getText())) >= _lbheight) {
            // Three points are taken off so the text sits below the size that first filled the
            // height.
            _i = _i - 3;
            _lb.setTextSize(_i);
            Common.LogImpl("62752526", "font Size:" + BA.NumberToString(_i), 0);
            return "";
        }
    }
} catch (Exception e) {
    (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
    // Any failure is logged, and the button keeps whatever size it had.
    Common.LogImpl("62752533", "error", 0);
}
return "";
}

/**
 * Resizes the label in place. If no size from 15 to 20 fills its height, the label is left at 20,
 * the last size tried.
 */
public static String  _checkmyfontsize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _mylb) throws Exception{
try {
    StringUtils _su = new StringUtils();
    int _lbheight = _mylb.getHeight();
    for (int _i = 15; _i <= 20; _i++) {
        _mylb.setTextSize(_i);
        if (_su.MeasureMultilineTextHeight(_mylb.getObject(), BA.ObjectToCharSequence(_mylb.getText())) >= _lbheight) {
            _i = _i - 3;
            _mylb.setTextSize(_i);
            return "";
        }
    }
} catch (Exception e) {
    (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
}
return "";
}

/**
 * Same search over sizes 12 to 25, stepping back two points. Failures are not caught here.
 */
public static int  _checkmyfontsize2(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _mylb) throws Exception{
StringUtils _su = new StringUtils();
int _lbheight = _mylb.getHeight();
for (int _i = 12; _i <= 25; _i++) {
    _mylb.setTextSize(_i);
    if (_su.MeasureMultilineTextHeight(_mylb.getObject(), BA.ObjectToCharSequence(_mylb.getText())) >= _lbheight) {
        _i = _i - 2;
        _mylb.setTextSize(_i);
        // Returns the size applied, for example 16 when 18 first fills the height. It returns 0
        // when nothing fills it, and the label is then left at size 25.
        return _i;
    }
}
return 0;
}

public static String  _convertmaptostring(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _map) throws Exception{
try {
    JSONParser.JSONGenerator _generator = new JSONParser.JSONGenerator();
    // The map becomes the root JSON object. If generation fails, the result is "" rather than an
    // exception.
    _generator.Initialize(_map);
    return _generator.ToString();
} catch (Exception e) {
    (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
    Common.LogImpl("62424838", BA.ObjectToString(Common.LastException(_ba)), 0);
    return "";
}
}

public static anywheresoftware.b4a.objects.collections.Map  _convertstringtomap(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
try {
    JSONParser _parser = new JSONParser();
    _parser.Initialize(_text);
    // Expects the text to hold a JSON object at its root. Text that is empty, malformed or not an
    // object falls to the catch.
    return _parser.NextObject();
} catch (Exception e) {
    (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
    Common.LogImpl("62490374", BA.ObjectToString(Common.LastException(_ba)), 0);
    // An empty but initialized map is returned, so callers can call Get or ContainsKey without a
    // null check.
    Map _mp = new Map();
    _mp.Initialize();
    return _mp;
}
}

public static String  _decrypttext(anywheresoftware.b4a.BA _ba,String _mytext) throws Exception{
try {
    if (_mytext.length() == 0) {
        return "";
    }
    Base64 _base64 = new Base64();
    // Decryption uses _encryptpassword, the same key as _encrypttext; _getmytext and _maketext use
    // _mytextpassword instead, so text must be read back with the function pair that wrote it.
    byte[] _bval = new B4XEncryption().Decrypt(_base64.DecodeStoB(_mytext), _encryptpassword);
    // Bad Base64, a wrong key or damaged data all end in the catch, which returns "".
    return Common.BytesToString(_bval, 0, _bval.length, "UTF-8");
} catch (Exception e) {
    (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
    Common.LogImpl("63342346", BA.ObjectToString(Common.LastException(_ba)), 0);
    return "";
}
}

public static String  _deldirinternal(anywheresoftware.b4a.BA _ba) throws Exception{
List _files = File.ListFiles(File.getDirInternal());
// Walks the listing from the end and deletes each name in the internal folder. The list was taken
// before any deletion, so removals do not shift the remaining entries.
for (int _i = _files.getSize() - 1; _i >= 0; _i--) {
    String _f = BA.ObjectToString(_files.Get(_i));
    File.Delete(File.getDirInternal(), _f);
}
return "";
}

public static String  _encrypttext(anywheresoftware.b4a.BA _ba,String _mytext) throws Exception{
try {
    // Null input throws inside the try and yields "". The output is Base64 so it can be stored as
    // text.
    byte[] _bval = new B4XEncryption().Encrypt(_mytext.getBytes("utf8"), _encryptpassword);
    return new Base64().EncodeBtoS(_bval, 0, _bval.length);
} catch (Exception e) {
    (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
    Common.LogImpl("63276809", BA.ObjectToString(Common.LastException(_ba)), 0);
    return "";
}
}

/**
 * Draws _length characters from a pool built from the chosen character classes. At least one flag
 * must be true, since an empty pool makes nextInt(0) throw.
 */
public static String  _generaterandompassword(anywheresoftware.b4a.BA _ba,int _length,boolean _digits,boolean _lowercase,boolean _uppercase,boolean _symbols) throws Exception{
String[] _uppercasearray = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
        "T", "U", "V", "W", "X", "Y", "Z"};
String[] _lowercasearray = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",
        "t", "u", "v", "w", "x", "y", "z"};
String[] _digitsarray = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
String[] _symbolsarray = {"@", "$", "%", "&", "?", "#", "!", "*", "+", "-", "_"};
List _sl = new List();
_sl.Initialize();
if (_digits) {
    _sl.AddAll(Common.ArrayToList(_digitsarray));
}
if (_lowercase) {
    _sl.AddAll(Common.ArrayToList(_lowercasearray));
}
if (_uppercase) {
    _sl.AddAll(Common.ArrayToList(_uppercasearray));
}
if (_symbols) {
    _sl.AddAll(Common.ArrayToList(_symbolsarray));
}
SecureRandom _random = new SecureRandom();
StringBuilderWrapper _sb1 = new StringBuilderWrapper();
_sb1.Initialize();
// Each character is drawn on its own, so repeats are allowed and not every chosen class is certain
// to appear. For example, digits only with length 4 picks four times from 10 digits. A length of 0
// or less returns "".
for (int _n = 1; _n <= _length; _n++) {
    _sb1.Append(BA.ObjectToString(_sl.Get(_random.nextInt(_sl.getSize()))));
}
return BA.ObjectToString(_sb1);
}

public static int  _getdayweekst(anywheresoftware.b4a.BA _ba) throws Exception{
// The 1 to 7 weekday value is shifted by one: 1 becomes 2, 6 becomes 7, and 7 wraps to 1.
int _st = DateTime.GetDayOfWeek(DateTime.getNow());
if (_st < 7) {
    return _st + 1;
}
return 1;
}

public static String  _getmytext(anywheresoftware.b4a.BA _ba,String _mytext) throws Exception{
// Unlike _decrypttext, this has no catch, so bad Base64 or a wrong _mytextpassword key throws to the
// caller.
if (_mytext.equals("")) {
    return "";
}
// Uses the StringUtils Base64 decoder, the partner of the encoder in _maketext, not the encryption
// library's one used by _decrypttext.
byte[] _encryptedbytes = new StringUtils().DecodeBase64(_mytext);
byte[] _decryptedbytes = new B4XEncryption().Decrypt(_encryptedbytes, _mytextpassword);
return Common.BytesToString(_decryptedbytes, 0, _decryptedbytes.length, "UTF-8");
}

public static String  _loadnotallowchr(anywheresoftware.b4a.BA _ba) throws Exception{
// Fills the first six slots with space, double quote, single quote, equals, less-than and question
// mark. Slots 6 to 9 keep the "" set by _process_globals.
_notallowchr[0] = BA.ObjectToString(Common.Chr(32));
_notallowchr[1] = BA.ObjectToString(Common.Chr(34));
_notallowchr[2] = BA.ObjectToString(Common.Chr(39));
_notallowchr[3] = BA.ObjectToString(Common.Chr(61));
_notallowchr[4] = BA.ObjectToString(Common.Chr(60));
_notallowchr[5] = BA.ObjectToString(Common.Chr(63));
return "";
}

public static String  _maketext(anywheresoftware.b4a.BA _ba,String _mytext) throws Exception{
// Empty input gives "" and is never encrypted, so _getmytext also returns "" for it.
if (_mytext.equals("")) {
    return "";
}
// Output is Base64 text that only _getmytext, which uses the same _mytextpassword key, can read
// back.
byte[] _encryptedbytes = new B4XEncryption().Encrypt(_mytext.getBytes("UTF-8"), _mytextpassword);
return new StringUtils().EncodeBase64(_encryptedbytes);
}

public static String  _openmarket(anywheresoftware.b4a.BA _ba) throws Exception{
try {
    IntentWrapper _i = new IntentWrapper();
    // Opens the store listing for this app's own package. If no app handles the market scheme, the
    // exception is logged and the method still returns "".
    _i.Initialize("android.intent.action.VIEW", "market://details?id=" + B4AApplication.getPackageName());
    Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _i.getObject());
} catch (Exception e) {
    (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
    Common.LogImpl("63080199", BA.ObjectToString(Common.LastException(_ba)), 0);
}
return "";
}

public static String  _openpolicy(anywheresoftware.b4a.BA _ba) throws Exception{
try {
    IntentWrapper _i = AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(),
            Phone.PhoneIntents.OpenBrowser("https://policy.example/privacy"));
    // NEW_TASK lets the browser start even when the BA does not belong to an activity.
    _i.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
    Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _i.getObject());
} catch (Exception e) {
    (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
    // fall back to the helper class to open the page
    intentid _intentid = new intentid();
    if (!_intentid.IsInitialized()) {
        // The helper is set up with the process BA when it reports that it is not initialized, and
        // then opens the same page.
        _intentid._initialize(_ba.processBA != null ? _ba.processBA : _ba);
    }
    _intentid._open_website("https://policy.example/privacy");
}
return "";
}

/**
 * Resets every global to its default. _notallowchr gets ten "" slots so later reads never see
 * null, and _newactionmap is created but not initialized.
 */
public static String  _process_globals() throws Exception{
_examid = 0;
_usedtextsize = 0;
_appalign = 0;
_separator = "";
_sss = "";
_uuu = "";
_mmm = "";
_loginstate = false;
_teacherid = 0;
_studentid = 0;
_studentclass = 0;
_allowofflinelogin = false;
_studentrealname = "";
_studentlang = 0;
_studentbranch = 0;
_studentactive = 0;
_studentsubscribe = 0;
_studentsubscribestate = false;
_userdeviceid = "";
_addexammode = "";
_addexammodeid = 0;
_examnowfolder = "";
_examnowname = "";
_examnowrealid = "";
_examnowid = 0;
_examnowpublicid = 0;
_answerhavefound = false;
_downloadlink = "";
_dddd = "";
_mmmm = "";
_aaaa = "";
_ppp = "";
_encryptpassword = "";
_examnowtime = 0;
_myqrcode = "";
_examtochecknowid = 0;
// The array holds ten entries, though _loadnotallowchr fills only indexes 0 to 5.
_notallowchr = new String[10];
Arrays.fill(_notallowchr, "");
_teachername = "";
_usedrawpad = false;
_examstarttime = 0L;
_langstr = "";
_usermail = "";
_username = "";
_mytokenid = "";
_userfbid = "";
_openafterpayment = false;
_myprofileimgurl = "";
_maxexamno = 0;
_lastvcode = 0;
_fbactivestate = 0;
_fbexamcount = 0;
_currentterm = 0;
_qrcodesourceid = 0;
_mytextpassword = "";
_netconn = false;
_examfirstcheck = false;
_newactionid = 0;
_newactionstr1 = "";
_newactionstr2 = "";
_newactionmap = new anywheresoftware.b4a.objects.collections.Map();
_usetbllongclick = false;
_playvideoid = 0;
_readdocid = 0;
_headplugstate = false;
_extrasecurity = false;
return "";
}

public static String  _setbuttonback(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ButtonWrapper _bt,String _normalimage,String _pressedimage) throws Exception{
StateListDrawable _sd = new StateListDrawable();
BitmapDrawable _presseddrawable = new BitmapDrawable();
BitmapDrawable _normaldrawable = new BitmapDrawable();
CanvasWrapper.BitmapWrapper _normalbitmap = new CanvasWrapper.BitmapWrapper();
CanvasWrapper.BitmapWrapper _pressedbitmap = new CanvasWrapper.BitmapWrapper();
// Both images are read from the assets folder. A missing file throws to the caller, since there is
// no catch here.
_normalbitmap.Initialize(File.getDirAssets(), _normalimage);
_pressedbitmap.Initialize(File.getDirAssets(), _pressedimage);
_normaldrawable.Initialize(_normalbitmap.getObject());
_presseddrawable.Initialize(_pressedbitmap.getObject());
_sd.Initialize();
// The pressed state is added before the catch-all. A state list uses the first entry that matches,
// so a catch-all added first would hide the pressed image.
_sd.AddState(android.R.attr.state_pressed, _presseddrawable.getObject());
_sd.AddCatchAllState(_normaldrawable.getObject());
_bt.setBackground(_sd.getObject());
return "";
}

public static String  _shareme(anywheresoftware.b4a.BA _mba) throws Exception{
try {
    IntentWrapper _i = new IntentWrapper();
    String _link = "https://play.google.com/store/apps/details?id=" + B4AApplication.getPackageName();
    // The shared text is a fixed line, a newline, then the store link built above.
    String _txt = "حمل الأن نظام الاختبارات وان\n" + _link;
    _i.Initialize("android.intent.action.SEND", "");
    _i.PutExtra("android.intent.extra.TEXT", _txt);
    _i.SetType("text/plain");
    // Wrapping in a chooser shows the share-app picker each time instead of a remembered default.
    _i.WrapAsIntentChooser("Share Via");
    Common.StartActivity(_mba.processBA == null ? _mba : _mba.processBA, _i.getObject());
} catch (Exception e) {
    (_mba.processBA != null ? _mba.processBA : _mba).setLastException(e);
    // On failure the user sees a toast rather than a log line, and the method returns "".
    Common.ToastMessageShow(BA.ObjectToCharSequence("Can't Share Please Try Again Later"), true);
}
return "";
}

public static String  _sharetext1(anywheresoftware.b4a.BA _mba,String _txt) throws Exception{
try {
    IntentWrapper _i = new IntentWrapper();
    _i.Initialize("android.intent.action.SEND", "");
    // The caller's text goes out unchanged as plain text; failure shows the same toast as
    // _shareme.
    _i.PutExtra("android.intent.extra.TEXT", _txt);
    _i.SetType("text/plain");
    _i.WrapAsIntentChooser("Share Via");
    Common.StartActivity(_mba.processBA == null ? _mba : _mba.processBA, _i.getObject());
} catch (Exception e) {
    (_mba.processBA != null ? _mba.processBA : _mba).setLastException(e);
    Common.ToastMessageShow(BA.ObjectToCharSequence("Can't Share Please Try Again Later"), true);
}
return "";
}
}
