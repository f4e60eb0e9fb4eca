/*
 * Persists Topic entities in the v_topic table, keyed by the text cid, with twelve columns that
 * include status, seq and two boolean flags stored as integers. The base class drives reads and
 * writes through the overridden hooks, which cast the untyped entity and delegate to bindTopic,
 * readTopic and copyFromCursor. These helpers must agree with the column order in createTable and
 * the Properties ordinals. The query helpers treat status 1 as visible and leave status 0 out of
 * listWithStatus. upsertAll merges incoming topics with stored ones while keeping the local
 * status, ver, seq and cf, and deleteVisible removes the rows that listVisible returns.
 */
package com.belvilor.android.framework.store.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.belvilor.android.framework.store.model.Topic;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.BaseDao;
import unnamed.CollectionUtil;
import unnamed.DaoSession;
import unnamed.Logger;

/** 
 * DAO for table "v_topic".
*/
public class TopicDao extends BaseDao {

    public static final String TABLENAME = "v_topic";
    
    /**
     * Properties of entity Topic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
    	/**
    	 * Ordinal n is cursor offset n and bind index n + 1; cid is the only primary key. liked
    	 * and headline are Boolean properties held in INTEGER columns.
    	 */
    	public final static Property cid = new Property(0, String.class, "cid", true, "cid");
        public final static Property name = new Property(1, String.class, "name", false, "name");
        public final static Property lastUpdate = new Property(2, Long.class, "lastUpdate", false, "lastUpdate");
        public final static Property videoCount = new Property(3, Integer.class, "videoCount", false, "videoCount");
        public final static Property likeCount = new Property(4, Integer.class, "likeCount", false, "likeCount");
        public final static Property liked = new Property(5, Boolean.class, "liked", false, "liked");
        public final static Property headline = new Property(6, Boolean.class, "headline", false, "headline");
        public final static Property status = new Property(7, Integer.class, "status", false, "status");
        public final static Property ver = new Property(8, Integer.class, "ver", false, "ver");
        public final static Property seq = new Property(9, Integer.class, "seq", false, "seq");
        public final static Property cf = new Property(10, String.class, "cf", false, "cf");
        public final static Property ctag = new Property(11, String.class, "ctag", false, "ctag");
    };


    @Override
	protected void bindValues(SQLiteStatement stmt, Object object) {
		bindTopic(stmt, (Topic) object);
	}
    
	@Override
	public Object getKey(Object entity) {
		return keyOf((Topic) entity);
	}

	@Override
	public Object readKey(Cursor cursor, int offset) {
		return readKeyString(cursor, offset);
	}

	@Override
	public Object readEntity(Cursor cursor, int offset) {
		return readTopic(cursor, offset);
	}

	@Override
	public void readEntity(Cursor cursor, Object entity, int offset) {
		copyFromCursor(cursor, (Topic)entity, offset);
	}

	@Override
	protected Object updateKeyAfterInsert(Object entity, long rowId) {
		return keyAfterInsert((Topic) entity, rowId);
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	

    public String keyOf(Topic entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.cid : null;
    }

    public TopicDao(DaoConfig config) {
        super(config);
    }
    
    public TopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'v_topic' (" + //
                "'cid' TEXT PRIMARY KEY NOT NULL ," + // 0: cid
                "'name' TEXT," + // 1: name
                "'lastUpdate' INTEGER," + // 2: lastUpdate
                "'videoCount' INTEGER," + // 3: videoCount
                "'likeCount' INTEGER," + // 4: likeCount
                "'liked' INTEGER," + // 5: liked
                "'headline' INTEGER," + // 6: headline
                "'status' INTEGER," + // 7: status
                "'ver' INTEGER," + // 8: ver
                "'seq' INTEGER," + // 9: seq
                "'cf' TEXT," + // 10: cf
                "'ctag' TEXT);"); // 11: ctag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'v_topic'";
        db.execSQL(sql);
    }

    protected void bindTopic(SQLiteStatement stmt, Topic entity) {
        // Clearing first makes a null cid, name, cf or ctag go out as SQL NULL instead of an
        // earlier value.
        stmt.clearBindings();
 
        String cid = entity.cid;
        if (cid != null) {
            stmt.bindString(1, cid);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.lastUpdate);
        stmt.bindLong(4, entity.videoCount);
        stmt.bindLong(5, entity.likeCount);
        // Numeric fields always bind, and the flags bind as 1 or 0; for example, liked true is
        // stored as 1.
        stmt.bindLong(6, entity.liked ? 1L: 0L);
        stmt.bindLong(7, entity.headline ? 1L: 0L);
        stmt.bindLong(8, entity.status);
        stmt.bindLong(9, entity.ver);
        stmt.bindLong(10, entity.seq);
 
        String cf = entity.cf;
        if (cf != null) {
            stmt.bindString(11, cf);
        }
 
        String ctag = entity.ctag;
        if (ctag != null) {
            stmt.bindString(12, ctag);
        }
    }

    public String readKeyString(Cursor cursor, int offset){
    	// Returns null for a NULL cid, whereas readTopic turns a NULL cid into "".
    	return cursor.isNull(offset) ? null : cursor.getString(offset);
    }
    
    public Topic readTopic(Cursor cursor, int offset) {
        // NULL columns fall back to "" for text, 0 for numbers and false for flags. A flag reads
        // true for any nonzero stored integer, so a stored 2 also reads as true.
        Topic entity = new Topic( //
            cursor.isNull(offset + 0) ? "" : cursor.getString(offset + 0), // cid
            cursor.isNull(offset + 1) ? "" : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? 0 : cursor.getLong(offset + 2), // lastUpdate
            cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3), // videoCount
            cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4), // likeCount
            cursor.isNull(offset + 5) ? false : cursor.getShort(offset + 5) != 0, // liked
            cursor.isNull(offset + 6) ? false : cursor.getShort(offset + 6) != 0, // headline
            cursor.isNull(offset + 7) ? 0 : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8), // ver
            cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9), // seq
            cursor.isNull(offset + 10) ? "" : cursor.getString(offset + 10), // cf
            cursor.isNull(offset + 11) ? "" : cursor.getString(offset + 11) // ctag
        );
        return entity;
    }
     
    public void copyFromCursor(Cursor cursor, Topic entity, int offset) {
        // Uses the same defaults as readTopic but writes into an existing entity so that it can be
        // refreshed in place.
        entity.cid = cursor.isNull(offset + 0) ? "" : cursor.getString(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? "" : cursor.getString(offset + 1);
        entity.lastUpdate = cursor.isNull(offset + 2) ? 0 : cursor.getLong(offset + 2);
        entity.videoCount = cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3);
        entity.likeCount = cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4);
        entity.liked = cursor.isNull(offset + 5) ? false : cursor.getShort(offset + 5) != 0;
        entity.headline = cursor.isNull(offset + 6) ? false : cursor.getShort(offset + 6) != 0;
        entity.status = cursor.isNull(offset + 7) ? 0 : cursor.getInt(offset + 7);
        entity.ver = cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8);
        entity.seq = cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9);
        entity.cf = cursor.isNull(offset + 10) ? "" : cursor.getString(offset + 10);
        entity.ctag = cursor.isNull(offset + 11) ? "" : cursor.getString(offset + 11);
     }
    
    protected String keyAfterInsert(Topic entity, long rowId) {
        // The key is the cid text, so the SQLite rowId is ignored.
        return entity.cid;
    }
    
    /**
     * 获取所有在用(status为1)的主题,按seq升序
     * @return
     */
    public List<Topic> listVisible(){
    	// Filters to status 1 and orders by seq ascending, so for example seq values 3, 1, 2 come
    	// back as 1, 2, 3.
    	List<Topic> topics;
		try {
			QueryBuilder<Topic> qb = queryBuilder();
			qb.orderAsc(Properties.seq);
			qb.where(Properties.status.eq(1));
			topics = qb.list();
		} catch (Exception e) {
			// The failure is swallowed without logging, and an empty mutable list is returned.
			topics = new ArrayList<Topic>();
		}
		return topics;
    }
    
    /**
     * 获取所有status不为0的主题
     * @return
     */
    public List<Topic> listWithStatus(){
    	List<Topic> topics;
		try {
			QueryBuilder<Topic> qb = queryBuilder();
			// notEq(0) keeps any other status, such as 1 or 2. Under SQL comparison rules a row
			// with NULL status is also left out, though bindTopic always writes a status.
			qb.where(Properties.status.notEq(0));
			topics = qb.list();
		} catch (Exception e) {
			topics = new ArrayList<Topic>();
		}
		
		return topics;
    }
    
    /**
     * 在用的主题中有该主题
     * @param code
     * @return
     */
    public boolean hasVisibleTopic(String code){
    	try {
    		QueryBuilder<Topic> qb = queryBuilder();
			// Both conditions must hold, so the cid must exist with status 1; any query failure
			// reads as false.
			qb.where(Properties.cid.eq(code), Properties.status.eq(1));
			return qb.list().size() > 0;
    	} catch (Exception e) {
    		return false;
    	}
    }
     
    /**
     * 已有的主题更新(保留本地的status、ver、seq、cf),没有则插入.
     * @param topicList
     */
    @Override
    public void upsertAll(List topicList, boolean isInsert){
    	// Lists that CollectionUtil.isEmpty reports as empty return before any database access.
    	if (CollectionUtil.isEmpty(topicList)) {
			return;
		}
		try {
			for (Object o : topicList) {
				Topic t = (Topic) o;
				if (t == null) {
					continue;
				}
				// Each incoming topic is looked up by cid. If a row exists, its status, ver, seq
				// and cf overwrite the incoming object before the update, while name, likeCount,
				// ctag and the other fields take the incoming values. For example, a stored status
				// 1 and seq 3 with an incoming status 0 and seq 9 is saved as status 1 and seq 3.
				// The caller's objects are modified.
				Topic topic = (Topic) this.load(t.cid);
				if (topic != null) {
					t.status = topic.status;
					t.ver = topic.ver;
					t.seq = topic.seq;
					t.cf = topic.cf;
					update(t);
				} else {
					insert(t);
				}
			}
		} catch (Exception e) {
			// A single exception ends the loop and is logged, and topics earlier in the list have
			// already been written by then.
			Logger.log(e);
		}
    }
    
    public void deleteVisible(){
    	try {
			// The rows are removed together by deleteInTx. If the listVisible query fails it
			// returns an empty list, so nothing is deleted.
			this.deleteInTx(this.listVisible());
		} catch (Exception e) {
			Logger.log(e);
		}
    }
    
    /**
     * clazz and field are not used. The match is always on cid against values.
     */
    public synchronized List<Topic> findTopicsIn(Class<Topic> clazz, String field, Collection<String> values){
    	// Synchronized on this DAO instance, so concurrent calls to this method run one at a time.
    	List<Topic> topics;
		try {
			QueryBuilder<Topic> qb = queryBuilder();
			qb.where(Properties.cid.in(values));
			topics = qb.list();
		} catch (SQLException e) {
			// Only SQLException falls back to an empty list; other runtime exceptions reach the
			// caller.
			topics = new ArrayList<Topic>();
		}
		return topics;
    }
    
}
