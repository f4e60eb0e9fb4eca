/*
 * Maps UserInfo to a keyless four-column SQLite table through greenDAO. createTable defines the
 * columns, bindValues writes an entity by 1-based statement index, and both readEntity methods
 * read it back by 0-based cursor offset, so all three must keep one column order. With no key,
 * readKey, getKey and updateKeyAfterInsert give null. saveUserInfo clears the table and inserts in
 * one transaction, so writes through it leave a single row, which loadUserInfo returns.
 */
package com.belvilor.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.belvilor.android.framework.store.model.UserInfo;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import unnamed.BaseDao;
import unnamed.DaoSession;

/**
 * DAO for table "user_info", which holds the one current user, sid user or uid user alike, so it
 * has no key.
 */
public class UserInfoDao extends BaseDao<UserInfo, Void> {

    public static final String TABLENAME = "user_info";

    /**
     * Properties of entity UserInfo.<br/>
     * Ordinals 0..3 must match the createTable column order.
     */
    public static class Properties {
        /**
         * The false argument marks none of these columns as a primary key.
         */
        public final static Property Uid = new Property(0, String.class, "uid", false, "uid");
        public final static Property Sid = new Property(1, String.class, "sid", false, "sid");
        public final static Property Profile = new Property(2, String.class, "profile", false, "profile");
        public final static Property Level = new Property(3, int.class, "level", false, "level");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is nullable and there is no PRIMARY KEY, so the schema itself allows
        // duplicate rows.
        db.execSQL("CREATE TABLE " + constraint + "'user_info' (" + //
                "'uid' TEXT," + // 0: uid
                "'sid' TEXT," + // 1: sid
                "'profile' TEXT," + // 2: profile
                "'level' INTEGER);"); // 3: level
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Clearing first matters because null fields are skipped below; a skipped index then binds
        // as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        if (entity.uid != null) {
            stmt.bindString(1, entity.uid);
        }
        if (entity.sid != null) {
            stmt.bindString(2, entity.sid);
        }
        if (entity.profile != null) {
            stmt.bindString(3, entity.profile);
        }
        // level is a primitive int, so it is always bound; a NULL level reads back as 0, so the
        // two can't be told apart.
        stmt.bindLong(4, entity.level);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read.
        return null;
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // offset is added to each ordinal, so with offset 2 uid comes from column 2 and level from
        // column 5.
        return new UserInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // profile
                cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3) // level
        );
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.uid = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.sid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.profile = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.level = cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3);
    }

    @Override
    protected Void updateKeyAfterInsert(UserInfo entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(UserInfo entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // false tells greenDAO not to write a key back into the entity after insert; there is none
        // to write.
        return false;
    }

    /**
     * Stores info as the current user, replacing whatever user was stored.
     */
    public void saveUserInfo(UserInfo info) {
        // Delete and insert share one transaction, so a failing insert also rolls back the delete
        // and the previous user stays stored.
        db.beginTransaction();
        try {
            deleteAll();
            insert(info);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The current user, or null when none is stored.
     */
    public UserInfo loadUserInfo() {
        // Reads every row; if more than one exists, the first that loadAll returns wins, and an
        // empty table gives null.
        List<UserInfo> users = loadAll();
        return users.isEmpty() ? null : users.get(0);
    }
}
