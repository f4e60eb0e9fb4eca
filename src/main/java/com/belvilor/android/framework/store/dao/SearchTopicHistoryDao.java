/*
 * Stores one row per search keyword in the search_topic_history table, counting how often each
 * keyword was searched and when it was last searched. The base class drives persistence through
 * the overridden hooks. Each hook casts the untyped entity and delegates to a typed helper that
 * either binds statement parameters in column order or rebuilds an entity from cursor columns.
 * recordSearch and removeSearch first load the row by keyword, while searchByKeyword and
 * listByUpdateTime build queries from the Properties column descriptors. Each public query or
 * write catches failures, logs them and falls back to an empty list or no change.
 */
package com.belvilor.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.belvilor.android.framework.store.model.SearchTopicHistory;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseDao;
import unnamed.DaoSession;
import unnamed.Logger;

public class SearchTopicHistoryDao extends BaseDao{

	/**
	 * The same table name is written as a literal in createTable and dropTable, so all three must
	 * change together.
	 */
	public static final String TABLENAME = "search_topic_history";

	public SearchTopicHistoryDao(DaoConfig config) {
		super(config);
	}

	public SearchTopicHistoryDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
	
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the cursor offsets 0 to 2 used in readHistory and copyFromCursor
        // and the bind indexes 1 to 3 used in bindHistory.
        db.execSQL("CREATE TABLE " + constraint + "'search_topic_history' (" + //
                "'keyword' TEXT PRIMARY KEY NOT NULL ," + // 0: keyword
                "'frequency' INTEGER," + // 1: frequency
                "'updateTime' INTEGER);"); // 2: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'search_topic_history'";
        db.execSQL(sql);
    }
    
	protected void bindHistory(SQLiteStatement stmt, SearchTopicHistory entity) {
		// Bindings are cleared first so that a parameter skipped for a null keyword goes out as
		// SQL NULL rather than a value left from an earlier binding.
		stmt.clearBindings();
 
		String keyword = entity.keyword;
		if (keyword != null) {
			stmt.bindString(1, keyword);
		}
		stmt.bindLong(2, entity.frequency);
		stmt.bindLong(3, entity.updateTime);
	}

	public String keyOf(SearchTopicHistory entity) {
		if (entity != null) {
			return entity.keyword;
		} else {
			return null;
		}
	}
	
	public String readKeyString(Cursor cursor, int offset){
		// Returns null for a NULL key column, unlike readHistory, which turns a NULL keyword into
		// "".
		return cursor.isNull(offset) ? null : cursor.getString(offset);
	}
	
	public SearchTopicHistory readHistory(Cursor cursor, int offset) {
		// NULL columns fall back to defaults: "" for keyword and 0 for frequency and updateTime.
		SearchTopicHistory entity = new SearchTopicHistory( //
				cursor.isNull(offset + 0) ? "" : cursor.getString(offset + 0), // keyword
				cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1), // frequency
				cursor.isNull(offset + 2) ? 0 : cursor.getLong(offset + 2) // updateTime
		);
		return entity;
	}

	public void copyFromCursor(Cursor cursor, SearchTopicHistory entity, int offset) {
		entity.keyword = cursor.isNull(offset + 0) ? "" : cursor.getString(offset + 0);
		entity.frequency = cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1);
		entity.updateTime = cursor.isNull(offset + 2) ? 0 : cursor.getLong(offset + 2);
	}

	protected String keyAfterInsert(SearchTopicHistory entity, long rowId) {
		// The key is the keyword text, so the SQLite rowId from the insert is ignored.
		return entity.keyword;
	}

	@Override
	protected Object updateKeyAfterInsert(Object entity, long rowId) {
		return keyAfterInsert((SearchTopicHistory) entity, rowId);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Object entity){
		bindHistory(stmt, (SearchTopicHistory) entity);
	}

	@Override
	public Object readKey(Cursor cursor, int offset) {
		return readKeyString(cursor, offset);
	}

	@Override
	public Object readEntity(Cursor cursor, int offset) {
		return readHistory(cursor, offset);
	}

	@Override
	public void readEntity(Cursor cursor, Object entity, int offset) {
		copyFromCursor(cursor, (SearchTopicHistory)entity, offset);
	}

	@Override
	public Object getKey(Object entity) {
		return keyOf((SearchTopicHistory) entity);
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * 按关键词前缀查询搜索记录<br>
	 * 注意,该函数已经经过排序
	 * @param keyword
	 */
	public List<SearchTopicHistory> searchByKeyword(String keyword) {
		List<SearchTopicHistory> histories;
		try {
			QueryBuilder<SearchTopicHistory> qb = queryBuilder();
			// The trailing % makes this a prefix match: keyword "ab" finds "ab" and "abc" but not
			// "cab".
			qb.where(Properties.keyword.like(keyword + "%"));
			histories = qb.list();
			// Sorting happens in memory using the entity's own Comparable order, not in SQL.
			Collections.sort(histories);
		} catch(Exception e ){
			Logger.log(e);
			// On any failure a fresh, mutable empty list is returned, so callers never receive
			// null.
			histories = new ArrayList<SearchTopicHistory>();
		}
		
		return histories;
	}
	
	/**
	 * 记录一次搜索记录
	 * @param keyword
	 */
	public void recordSearch(final String keyword){
		try {
			// Loading the stored row carries its frequency forward. For example, a keyword stored
			// with frequency 2 is saved with 3 and a new timestamp, while an unseen keyword starts
			// at 0 and is saved with 1.
			SearchTopicHistory history = (SearchTopicHistory) load(keyword);
			if (history == null) {
				history = new SearchTopicHistory();
				history.frequency = 0;
			}
			history.keyword = keyword;
			history.updateTime = System.currentTimeMillis();
			history.frequency += 1;
			// insertOrReplace writes by primary key, so this one call covers both a new and an
			// existing keyword.
			this.insertOrReplace(history);
		} catch (Exception e){
			Logger.log(e);
		}
	}
	
	public void removeSearch(final String keyword){
		try {
			SearchTopicHistory entity = (SearchTopicHistory) load(keyword);
			// Only a loaded entity is deleted, so an unknown keyword is a silent no-op.
			if (entity != null) {
				delete(entity);
			}
		} catch (Exception e) {
			Logger.log(e);
		}
	}
	
	@Override
	public List<SearchTopicHistory> listByUpdateTime(){
		List<SearchTopicHistory> histories;
		try {
			QueryBuilder<SearchTopicHistory> qb = queryBuilder();
			// Newest first: larger updateTime values, which recordSearch sets from
			// System.currentTimeMillis, come earlier.
			qb.orderDesc(Properties.updateTime);
			histories = qb.list();
		} catch (Exception e) {
			Logger.log(e);
			// Unlike in searchByKeyword, the failure fallback here is an immutable empty list, so
			// callers must not add to it.
			histories =  Collections.emptyList();
		}
		return histories;
	}
	
	/**
	 * Properties of entity SearchTopicHistory.<br/>
	 */
	public static class Properties {

		/**
		 * Ordinals 0 to 2 match the column order in createTable, and keyword is the only property
		 * flagged as primary key.
		 */
		public final static Property keyword = new Property(0, String.class, "keyword", true, "keyword");

		public final static Property frequency = new Property(1, Integer.class, "frequency", false, "frequency");

		public final static Property updateTime = new Property(2, Long.class, "updateTime", false, "updateTime");
	};
}
