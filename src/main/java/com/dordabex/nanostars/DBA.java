/*
 * Gives query access to the game database "bbdd": levels with the number of answered nanos each
 * needs to unlock, the nanos of each level with their image, the accepted answers per nano, and a
 * version table. Callers construct it, call open() before any query and close() afterwards; Levels
 * opens and closes it around each batch of reads. The helper's onCreate creates no tables, so
 * these queries only succeed against a database file that already holds them. Methods returning a
 * Cursor leave it on its first row, and the caller must close it.
 */
package com.dordabex.nanostars;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBA {
	public static final String KEY_VERSION_ROWID = "id";
	public static final String KEY_VERSION = "idversion";
	private static final String DATABASE_TABLE_VERSION = "version";

	public static final String KEY_NIVEL_ROWID = "id";
	public static final String KEY_NIVEL_NOMBRE = "nombre";
	public static final String KEY_NIVEL_NECESARIOS = "nanosnecesarios";
	private static final String DATABASE_NIVELES_TABLE = "niveles";

	public static final String KEY_NANO_ROWID = "id";
	public static final String KEY_NANO_ROWIDNIVEL = "idnivel";
	public static final String KEY_NANO_IMAGEN = "imagen";
	private static final String DATABASE_NANOS_TABLE = "nanos";

	public static final String KEY_RESP_ROWID = "id";
	public static final String KEY_RESP_ROWIDNANO = "idnano";
	public static final String KEY_RESP_RESPUESTA = "respuesta";
	private static final String DATABASE_RESP_TABLE = "respuestas";

	private static final String TAG = "DBirraAdapter";
	private static final String DATABASE_NAME = "bbdd";
	private static final int DATABASE_VERSION = 1;

	/**
	 * One helper per DBA, reused by every open(); db keeps the connection from the last open() and
	 * is not cleared by close().
	 */
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	private final Context context;

	public DBA(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// acá deberíamos hacer db.execSQL("ALTER TABLE [...]") o algo así..
			onCreate(db);
		}
	}

	/**
	 * If a connection was obtained before, the helper is closed first and a new writable
	 * connection is taken; returning this lets a call be chained after the constructor.
	 */
	public DBA open() throws SQLException {
		if (db != null)
			close();
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	public void crear() {
	}

	// INSERTS ============================================

	public long insertVersion(Integer vers) {
		// The row id is fixed at 1, so getVersion(1) and updateVersion(1, …) address the row
		// written here.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_VERSION_ROWID, 1);
		initialValues.put(KEY_VERSION, vers);
		return db.insert(DATABASE_TABLE_VERSION, null, initialValues);
	}

	// GET'S ===============================================

	public Cursor getVersion(long rowId) throws SQLException {
		// The cursor is moved to its first row so callers can read column 1 (idversion) at once;
		// when no row matches it is empty, so callers must check it and close it.
		Cursor mCursor = db.query(true, DATABASE_TABLE_VERSION, new String[] {
				KEY_VERSION_ROWID, KEY_VERSION }, KEY_VERSION_ROWID + "="
				+ rowId, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	// UPDATES ================================================

	public boolean updateVersion(long rowId, Integer version) {
		ContentValues args = new ContentValues();
		args.put(KEY_VERSION, version);
		// True only if a row with that id was changed; false when the row is missing, for example
		// before insertVersion.
		return db.update(DATABASE_TABLE_VERSION, args, KEY_VERSION_ROWID + "="
				+ rowId, null) > 0;
	}
	
	// otro -------------------- OTROS
	public boolean existVersion(){
		// open() must have been called once, because db is dereferenced here; the result is true
		// if the table holds any row, whatever its id.
		if(!db.isOpen())this.open();
		Cursor c = db.rawQuery("Select " + KEY_VERSION_ROWID + " FROM "
				+ DATABASE_TABLE_VERSION, null);
		if (c.moveToFirst()){
			c.close();
			return true;
		}else{
			c.close();
			return false;
		}
	}

	// /////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////
	// niveles ================================================

	public Cursor getAllNiveles() {
		// Columns come back as id, nombre, nanosnecesarios at indexes 0 to 2; Levels reads index 2
		// as the unlock threshold and index 1 as a string resource id.
		return db.query(DATABASE_NIVELES_TABLE, new String[] { KEY_NIVEL_ROWID,
				KEY_NIVEL_NOMBRE, KEY_NIVEL_NECESARIOS }, null, null, null,
				null, null);
	}

	public Cursor getNivel(long rowId) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_NIVELES_TABLE, new String[] {
				KEY_NIVEL_ROWID, KEY_NIVEL_NOMBRE }, KEY_NIVEL_ROWID + "="
				+ rowId, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public int getNivelName(long rowId) throws SQLException {
		int res = 0; // si no va
		// The nombre column is read as an int, which Levels passes to getString, so it holds a
		// string resource id; res keeps 0 only when no cursor is returned, and a row for rowId is
		// expected.
		Cursor mCursor = db.query(true, DATABASE_NIVELES_TABLE, new String[] {
				KEY_NIVEL_NOMBRE }, KEY_NIVEL_ROWID + "=" + rowId, null, null,
				null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
			res = mCursor.getInt(0);
			mCursor.close();

		}
		return res;
	}

	// OTROS
	public int getNivelDesbloq(int nnanos) {
		int res = 0; // si no va
		// Matches nanosnecesarios exactly: if one level needs 10, nnanos 10 returns its nombre
		// while 11 returns 0.
		Cursor mCursor = db.query(true, DATABASE_NIVELES_TABLE, new String[] {
				KEY_NIVEL_NOMBRE }, KEY_NIVEL_NECESARIOS + "=" + nnanos, null,
				null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
			if (mCursor.getCount() > 0) {
				res = mCursor.getInt(0);

			}
			mCursor.close();

		}
		return res;
	}

	// ////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////
	// Nanos ================================================

	public Cursor getAllNanos() {
		// Columns come back as id, idnivel, imagen, covering all levels.
		return db.query(DATABASE_NANOS_TABLE, new String[] { KEY_NANO_ROWID,
				KEY_NANO_ROWIDNIVEL, KEY_NANO_IMAGEN }, null, null, null, null,
				null);
	}

	public Cursor getNanoNivel(long IdNivel) throws SQLException {
		// Nanos of a single level, positioned on the first one; the cursor is empty when the level
		// has none.
		Cursor mCursor = db.query(true, DATABASE_NANOS_TABLE, new String[] {
				KEY_NANO_ROWID, KEY_NANO_ROWIDNIVEL, KEY_NANO_IMAGEN },
				KEY_NANO_ROWIDNIVEL + "=" + IdNivel, null, null, null, null,
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	// otros ===================================================
	public int countNanoNivel(long IdNivel) throws SQLException {
		if(!db.isOpen())this.open();  // FIXME esto deberia ir en todos los db.* ya
		// COUNT(*) always produces exactly one row, so moveToFirst and getInt(0) hold even for an
		// unknown level, which counts 0.
		Cursor mCount = db.rawQuery("SELECT COUNT(*) from " + DATABASE_NANOS_TABLE + " WHERE " + DBA.KEY_NANO_ROWIDNIVEL+"="+IdNivel, null);
		mCount.moveToFirst();
		int count= mCount.getInt(0);
		mCount.close();
		return count;
	}

	// /////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////

	// Respuestas ================================================

	public Cursor getRespuestasNano(long IdNano) throws SQLException {
		// distinct is true, so an answer string repeated for the same nano comes back once; only
		// the respuesta column is read.
		Cursor mCursor = db.query(true, DATABASE_RESP_TABLE, new String[] {
				KEY_RESP_RESPUESTA }, KEY_RESP_ROWIDNANO + "=" + IdNano, null,
				null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
}
