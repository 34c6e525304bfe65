// Stand-in written for this app: the B4A SQL library, over android's SQLite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
    private final ArrayList<Object[]> batch = new ArrayList<>();

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        setObject(SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).toString(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE));
    }

    private static Object[] args(List args) {
        return args == null || args.getObject() == null ? new Object[0] : args.getObject().toArray();
    }

    public void ExecNonQuery(String statement) {
        getObject().execSQL(statement);
    }

    public void ExecNonQuery2(String statement, List args) {
        getObject().execSQL(statement, args(args));
    }

    public Cursor ExecQuery(String query) {
        return getObject().rawQuery(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        return getObject().rawQuery(query, args);
    }

    public void BeginTransaction() {
        getObject().beginTransaction();
    }

    public void TransactionSuccessful() {
        getObject().setTransactionSuccessful();
    }

    public void EndTransaction() {
        getObject().endTransaction();
    }

    public void AddNonQueryToBatch(String statement, List args) {
        batch.add(new Object[]{statement, args(args)});
    }

    /** Runs the batch in one transaction, then raises eventName_nonquerycomplete(success) with the returned sender. */
    public Object ExecNonQueryBatch(BA ba, String eventName) {
        // The batch runs synchronously on the calling thread, which blocks until every statement
        // has finished and the event is raised; the B4A library instead runs the batch in the
        // background and raises the event when it completes.
        final Object sender = new Object();
        boolean success = true;
        getObject().beginTransaction();
        try {
            for (Object[] s : batch)
                getObject().execSQL((String) s[0], (Object[]) s[1]);
            getObject().setTransactionSuccessful();
        } catch (RuntimeException e) {
            ba.setLastException(e);
            success = false;
        } finally {
            batch.clear();
            getObject().endTransaction();
        }
        ba.raiseEventFromUI(sender, eventName.toLowerCase(BA.cul) + "_nonquerycomplete", success);
        return sender;
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int position) {
            getObject().moveToPosition(position);
        }

        public String GetString(String column) {
            return getObject().getString(getObject().getColumnIndexOrThrow(column));
        }

        public long GetLong(String column) {
            return getObject().getLong(getObject().getColumnIndexOrThrow(column));
        }

        public void Close() {
            getObject().close();
        }
    }

    public static class ResultSetWrapper extends AbsObjectWrapper<Cursor> {
        public boolean NextRow() {
            return getObject().moveToNext();
        }

        public String GetString2(int index) {
            return getObject().getString(index);
        }

        public void Close() {
            getObject().close();
        }
    }
}
