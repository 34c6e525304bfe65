/*
 * Writes a list of maps into an SQLite table through the B4A SQL wrapper, one INSERT per map, all
 * inside a single transaction. The module keeps no state of its own, and its process-globals hook
 * only returns an empty string.
 */
package parents.one.onlineexam;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

/**
 * Database helpers.
 */
public class dbutils {

public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

public static String  _process_globals() throws Exception{
return "";
}
/**
 * Inserts each map as a row (its keys are the columns), all in one transaction. Returns false, and
 * inserts nothing, when a statement fails.
 */
public static boolean  _insertmaps(BA _ba,SQL _sql,String _tablename,List _listofmaps) throws Exception{
// The transaction is marked successful only after every INSERT has run. EndTransaction in the
// finally block then commits, or rolls back when a statement threw first.
_sql.BeginTransaction();
try {
for (int _i = 0; _i < _listofmaps.getSize(); _i++) {
java.util.Map<Object, Object> _m = (java.util.Map<Object, Object>) _listofmaps.Get(_i);
StringBuilder _columns = new StringBuilder();
StringBuilder _values = new StringBuilder();
List _args = new List();
_args.Initialize();
for (java.util.Map.Entry<Object, Object> _e : _m.entrySet()) {
if (_columns.length() > 0) {
_columns.append(", ");
_values.append(", ");
}
// Keys become bracketed column names and values become ? placeholders bound from _args in the same
// entry order. For example, {title=T, D1=2} into table t gives INSERT INTO [t] ([title], [D1])
// VALUES (?, ?) with args [T, 2].
_columns.append("[").append(_e.getKey()).append("]");
_values.append("?");
_args.Add(_e.getValue());
}
_sql.ExecNonQuery2("INSERT INTO [" + _tablename + "] (" + _columns + ") VALUES (" + _values + ")", _args);
}
_sql.TransactionSuccessful();
return Common.True;
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("6dbutils", BA.ObjectToString(Common.LastException(_ba)), 0);
return Common.False;
} finally {
_sql.EndTransaction();
}
}
}
