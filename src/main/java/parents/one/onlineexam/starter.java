package parents.one.onlineexam;

import anywheresoftware.b4a.keywords.Common;

/**
 * The process's start-up service module: opens kvsdata.db and creates the table that the Messages
 * screen and the push receiver share.
 */
public class starter {
public static anywheresoftware.b4a.sql.SQL _sql1 = null;

public static Class<?> getObject() {
    return starter.class;
}

public static String  _process_globals() throws Exception{
// This only creates the wrapper. The database is opened in _service_create.
_sql1 = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static String  _service_create() throws Exception{
_sql1.Initialize(Common.File.getDirInternal(),"kvsdata.db",Common.True);
// IF NOT EXISTS keeps the stored pushes when the service is created again.
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS pushdata (id INTEGER PRIMARY KEY AUTOINCREMENT, tick INTEGER, mapdata TEXT, action INTEGER)");
return "";
}
}
