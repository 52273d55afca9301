// Stand-in for the B4A SQL library: an SQLite database and its query cursors, on Android's SQLite classes.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
	/** Opens the database file dir/fileName; it is created only when createIfNecessary is true. */
	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
		setObject(SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags));
	}

	/** Runs the statement with the list's items bound to its "?" parameters. */
	public void ExecNonQuery2(String sql, List args) {
		getObject().execSQL(sql, args.getObject().toArray());
	}

	public CursorWrapper ExecQuery(String sql) {
		CursorWrapper c = new CursorWrapper();
		c.setObject(getObject().rawQuery(sql, null));
		return c;
	}

	/** The first column of the first row as text, or null when there is no row. */
	public String ExecQuerySingleResult(String sql) {
		Cursor c = getObject().rawQuery(sql, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public void Close() {
		getObject().close();
	}

	/** A query result; columns are read by name in the current row. */
	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public int getPosition() {
			return getObject().getPosition();
		}

		public void setPosition(int position) {
			getObject().moveToPosition(position);
		}

		public String GetString(String column) {
			return getObject().getString(getObject().getColumnIndexOrThrow(column));
		}

		public int GetInt(String column) {
			return getObject().getInt(getObject().getColumnIndexOrThrow(column));
		}

		public int getRowCount() {
			return getObject().getCount();
		}

		public void Close() {
			getObject().close();
		}
	}
}
