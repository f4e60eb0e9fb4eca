/*
 * Maps Song entities to the song table, keyed by fileName, with optional text columns for title,
 * singer and album. The base class calls the overridden hooks, and each hook casts the untyped
 * entity and delegates to a typed helper. bindSong fills statement parameters for writes. readSong
 * and copyFromCursor rebuild an entity from a cursor row, starting at a given column offset.
 * Column order must agree across createTable, the Properties ordinals, the bind indexes and the
 * cursor offsets.
 */
package com.belvilor.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.belvilor.android.framework.store.model.Song;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.BaseDao;
import unnamed.DaoSession;

/** 
 * DAO for table "song".
*/
public class SongDao extends BaseDao {

    public SongDao(DaoConfig config) {
        super(config);
    }

    public SongDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    public static final String TABLENAME = "song";
    /**
     * Properties of entity Song.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
    
        /**
         * Ordinal n is cursor offset n and bind index n + 1 in bindSong; FileName is the only
         * primary-key property.
         */
        public final static Property FileName = new Property(0, String.class, "fileName", true, "fileName");
        public final static Property FileTitle = new Property(1, String.class, "fileTitle", false, "fileTitle");
        public final static Property Singer = new Property(2, String.class, "singer", false, "singer");
        public final static Property Album = new Property(3, String.class, "album", false, "album");
    };


    @Override
	protected void bindValues(SQLiteStatement stmt, Object object) {
		bindSong(stmt, (Song) object);
	}
    
	@Override
	public Object getKey(Object entity) {
		return keyOf((Song) entity);
	}

	@Override
	public Object readKey(Cursor cursor, int offset) {
		return readKeyString(cursor, offset);
	}

	@Override
	public Object readEntity(Cursor cursor, int offset) {
		return readSong(cursor, offset);
	}

	@Override
	public void readEntity(Cursor cursor, Object entity, int offset) {
		copyFromCursor(cursor, (Song)entity, offset);
	}

	@Override
	protected Object updateKeyAfterInsert(Object entity, long rowId) {
		return keyAfterInsert((Song) entity, rowId);
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}



    public String keyOf(Song entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.fileName : null;
    }
    
    public String readKeyString(Cursor cursor, int offset){
    	// The key is read with no NULL check, unlike the optional columns; fileName is declared
    	// NOT NULL, so stored rows hold a value.
    	return cursor.getString(offset);
    }
    
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the bind indexes 1 to 4 and the cursor offsets 0 to 3 used
        // below.
        db.execSQL("CREATE TABLE " + constraint + "'song' (" + //
                "'fileName' TEXT PRIMARY KEY NOT NULL ," + // 0: fileName
                "'fileTitle' TEXT," + // 1: fileTitle
                "'singer' TEXT," + // 2: singer
                "'album' TEXT);"); // 3: album
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'song'";
        db.execSQL(sql);
    }

    protected void bindSong(SQLiteStatement stmt, Song entity) {
        // Clearing the bindings makes a null title, singer or album go out as SQL NULL. fileName
        // is bound without a null check, and SQLiteStatement.bindString rejects null, so every
        // Song needs a fileName before it is written.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.fileName);
 
        String fileTitle = entity.fileTitle;
        if (fileTitle != null) {
            stmt.bindString(2, fileTitle);
        }
 
        String singer = entity.singer;
        if (singer != null) {
            stmt.bindString(3, singer);
        }
 
        String album = entity.album;
        if (album != null) {
            stmt.bindString(4, album);
        }
    }
    
    public Song readSong(Cursor cursor, int offset) {
        // Optional columns read back as "" when NULL, so a song saved with a null album returns
        // with album "" rather than null; fileName is taken as stored.
        Song entity = new Song( //
            cursor.getString(offset + 0), // fileName
            cursor.isNull(offset + 1) ? "" : cursor.getString(offset + 1), // fileTitle
            cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2), // singer
            cursor.isNull(offset + 3) ? "" : cursor.getString(offset + 3) // album
        );
        return entity;
    }
     
    public void copyFromCursor(Cursor cursor, Song entity, int offset) {
        // Uses the same defaults as readSong but fills an existing entity in place.
        entity.fileName = cursor.getString(offset + 0);
        entity.fileTitle = cursor.isNull(offset + 1) ? "" : cursor.getString(offset + 1);
        entity.singer = cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2);
        entity.album = cursor.isNull(offset + 3) ? "" : cursor.getString(offset + 3);
     }
    
    protected String keyAfterInsert(Song entity, long rowId) {
        // The key is the fileName text, so the SQLite rowId is ignored.
        return entity.fileName;
    }
}
