/*
 * Keeps key/value settings in the static Properties object _settings. _load fills it lazily from
 * settings.properties in the internal files directory, and the getter, setter and saver all go
 * through it. _setsetting changes memory only; _savesettings must be called to write the whole set
 * back to the file.
 */
package parents.one.onlineexam;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Settings that last across restarts, kept in a file in File.DirInternal and read on first use.
 */
public class statemanager {
private static final String _settingsfile = "settings.properties";
public static Properties _settings = null;

public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

public static String  _process_globals() throws Exception{
// Resetting to null makes the next access reload from the file.
_settings = null;
return "";
}
private static java.io.File _file() {
return new java.io.File(Common.File.getDirInternal(), _settingsfile);
}
private static Properties _load() throws Exception{
if (_settings == null) {
_settings = new Properties();
// With no file yet, the set stays empty, so _getsetting2 returns the caller's default.
if (_file().exists()) {
try (FileInputStream in = new FileInputStream(_file())) {
_settings.load(in);
}
}
}
return _settings;
}
public static String  _getsetting2(BA _ba,String _key,String _defaultvalue) throws Exception{
return _load().getProperty(_key, _defaultvalue);
}
public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
_load().setProperty(_key, _value);
return "";
}
public static String  _savesettings(BA _ba) throws Exception{
// Opening the stream truncates the file; store then writes every key held in memory.
try (FileOutputStream out = new FileOutputStream(_file())) {
_load().store(out, null);
}
return "";
}
}
