/*
 * Stores the player's progress in its own database file "bbddresp", apart from the game data. It
 * holds one answer row per solved nano keyed by nano id, a version row and a score row. The
 * helper's onCreate builds all three tables on first open; crear() repeats the same IF NOT EXISTS
 * statements and borrar() deletes the whole file. Callers open() before use and close()
 * afterwards. Levels reads the total and per-level answer counts to lock levels and fill its
 * progress bars.
 */
package com.dordabex.nanostars;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAResp {
	public static final String KEY_VERSION_ROWID = "id";  
	public static final String KEY_VERSION = "idversion";
	private static final String DATABASE_TABLE_VERSION = "version";

	public static final String KEY_NANOR_ROWIDNIVEL = "idnivel";
	public static final String KEY_NANOR_ROWIDNANO = "idnano";
	public static final String KEY_NANOR_ROWIDRESP = "respuesta";
	private static final String DATABASE_NANOSR_TABLE = "respuestas";

	public static final String KEY_PUNTUACION_ROWID = "id";  
	public static final String KEY_PUNTUACION_ROWPUNTOS = "puntos";
	private static final String DATABASE_PUNTUACION_TABLE = "puntuacion";
	
	
	
	
	private static final String TAG = "DBirraAdapter";
	private static final String DATABASE_RESP_NAME = "bbddresp";
	private static final int DATABASE_VERSION = 1;
	/**
	 * idnano is the primary key, so each nano keeps at most one stored answer; idnivel lets
	 * answers be counted per level without reaching into the game database.
	 */
	private static final String DATABASE_CREATE = "create table IF not EXISTS "+ DATABASE_NANOSR_TABLE+ " ( "
			+ KEY_NANOR_ROWIDNANO + " integer primary key,"
			+ KEY_NANOR_ROWIDNIVEL + " integer,"
			+ KEY_NANOR_ROWIDRESP + " text" + ");";
	
	private static final String DATABASE_CREATE_VERSION = "create table IF not EXISTS "+ DATABASE_TABLE_VERSION+ " ("
			+ KEY_VERSION_ROWID + " integer primary key autoincrement, "
			+ KEY_VERSION + " integer not null);";

	
	/**
	 * With autoincrement, the first row inserted into the empty table gets id 1, which is the row
	 * setPuntuacion updates.
	 */
	private static final String DATABASE_CREATE_PUNTUACION = "create table IF not EXISTS "+ DATABASE_PUNTUACION_TABLE+ " ( "
			+ KEY_PUNTUACION_ROWID + " integer primary key autoincrement,"
			+ KEY_PUNTUACION_ROWPUNTOS + " integer not null);";
	
	
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	private final Context context;
	
	public DBAResp(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}
	
	
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_RESP_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			
			db.execSQL(DATABASE_CREATE_VERSION);
		
	    	db.execSQL(DATABASE_CREATE);
	    	db.execSQL(DATABASE_CREATE_PUNTUACION);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// acá deberíamos hacer db.execSQL("ALTER TABLE [...]") o algo así..
			onCreate(db);
		}
	}
	
	
	
	public DBAResp open() throws SQLException {
		// The helper is closed only while the current connection is still open, then a writable
		// connection is taken again.
		if (db != null && db.isOpen())
			close();
		db = DBHelper.getWritableDatabase();
		
		
		return this;
	}

	public void close() {
		DBHelper.close();
	}
	
	public void borrar(){
		// Removes the whole file, so stored answers, version and score all go together.
		context.deleteDatabase(DATABASE_RESP_NAME); 
	}
	
	public void crear(){
		// Every statement uses IF NOT EXISTS, so calling this on a database that already has the
		// tables changes nothing; open() must come first.
		db.execSQL(DATABASE_CREATE);
    	db.execSQL(DATABASE_CREATE_VERSION);
    	db.execSQL(DATABASE_CREATE_PUNTUACION);
	}
    
	public long insertVersion(Integer vers) { 																			
		ContentValues initialValues = new ContentValues();
		// The row id is fixed at 1; because it is the table's primary key, a second insert fails
		// and db.insert returns -1 rather than throwing.
		initialValues.put(KEY_VERSION_ROWID, 1);
		initialValues.put(KEY_VERSION, vers);
		return db.insert(DATABASE_TABLE_VERSION, null, initialValues);
	}

	// GET'S ===============================================

	public Cursor getVersion(long rowId) throws SQLException {
		// Positioned on the first row, empty when no version row exists; the caller closes it.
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
		// True only if the row with rowId existed and was updated.
		return db.update(DATABASE_TABLE_VERSION, args, KEY_VERSION_ROWID + "="
				+ rowId, null) > 0;
	}
	
	// otro -------------------- OTROS
	public boolean existVersion(){
		// open() must have run once because db is dereferenced; true if the version table has any
		// row.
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
	
	
	// ///////////////////////////////
	// respuestas.................
	public boolean getSiRespuesta(long nanoId) throws SQLException {
		// True when an answer row exists for the nano; the cursor is closed before returning.
		Cursor mCursor = db.query(true, DATABASE_NANOSR_TABLE, new String[] {
				KEY_NANOR_ROWIDNANO }, KEY_NANOR_ROWIDNANO + "=" + nanoId, null,
				null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		boolean res = (mCursor.getCount() > 0);
		mCursor.close();
		return res;
	}
	
	
	public String getRespuesta(long nanoId) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_NANOSR_TABLE, new String[] {
				KEY_NANOR_ROWIDRESP }, KEY_NANOR_ROWIDNANO + "=" + nanoId, null,
				null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		// Returns null when the nano has no stored answer, otherwise the text saved by insertResp.
		String res = (mCursor.getCount() != 0) ? mCursor.getString(0) : null;
		mCursor.close();
		return res;
	}
	
	
	public long insertResp(Integer nano, String resp, int nivel) {
		// Because idnano is the primary key, inserting an already answered nano fails with -1 and
		// the first answer is kept.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NANOR_ROWIDNANO, nano);
		initialValues.put(KEY_NANOR_ROWIDNIVEL, nivel);
		initialValues.put(KEY_NANOR_ROWIDRESP, resp);
		return db.insert(DATABASE_NANOSR_TABLE, null, initialValues);
	}
	
	
	// Acciones otras..............................-----
		public int getTotalRespuestas(){
			if(!db.isOpen())this.open();
			// Counts answered nanos across all levels; Levels compares this with each level's
			// nanosnecesarios to decide whether it is locked, and COUNT(*) always gives one row.
			Cursor mCount = db.rawQuery("SELECT COUNT(*) from " + DATABASE_NANOSR_TABLE, null);
			mCount.moveToFirst();
			int count= mCount.getInt(0);
			mCount.close();
			return count;
		}
	
	
		public int getTotalRespuestasNivel(int nivel){

			// The count is the number of rows this query returns for the level; Levels shows it as
			// answered/total.
			Cursor mCursor = db.query(true, DATABASE_NANOSR_TABLE, new String[] {
					KEY_NANOR_ROWIDRESP }, KEY_NANOR_ROWIDNIVEL + "=" + nivel, null,
					null, null, null, null);
			if (mCursor != null) {
				mCursor.moveToFirst();
				
				
			}
			int count = mCursor.getCount();
			mCursor.close();
			return  count ;
			
			
			
			
		}
		
		
		
	
	// PUNTUACIONES..
		
		public int getPuntuacion(){
			// Stays 0 when no score row exists yet.
			int puntosTotales=0;
			if(!db.isOpen())this.open();

			Cursor mCursor = db.query(true, DATABASE_PUNTUACION_TABLE, new String[] {
					KEY_PUNTUACION_ROWPUNTOS }, null, null,
					null, null,null, null);
			// Only the first row's puntos is read, since a single score row is expected.
			if ((mCursor != null)&&(mCursor.getCount()>0)) {
				mCursor.moveToFirst();
				puntosTotales=mCursor.getInt(0);
				mCursor.close();
			
				
				
			}else{
				   // crea el registro de puntuacion a 0 si no existe aun
				ContentValues cont = new ContentValues();
				// The id is omitted so autoincrement gives this first row id 1, which is the row
				// setPuntuacion updates.
				cont.put(KEY_PUNTUACION_ROWPUNTOS,0);
				db.insert(DATABASE_PUNTUACION_TABLE, null, cont);
				mCursor.close();
			
		}
			return puntosTotales;
		}
		
		
		public long setPuntuacion(int puntuacion){  //SETEAR IDS DIFERENTES (1,2,3......)
			// Updates row 1 only and returns the count of rows changed, which is 0 if
			// getPuntuacion has never created that row.
			String[] filtro = new String[]{String.valueOf(1)};
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_PUNTUACION_ROWPUNTOS, puntuacion);
			
			return db.update(DATABASE_PUNTUACION_TABLE, initialValues, KEY_PUNTUACION_ROWID+"=?", filtro );
		}
		
		
		
}
