/*
 * Maps Advertisement objects to the ad_table SQLite table, with the text column adid as primary
 * key, by extending BaseDao and using greenDAO properties and query builders. The Properties
 * ordinals, the column order in createTable, the 1-based indexes in bindValues and the cursor
 * offsets in the read methods all follow the same 21-column order, so a column change must be made
 * in all four. Writes go through insertOrReplace. The load methods build QueryBuilder queries and
 * return an empty list on failure.
 */
package com.belvilor.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.belvilor.android.framework.store.model.Advertisement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDao;
import unnamed.CollectionUtil;
import unnamed.DaoSession;
import unnamed.Logger;
import unnamed.StringUtil;

public class AdvertisementDao extends BaseDao<Advertisement, String> {

    public static final String TABLENAME = "ad_table";

    /**
     * Properties of entity Advertisement.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a property name, a primary-key flag and a
         * column name; the ordinal equals the column's cursor offset, and only adid is marked as
         * key.
         */
        public final static Property adid = new Property(0, String.class, "adid", true, "adid");
        public final static Property pos = new Property(1, int.class, "pos", false, "pos");
        public final static Property of = new Property(2, int.class, "of", false, "of");
        public final static Property ratio = new Property(3, float.class, "ratio", false, "ratio");
        public final static Property downloadUrl = new Property(4, String.class, "download_url", false, "download_url");
        public final static Property downloadAppname = new Property(5, String.class, "download_appname", false, "download_appname");
        public final static Property downloadPkgname = new Property(6, String.class, "download_pkgname", false, "download_pkgname");
        public final static Property openUrl = new Property(7, String.class, "openUrl", false, "openUrl");
        public final static Property adType = new Property(8, String.class, "ad_type", false, "ad_type");
        public final static Property duration = new Property(9, int.class, "duration", false, "duration");
        public final static Property image = new Property(10, String.class, "image", false, "image");
        public final static Property video = new Property(11, String.class, "video", false, "video");
        public final static Property desc = new Property(12, String.class, "desc", false, "desc");
        public final static Property downloadDesc = new Property(13, String.class, "download_desc", false, "download_desc");
        public final static Property closeDesc = new Property(14, String.class, "close_desc", false, "close_desc");
        public final static Property confirmIcon = new Property(15, String.class, "confirm_icon", false, "confirm_icon");
        public final static Property confirmBg = new Property(16, String.class, "confirm_bg", false, "confirm_bg");
        public final static Property adDataType = new Property(17, String.class, "ad_data_type", false, "ad_data_type");
        public final static Property seq = new Property(18, long.class, "seq", false, "seq");
        public final static Property updateTime = new Property(19, long.class, "updateTime", false, "updateTime");
        public final static Property bannerUrl = new Property(20, String.class, "bannerUrl", false, "bannerUrl");
    }


    public AdvertisementDao(DaoConfig config) {
        super(config);
    }

    public AdvertisementDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips the statement when the table already exists, so an
        // older schema stays in place and no columns are added.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ad_table' (" + //
                "'adid' TEXT PRIMARY KEY NOT NULL ," + // 0: adid
                "'pos' INTEGER," + // 1: pos
                "'of' INTEGER," + // 2: of
                "'ratio' REAL," + // 3: ratio
                "'download_url' TEXT," + // 4: download_url
                "'download_appname' TEXT," + // 5: download_appname
                "'download_pkgname' TEXT," + // 6: download_pkgname
                "'openUrl' TEXT," + // 7: openUrl
                "'ad_type' TEXT," + // 8: ad_type
                "'duration' INTEGER," + // 9: duration
                "'image' TEXT," + // 10: image
                "'video' TEXT," + // 11: video
                "'desc' TEXT," + // 12: desc
                "'download_desc' TEXT," + // 13: download_desc
                "'close_desc' TEXT," + // 14: close_desc
                "'confirm_icon' TEXT," + // 15: confirm_icon
                "'confirm_bg' TEXT," + // 16: confirm_bg
                "'ad_data_type' TEXT," + // 17: ad_data_type
                "'seq' INTEGER," + // 18: seq
                "'updateTime' INTEGER," + // 19: updateTime
                "'bannerUrl' TEXT);"); // 20: bannerUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ad_table'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Advertisement entity) {
        // Clearing first makes the skipped string bindings below end up NULL instead of keeping
        // values from the previous entity bound to this reused statement.
        stmt.clearBindings();
        // The key is bound without a check; a null adid makes bindString throw
        // IllegalArgumentException.
        stmt.bindString(1, entity.adid);
        stmt.bindLong(2, entity.pos);
        stmt.bindLong(3, entity.of);
        stmt.bindDouble(4, entity.ratio);

        // Empty and null strings are left unbound and stored as NULL; the read methods turn NULL
        // back into "", so after a round trip an empty string and a missing one look the same.
        if(!StringUtil.isEmpty(entity.download_url)){
            stmt.bindString(5, entity.download_url);
        }

        if(!StringUtil.isEmpty(entity.download_appname)){
            stmt.bindString(6, entity.download_appname);
        }
        if(!StringUtil.isEmpty(entity.download_pkgname)){
            stmt.bindString(7, entity.download_pkgname);
        }
        if(!StringUtil.isEmpty(entity.openUrl)){
            stmt.bindString(8, entity.openUrl);
        }
        if(!StringUtil.isEmpty(entity.ad_type)){
            stmt.bindString(9, entity.ad_type);
        }
        // Numeric fields are always bound, so a value of 0 is stored as 0, not as NULL.
        stmt.bindLong(10, entity.duration);
        if(!StringUtil.isEmpty(entity.image)){
            stmt.bindString(11, entity.image);
        }
        if(!StringUtil.isEmpty(entity.video)){
            stmt.bindString(12, entity.video);
        }
        if(!StringUtil.isEmpty(entity.desc)){
            stmt.bindString(13, entity.desc);
        }
        if(!StringUtil.isEmpty(entity.download_desc)){
            stmt.bindString(14, entity.download_desc);
        }
        if(!StringUtil.isEmpty(entity.close_desc)){
            stmt.bindString(15, entity.close_desc);
        }
        if(!StringUtil.isEmpty(entity.confirm_icon)){
            stmt.bindString(16, entity.confirm_icon);
        }
        if(!StringUtil.isEmpty(entity.confirm_bg)){
            stmt.bindString(17, entity.confirm_bg);
        }
        if(!StringUtil.isEmpty(entity.ad_data_type)){
            stmt.bindString(18, entity.ad_data_type);
        }
        stmt.bindLong(19, entity.seq);
        // updateTime is stored as given; only a NULL column falls back to the current time, and
        // only when read.
        stmt.bindLong(20, entity.updateTime);
        if(!StringUtil.isEmpty(entity.bannerUrl)) {
            stmt.bindString(21, entity.bannerUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return readAdid(cursor, offset);
    }

    /** @inheritdoc */
    @Override
    public Advertisement readEntity(Cursor cursor, int offset) {
        return readAdvertisement(cursor, offset);
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Advertisement entity, int offset) {
        fillEntity(cursor, entity, offset);
    }

    public String readAdid(Cursor cursor, int offset) {
        // No null check here, because adid is declared NOT NULL.
        return cursor.getString(offset + 0);
    }

    public Advertisement readAdvertisement(Cursor cursor, int offset) {
        // offset is this entity's first column in the cursor row, so the same reader works when
        // other columns come first; every NULL column becomes 0, 0f or "", except updateTime,
        // which becomes the time of reading.
        return new Advertisement(
                cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? 0f : cursor.getFloat(offset + 3),
                cursor.isNull(offset + 4) ? "" : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? "" : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? "" : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? "" : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? "" : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? "" : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? "" : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? "" : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? "" : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? "" : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? "" : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? "" : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? "" : cursor.getString(offset + 17),
                cursor.isNull(offset + 18) ? 0 : cursor.getLong(offset + 18),
                cursor.isNull(offset + 19) ? System.currentTimeMillis() : cursor.getLong(offset + 19),
                cursor.isNull(offset + 20) ? "" : cursor.getString(offset + 20)
        );
    }

    public void fillEntity(Cursor cursor, Advertisement entity, int offset) {
        // Fills an existing object with the same column-to-field mapping and NULL defaults as
        // readAdvertisement, so the two must change together.
        entity.adid = cursor.getString(offset + 0);
        entity.pos = cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1);
        entity.of = cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2);
        entity.ratio = cursor.isNull(offset + 3) ? 0f : cursor.getFloat(offset + 3);
        entity.download_url = cursor.isNull(offset + 4) ? "" : cursor.getString(offset + 4);
        entity.download_appname = cursor.isNull(offset + 5) ? "" : cursor.getString(offset + 5);
        entity.download_pkgname = cursor.isNull(offset + 6) ? "" : cursor.getString(offset + 6);
        entity.openUrl = cursor.isNull(offset + 7) ? "" : cursor.getString(offset + 7);
        entity.ad_type = cursor.isNull(offset + 8) ? "" : cursor.getString(offset + 8);
        entity.duration = cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9);
        entity.image = cursor.isNull(offset + 10) ? "" : cursor.getString(offset + 10);
        entity.video = cursor.isNull(offset + 11) ? "" : cursor.getString(offset + 11);
        entity.desc = cursor.isNull(offset + 12) ? "" : cursor.getString(offset + 12);
        entity.download_desc = cursor.isNull(offset + 13) ? "" : cursor.getString(offset + 13);
        entity.close_desc = cursor.isNull(offset + 14) ? "" : cursor.getString(offset + 14);
        entity.confirm_icon = cursor.isNull(offset + 15) ? "" : cursor.getString(offset + 15);
        entity.confirm_bg = cursor.isNull(offset + 16) ? "" : cursor.getString(offset + 16);
        entity.ad_data_type = cursor.isNull(offset + 17) ? "" : cursor.getString(offset + 17);
        entity.seq = cursor.isNull(offset + 18) ? 0 : cursor.getLong(offset + 18);
        entity.updateTime = cursor.isNull(offset + 19) ? System.currentTimeMillis() : cursor.getLong(offset + 19);
        entity.bannerUrl = cursor.isNull(offset + 20) ? "" : cursor.getString(offset + 20);
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Advertisement entity, long rowId) {
        // The text key is returned as is; rowId is not used because the table's key is adid, not
        // the SQLite rowid.
        return entity.adid;
    }

    /** @inheritdoc */
    @Override
    public String getKey(Advertisement entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.adid;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void saveEntity(Advertisement entity) {
        this.saveAdvertisement(entity);
    }

    public void saveAdvertisement(Advertisement advertisement) {
        try {
            // insertOrReplace overwrites any row with the same adid, so saving an ad twice updates
            // it; errors are logged and not rethrown, so callers cannot tell whether the write
            // happened.
            insertOrReplace(advertisement);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public void saveAll(List<Advertisement> ads) {
        // Each ad is saved on its own, so a failing ad is logged and skipped while the rest are
        // still written; a null or empty list writes nothing.
        if(!CollectionUtil.isEmpty(ads)) {
            for (Advertisement ad : ads) {
                saveAdvertisement(ad);
            }
        }
    }

    /*
     * 按更新时间倒序读取全部数据
     */
    public List<Advertisement> loadAllByUpdateTime() {
        List<Advertisement> ads;
        try {
            QueryBuilder<Advertisement> qb = queryBuilder();
            // Sorted in SQL on the stored updateTime, largest first; on failure the error is
            // logged and an empty list is returned.
            qb.orderDesc(Properties.updateTime);
            ads = qb.list();
        } catch (Exception e) {
            Logger.log(e);
            ads = new ArrayList<Advertisement>();
        }

        return ads;
    }

    /*
     * 根据DataType读取数据
     */
    public List<Advertisement> loadByDataType(String adDataType) {
        List<Advertisement> ads;
        try {
            QueryBuilder<Advertisement> qb = queryBuilder();
            qb.where(Properties.adDataType.eq(adDataType));
            ads = qb.list();
        } catch (Exception e) {
            // Unlike loadAllByUpdateTime, a failure here is not logged; callers get an empty list
            // either way, so an error and no match look alike.
            ads = new ArrayList<Advertisement>();
        }

        return ads;
    }

    /*
     * 根据DataType与of获取数据
     */
    public List<Advertisement> loadByDataTypeAndOf(String adDataType, int of) {
        List<Advertisement> ads;
        try {
            QueryBuilder<Advertisement> qb = queryBuilder();
            // Both conditions in one where call are combined with AND.
            qb.where(Properties.adDataType.eq(adDataType), Properties.of.eq(of));
            ads = qb.list();
        } catch (Exception e) {
            ads = new ArrayList<Advertisement>();
        }

        return ads;
    }

    /*
     * 根据DataType与pos上限获取数据
     */
    public List<Advertisement> loadByDataTypeAndPosAtMost(String adDataType, int posAtMost) {
        List<Advertisement> ads;
        try {
            QueryBuilder<Advertisement> qb = queryBuilder();
            // The pos bound is inclusive: posAtMost 3 matches pos 3 and every lower pos of that
            // data type.
            qb.where(Properties.adDataType.eq(adDataType), Properties.pos.le(posAtMost));
            ads = qb.list();
        } catch (Exception e) {
            ads = new ArrayList<Advertisement>();
        }

        return ads;
    }

}
