/*
 * Maps history video entities to rows of the SQLite table v_his through greenDAO and keeps that
 * table capped at a size that depends on login state. Writes go through saveVideo or saveAll,
 * which fill cid from topicids when it is empty, insert via the base class and then call
 * trimToLimit to delete the oldest rows beyond getMaxCount. Reads build QueryBuilder queries that
 * are almost all ordered by updateTime newest first, and they return an empty list instead of
 * throwing when a query fails. Column positions are shared by createTable, the Properties
 * ordinals, bindValues and both readEntity methods, so they must stay in step.
 */
package com.belvilor.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.belvilor.android.framework.session.Session;
import com.belvilor.android.framework.store.model.HisVideo;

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
import unnamed.VideoUtils;

/** DAO for table "v_his". */
public class HisVideoDao extends BaseDao<HisVideo, String> {

    /**
     * The table name is also written literally as 'v_his' in createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "v_his";

    /**
     * Properties of entity HisVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal here equals the column's position in createTable and the cursor offset used
         * in readEntity, and bindValues uses ordinal plus one because statement indices start at
         * 1; adding a column means appending it at the same position in all of them.
         */
        public final static Property Wid = new Property(0, String.class, "wid", true, "wid");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property Url = new Property(2, String.class, "url", false, "url");
        public final static Property FlashUrl = new Property(3, String.class, "flashUrl", false, "flashUrl");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "imgUrl");
        public final static Property BigImgUrl = new Property(5, String.class, "bigImgUrl", false, "bigImgUrl");
        public final static Property WatchCount = new Property(6, Integer.class, "watchCount", false, "watchCount");
        public final static Property CreateTime = new Property(7, String.class, "createTime", false, "createTime");
        public final static Property UploadTime = new Property(8, String.class, "uploadTime", false, "uploadTime");
        public final static Property FavCount = new Property(9, Integer.class, "favCount", false, "favCount");
        public final static Property FileSize = new Property(10, Long.class, "fileSize", false, "fileSize");
        public final static Property Duration = new Property(11, Long.class, "duration", false, "duration");
        public final static Property Tags = new Property(12, String.class, "tags", false, "tags");
        public final static Property ImdbScore = new Property(13, Float.class, "imdbScore", false, "imdbScore");
        public final static Property SourceType = new Property(14, Integer.class, "sourceType", false, "sourceType");
        public final static Property UpdateTime = new Property(15, Long.class, "updateTime", false, "updateTime");
        public final static Property Preview = new Property(16, String.class, "preview", false, "preview");
        /**
         * This is the only property whose Java name and column name differ only in their
         * underscore style, so queries must use this Property rather than a hand-written column
         * name.
         */
        public final static Property DownloadUrl = new Property(17, String.class, "download_url", false, "download_url");
        public final static Property VideoSize = new Property(18, String.class, "videoSize", false, "videoSize");
        public final static Property Ctag = new Property(19, String.class, "ctag", false, "ctag");
        public final static Property Predl = new Property(20, Boolean.class, "predl", false, "predl");
        public final static Property Loop = new Property(21, Boolean.class, "loop", false, "loop");
        public final static Property Slow = new Property(22, Boolean.class, "slow", false, "slow");
        public final static Property Hotness = new Property(23, Float.class, "hotness", false, "hotness");
        public final static Property Playlist = new Property(24, String.class, "playlist", false, "playlist");
        public final static Property Cid = new Property(25, String.class, "cid", false, "cid");
        public final static Property PlayUrls = new Property(26, String.class, "playUrls", false, "playUrls");
        public final static Property LocalWatch = new Property(27, Integer.class, "localWatch", false, "localWatch");
        public final static Property Msec = new Property(28, Long.class, "msec", false, "msec");
        public final static Property MaxWatchDuration = new Property(29, Long.class, "maxWatchDuration", false, "maxWatchDuration");
        public final static Property Favtime = new Property(30, Long.class, "favtime", false, "favtime");
        public final static Property DownloadUrlStr = new Property(31, String.class, "downloadUrlStr", false, "downloadUrlStr");
        /**
         * Unlike the boxed types above, saved, commentCount and audio are declared with primitive
         * classes.
         */
        public final static Property Saved = new Property(32, boolean.class, "saved", false, "saved");
        public final static Property AlbumId = new Property(33, String.class, "albumId", false, "albumId");
        public final static Property CommentCount = new Property(34, int.class, "commentCount", false, "commentCount");
        public final static Property Audio = new Property(35, int.class, "audio", false, "audio");
    }


    public HisVideoDao(DaoConfig config) {
        super(config);
    }

    public HisVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Booleans are stored as INTEGER 0 or 1 and floats as REAL, which matches how bindValues
        // writes them and how readEntity reads them back.
        db.execSQL("CREATE TABLE " + constraint + "'v_his' (" +
                "'wid' TEXT PRIMARY KEY NOT NULL ," + // 0: wid
                "'title' TEXT," + // 1: title
                "'url' TEXT," + // 2: url
                "'flashUrl' TEXT," + // 3: flashUrl
                "'imgUrl' TEXT," + // 4: imgUrl
                "'bigImgUrl' TEXT," + // 5: bigImgUrl
                "'watchCount' INTEGER," + // 6: watchCount
                "'createTime' TEXT," + // 7: createTime
                "'uploadTime' TEXT," + // 8: uploadTime
                "'favCount' INTEGER," + // 9: favCount
                "'fileSize' INTEGER," + // 10: fileSize
                "'duration' INTEGER," + // 11: duration
                "'tags' TEXT," + // 12: tags
                "'imdbScore' REAL," + // 13: imdbScore
                "'sourceType' INTEGER," + // 14: sourceType
                "'updateTime' INTEGER," + // 15: updateTime
                "'preview' TEXT," + // 16: preview
                "'download_url' TEXT," + // 17: download_url
                "'videoSize' TEXT," + // 18: videoSize
                "'ctag' TEXT," + // 19: ctag
                "'predl' INTEGER," + // 20: predl
                "'loop' INTEGER," + // 21: loop
                "'slow' INTEGER," + // 22: slow
                "'hotness' REAL," + // 23: hotness
                "'playlist' TEXT," + // 24: playlist
                "'cid' TEXT," + // 25: cid
                "'playUrls' TEXT," + // 26: playUrls
                "'localWatch' INTEGER," + // 27: localWatch
                "'msec' INTEGER," + // 28: msec
                "'maxWatchDuration' INTEGER," + // 29: maxWatchDuration
                "'favtime' INTEGER," + // 30: favtime
                "'downloadUrlStr' TEXT," + // 31: downloadUrlStr
                "'saved' INTEGER," + // 32: saved
                "'albumId' TEXT," + // 33: albumId
                "'commentCount' INTEGER," + // 34: commentCount
                "'audio' INTEGER);"); // 35: audio
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is missing, which suits callers
        // that expect the table to exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'v_his'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HisVideo entity) {
        // The compiled statement is reused across entities, so clearing it first means any string
        // left unbound below becomes NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // wid is bound with no null check because it is the NOT NULL primary key.
        stmt.bindString(1, entity.wid);

        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.url;
        if (url != null) {
            stmt.bindString(3, url);
        }

        String flashUrl = entity.flashUrl;
        if (flashUrl != null) {
            stmt.bindString(4, flashUrl);
        }

        String imgUrl = entity.imgUrl;
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        String bigImgUrl = entity.bigImgUrl;
        if (bigImgUrl != null) {
            stmt.bindString(6, bigImgUrl);
        }

        // Numeric fields are bound directly with no null branch, so they are always written as
        // values, never as NULL.
        stmt.bindLong(7, entity.watchCount);

        String createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindString(8, createTime);
        }

        String uploadTime = entity.uploadTime;
        if (uploadTime != null) {
            stmt.bindString(9, uploadTime);
        }

        stmt.bindLong(10, entity.favCount);

        stmt.bindLong(11, entity.fileSize);

        stmt.bindLong(12, entity.duration);

        String tags = entity.tags;
        if (tags != null) {
            stmt.bindString(13, tags);
        }

        stmt.bindDouble(14, entity.imdbScore);

        stmt.bindLong(15, entity.sourceType);

        // updateTime is read through its getter rather than the field, unlike most other columns;
        // trimToLimit and every ordered query depend on this value.
        stmt.bindLong(16, entity.getUpdateTime());

        String preview = entity.preview;
        if (preview != null) {
            stmt.bindString(17, preview);
        }

        String download_url = entity.download_url;
        if (download_url != null) {
            stmt.bindString(18, download_url);
        }

        String videoSize = entity.videoSize;
        if (videoSize != null) {
            stmt.bindString(19, videoSize);
        }

        String ctag = entity.ctag;
        if (ctag != null) {
            stmt.bindString(20, ctag);
        }

        // Booleans become 1 or 0 so that readEntity's getShort != 0 test restores them.
        stmt.bindLong(21, entity.predl ? 1l: 0l);

        stmt.bindLong(22, entity.loop ? 1l: 0l);

        stmt.bindLong(23, entity.slow ? 1l: 0l);

        stmt.bindDouble(24, entity.hotness);

        String playlist = entity.playlist;
        if (playlist != null) {
            stmt.bindString(25, playlist);
        }

        String cid = entity.cid;
        if (cid != null) {
            stmt.bindString(26, cid);
        }

        // playUrls, localWatch and downloadUrlStr are also taken through getters, so any logic in
        // those accessors affects what is stored.
        String playUrls = entity.getPlayUrls();
        if (playUrls != null) {
            stmt.bindString(27, playUrls);
        }

        stmt.bindLong(28, entity.getLocalWatch());

        stmt.bindLong(29, entity.msec);

        stmt.bindLong(30, entity.maxWatchDuration);

        stmt.bindLong(31, entity.favtime);

        String downloadUrlStr = entity.getDownloadUrlStr();
        if (downloadUrlStr != null) {
            stmt.bindString(32, downloadUrlStr);
        }

        stmt.bindLong(33, entity.saved ? 1l: 0l);

        String albumId = entity.albumId;
        if (albumId != null) {
            stmt.bindString(34, albumId);
        }

        stmt.bindLong(35, entity.commentCount);

        // Index 36 is the last of the 36 columns; a new column must be bound at index 37.
        stmt.bindLong(36, entity.audio);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the wid text at the row's first column; offset shifts all indices when the
        // entity's columns start later in a joined cursor.
        return cursor.getString(offset + 0);
    }    
        
    /** @inheritdoc */
    @Override
    public HisVideo readEntity(Cursor cursor, int offset) {
        // SQL NULL comes back as "" for text, 0 for numbers and false for booleans, so an entity
        // saved with a null title is read back with title "" rather than null.
        HisVideo entity = new HisVideo(
            cursor.getString(offset + 0), // wid
            cursor.isNull(offset + 1) ? "" : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? "" : cursor.getString(offset + 3), // flashUrl
            cursor.isNull(offset + 4) ? "" : cursor.getString(offset + 4), // imgUrl
            cursor.isNull(offset + 5) ? "" : cursor.getString(offset + 5), // bigImgUrl
            cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6), // watchCount
            cursor.isNull(offset + 7) ? "" : cursor.getString(offset + 7), // createTime
            cursor.isNull(offset + 8) ? "" : cursor.getString(offset + 8), // uploadTime
            cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9), // favCount
            cursor.isNull(offset + 10) ? 0l : cursor.getLong(offset + 10), // fileSize
            cursor.isNull(offset + 11) ? 0l : cursor.getLong(offset + 11), // duration
            cursor.isNull(offset + 12) ? "" : cursor.getString(offset + 12), // tags
            cursor.isNull(offset + 13) ? 0f : cursor.getFloat(offset + 13), // imdbScore
            cursor.isNull(offset + 14) ? 0 : cursor.getInt(offset + 14), // sourceType
            cursor.isNull(offset + 15) ? 0l : cursor.getLong(offset + 15), // updateTime
            cursor.isNull(offset + 16) ? "" : cursor.getString(offset + 16), // preview
            cursor.isNull(offset + 17) ? "" : cursor.getString(offset + 17), // download_url
            cursor.isNull(offset + 18) ? "" : cursor.getString(offset + 18), // videoSize
            cursor.isNull(offset + 19) ? "" : cursor.getString(offset + 19), // ctag
            cursor.isNull(offset + 20) ? false : cursor.getShort(offset + 20) != 0, // predl
            cursor.isNull(offset + 21) ? false : cursor.getShort(offset + 21) != 0, // loop
            cursor.isNull(offset + 22) ? false : cursor.getShort(offset + 22) != 0, // slow
            cursor.isNull(offset + 23) ? 0f : cursor.getFloat(offset + 23), // hotness
            cursor.isNull(offset + 24) ? "" : cursor.getString(offset + 24), // playlist
            cursor.isNull(offset + 25) ? "" : cursor.getString(offset + 25), // cid
            cursor.isNull(offset + 26) ? "" : cursor.getString(offset + 26), // playUrls
            cursor.isNull(offset + 27) ? 0 : cursor.getInt(offset + 27), // localWatch
            cursor.isNull(offset + 28) ? 0l : cursor.getLong(offset + 28), // msec
            cursor.isNull(offset + 29) ? 0l : cursor.getLong(offset + 29), // maxWatchDuration
            cursor.isNull(offset + 30) ? 0l : cursor.getLong(offset + 30), // favtime
            cursor.isNull(offset + 31) ? "" : cursor.getString(offset + 31), // downloadUrlStr
            cursor.isNull(offset + 32) ? false : cursor.getShort(offset + 32) != 0, // saved
            cursor.isNull(offset + 33) ? "" : cursor.getString(offset + 33), // albumId
            cursor.isNull(offset + 34) ? 0 : cursor.getInt(offset + 34), // commentCount
            cursor.isNull(offset + 35) ? 0 : cursor.getInt(offset + 35) // audio
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HisVideo entity, int offset) {
        // This refreshes an existing instance in place with the same NULL defaults and column
        // order as the constructor version above, so the two must be changed together.
        entity.wid = cursor.getString(offset + 0);
        entity.title = cursor.isNull(offset + 1) ? "" : cursor.getString(offset + 1);
        entity.url = cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2);
        entity.flashUrl = cursor.isNull(offset + 3) ? "" : cursor.getString(offset + 3);
        entity.imgUrl = cursor.isNull(offset + 4) ? "" : cursor.getString(offset + 4);
        entity.bigImgUrl = cursor.isNull(offset + 5) ? "" : cursor.getString(offset + 5);
        entity.watchCount = cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6);
        entity.createTime = cursor.isNull(offset + 7) ? "" : cursor.getString(offset + 7);
        entity.uploadTime = cursor.isNull(offset + 8) ? "" : cursor.getString(offset + 8);
        entity.favCount = cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9);
        entity.fileSize = cursor.isNull(offset + 10) ? 0l : cursor.getLong(offset + 10);
        entity.duration = cursor.isNull(offset + 11) ? 0l : cursor.getLong(offset + 11);
        entity.tags = cursor.isNull(offset + 12) ? "" : cursor.getString(offset + 12);
        entity.imdbScore = cursor.isNull(offset + 13) ? 0f : cursor.getFloat(offset + 13);
        entity.sourceType = cursor.isNull(offset + 14) ? 0 : cursor.getInt(offset + 14);
        // updateTime, playUrls, localWatch and downloadUrlStr are set through setters, in step
        // with the getters bindValues uses.
        entity.setUpdateTime(cursor.isNull(offset + 15) ? 0l : cursor.getLong(offset + 15));
        entity.preview = cursor.isNull(offset + 16) ? "" : cursor.getString(offset + 16);
        entity.download_url = cursor.isNull(offset + 17) ? "" : cursor.getString(offset + 17);
        entity.videoSize = cursor.isNull(offset + 18) ? "" : cursor.getString(offset + 18);
        entity.ctag = cursor.isNull(offset + 19) ? "" : cursor.getString(offset + 19);
        entity.predl = cursor.isNull(offset + 20) ? false : cursor.getShort(offset + 20) != 0;
        entity.loop = cursor.isNull(offset + 21) ? false : cursor.getShort(offset + 21) != 0;
        entity.slow = cursor.isNull(offset + 22) ? false : cursor.getShort(offset + 22) != 0;
        entity.hotness = cursor.isNull(offset + 23) ? 0f : cursor.getFloat(offset + 23);
        entity.playlist = cursor.isNull(offset + 24) ? "" : cursor.getString(offset + 24);
        entity.cid = cursor.isNull(offset + 25) ? "" : cursor.getString(offset + 25);
        entity.setPlayUrls(cursor.isNull(offset + 26) ? "" : cursor.getString(offset + 26));
        entity.setLocalWatch(cursor.isNull(offset + 27) ? 0 : cursor.getInt(offset + 27));
        entity.msec = cursor.isNull(offset + 28) ? 0l : cursor.getLong(offset + 28);
        entity.maxWatchDuration = cursor.isNull(offset + 29) ? 0l : cursor.getLong(offset + 29);
        entity.favtime = cursor.isNull(offset + 30) ? 0l : cursor.getLong(offset + 30);
        entity.setDownloadUrlStr(cursor.isNull(offset + 31) ? "" : cursor.getString(offset + 31));
        entity.saved = cursor.isNull(offset + 32) ? false : cursor.getShort(offset + 32) != 0;
        entity.albumId = cursor.isNull(offset + 33) ? "" : cursor.getString(offset + 33);
        entity.commentCount = cursor.isNull(offset + 34) ? 0 : cursor.getInt(offset + 34);
        entity.audio = cursor.isNull(offset + 35) ? 0 : cursor.getInt(offset + 35);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(HisVideo entity, long rowId) {
        // The key is the text wid chosen by the caller, so the SQLite rowId produced by the insert
        // is not used.
        return entity.wid;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(HisVideo entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.wid: null;
    }
    
    /**
     * getMaxCount returns this cap while the session reports a logged-in user; trimToLimit deletes
     * rows beyond it.
     */
    private static final int LOGINED_MAX_COUNT = 50;// 登录后，最多50条
    /**
     * This is the cap when no user is logged in, so logging in lowers the limit from 100 to 50 and
     * the next trim removes the extra rows.
     */
    private static final int NOT_LOGINED_MAX_COUNT = 100;// 未登录，最多100条

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write changes back into existing entity instances,
        // such as with readEntity(cursor, entity, offset).
        return true;
    }
    
    // 保存单个记录
    @Override
    public void saveVideo(HisVideo entity){
        // A null entity is silently ignored, and any exception from saving or trimming is logged
        // and swallowed, so callers cannot tell if the save failed.
        if (entity != null) {
            try {
            	// An empty cid is filled by joining topicids with commas, for example topicids a
            	// and b give cid "a,b"; a cid that already has text is left alone.
            	if(TextUtils.isEmpty(entity.cid) && !CollectionUtil.isEmpty(entity.topicids)){
            		entity.cid = StringUtil.join(entity.topicids, ",");
            	}

                super.saveVideo(entity);
                // Trimming right after each save keeps the table within getMaxCount, so a new
                // entry can push the oldest one out.
                trimToLimit();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    // 保存列表
    public void saveAll(List<HisVideo> entities) {
        // A null or empty list does nothing, and no trim runs.
        if (!CollectionUtil.isEmpty(entities)){
            try {
            	// cid is filled on the caller's objects before the insert, so the change stays on
            	// them even if insertInTx then throws.
            	for(HisVideo entity : entities){
                	if(TextUtils.isEmpty(entity.cid) && !CollectionUtil.isEmpty(entity.topicids)){
                		entity.cid = StringUtil.join(entity.topicids, ",");
                	}
                }

            	// All entities are inserted in one transaction; if it throws, the exception is
            	// logged and trimToLimit is skipped for this batch.
            	insertInTx(entities);
                trimToLimit();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    // 检查记录数是否超过上限，删除最旧的多余记录
    public void trimToLimit() {
        try {
            // count() returns a long that is narrowed to int here, which is fine for a table held
            // near 50 or 100 rows.
            int count = (int) count();
            if (count > getMaxCount()) {
                QueryBuilder<HisVideo> qb = queryBuilder();
                qb.orderDesc(Properties.UpdateTime);
                // Newest first, skipping the first getMaxCount rows and taking the rest selects
                // exactly the oldest surplus; for example, when logged in with 57 rows, offset 50
                // and limit 7 pick rows 51 to 57, the seven oldest by updateTime.
                qb.limit(count - getMaxCount());
                qb.offset(getMaxCount());
                List<HisVideo> videos = qb.list();
                // The surplus is loaded as entities and removed in one transaction, and any
                // failure is only logged, so the table may stay over the cap until the next trim.
                deleteInTx(videos);
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

	// 获取本地播放的视频列表，按本地播放时间降序
	public List<HisVideo> getRecentVideos() {
        // Returns every row with no limit, newest updateTime first, or an empty list if the query
        // fails.
        List<HisVideo> videos;
		try {
			QueryBuilder<HisVideo> queryBuilder = queryBuilder();
			queryBuilder.orderDesc(Properties.UpdateTime);
			videos = queryBuilder.list();
		} catch (Exception e) {
            Logger.log(e);
			videos = new ArrayList<HisVideo>();
		}
		
		return videos;
	}
	
	/**
	 * Takes at most maxCount rows with the largest updateTime, and falls back to an empty list on
	 * failure.
	 */
	public List<HisVideo> getLatestVideos(int maxCount) {
        List<HisVideo> videos;
		try {
			QueryBuilder<HisVideo> queryBuilder = queryBuilder();
			queryBuilder.orderDesc(Properties.UpdateTime);
			queryBuilder.limit(maxCount);
			videos = queryBuilder.list();
		} catch (Exception e) {
            Logger.log(e);
			videos = new ArrayList<HisVideo>();
		}
		
		return videos;
	}
	
	// 获取指定时间之后的视频列表
	public List<HisVideo> getVideosAfter(long time) {
        List<HisVideo> videos;
		try {
			QueryBuilder<HisVideo> queryBuilder = queryBuilder();
			queryBuilder.orderDesc(Properties.UpdateTime);
			// The comparison is strict, so a row whose updateTime equals time is excluded; for
			// time 1000, rows at 1001 and above are returned.
			queryBuilder.where(Properties.UpdateTime.gt(time));
			videos = queryBuilder.list();
		} catch (Exception e) {
			Logger.log(e);
			videos = new ArrayList<HisVideo>();
		}
		
		return videos;
	}
	
	// 获取所有本地播放过的视频，按最新播放时间降序
	public List<HisVideo> getLocalWatchVideos() {
        List<HisVideo> videos;
		try {
			QueryBuilder<HisVideo> queryBuilder = queryBuilder();
			// Only rows whose localWatch is exactly 1 match, so any other nonzero value is left
			// out.
			queryBuilder.where(Properties.LocalWatch.eq(1));
			queryBuilder.orderDesc(Properties.UpdateTime);
			
			videos = queryBuilder.list();
		} catch (Exception e) {
            Logger.log(e);
			videos = new ArrayList<HisVideo>();
		}

		return videos;
	}
	
	/**
	 * When filterNone is true, rows whose wid fails VideoUtils.isValidWid are dropped after the
	 * query, so the result may hold fewer rows than matched the title.
	 */
	public List<HisVideo> searchVideos(String keyword, boolean filterNone) {
		List<HisVideo> videos;
		try {
			QueryBuilder<HisVideo> queryBuilder = queryBuilder();
			queryBuilder.orderDesc(Properties.UpdateTime);
			if(!StringUtil.isEmpty(keyword)){
				// An empty keyword leaves out the where clause and lists every row; otherwise the
				// title must contain the keyword anywhere, using SQL LIKE matching.
				queryBuilder.where(Properties.Title.like("%" + keyword + "%"));
			}

            videos = queryBuilder.list();
            if(filterNone){
            	List<HisVideo> validVideos = new ArrayList<HisVideo>();
            	for(HisVideo video : videos){
            		if(VideoUtils.isValidWid(video.wid)){
            			validVideos.add(video);
            		}
            	}

            	// The filter runs in memory after the full list is loaded, keeping the
            	// newest-first order of the rows that pass.
            	videos = validVideos;
            }
		} catch (Exception e) {
            Logger.log(e);
            videos = new ArrayList<HisVideo>();
		}
		
		return videos;
	}

	// 获取指定数量的最新列表
	public List<HisVideo> getLimitedVideos(int count) {
        // This runs the same query as getLatestVideos; calling limit before orderDesc makes no
        // difference because the SQL is only built when list runs.
        List<HisVideo> videos;

		try {
			QueryBuilder<HisVideo> queryBuilder = queryBuilder();
			queryBuilder.limit(count);
			queryBuilder.orderDesc(Properties.UpdateTime);

			videos = queryBuilder.list();
		} catch (Exception e) {
            Logger.log(e);
            videos = new ArrayList<HisVideo>();
		}

		return videos;
	}
	
	// 获取指定连续时间区间的列表
	public List<HisVideo> getVideosInRange(long maxUpdateTime, long minUpdateTime) {
        List<HisVideo> videos;

		try {
			QueryBuilder<HisVideo> queryBuilder = queryBuilder();
            // A minUpdateTime of zero or less drops the lower bound, giving every row older than
            // maxUpdateTime.
            if (minUpdateTime > 0) {
            	queryBuilder.where(Properties.UpdateTime.lt(maxUpdateTime),
    					Properties.UpdateTime.ge(minUpdateTime));
            } else {
            	queryBuilder.where(Properties.UpdateTime.lt(maxUpdateTime));
            }
            queryBuilder.orderDesc(Properties.UpdateTime);

			videos = queryBuilder.list();
		} catch (Exception e) {
            Logger.log(e);
            videos = new ArrayList<HisVideo>();
		}

		return videos;
	}
	
	public int getMaxCount(){
		// The login state is read on each call, so the cap follows the session at that moment;
		// trimToLimit calls this several times in one pass.
		return Session.getInstance().isLogined() ? LOGINED_MAX_COUNT : NOT_LOGINED_MAX_COUNT;
	}

}
