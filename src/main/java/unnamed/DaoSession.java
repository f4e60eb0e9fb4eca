/*
 * Builds one DAO for each of the six entity types on a single database and registers it under its
 * entity class; this list is what DaoManager.getDao searches. Each DAO gets its own DaoConfig,
 * made from the database and the DAO class, plus a back reference to this session.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.belvilor.android.framework.store.dao.AdvertisementDao;
import com.belvilor.android.framework.store.dao.HisVideoDao;
import com.belvilor.android.framework.store.dao.SearchTopicHistoryDao;
import com.belvilor.android.framework.store.dao.SongDao;
import com.belvilor.android.framework.store.dao.TopicDao;
import com.belvilor.android.framework.store.dao.UserInfoDao;
import com.belvilor.android.framework.store.model.Advertisement;
import com.belvilor.android.framework.store.model.HisVideo;
import com.belvilor.android.framework.store.model.SearchTopicHistory;
import com.belvilor.android.framework.store.model.Song;
import com.belvilor.android.framework.store.model.Topic;
import com.belvilor.android.framework.store.model.UserInfo;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Every DAO of the framework on one database, with no identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Order does not affect lookup by class, but a DAO must be registered here to be reachable
     * through getDao.
     */
    public DaoSession(SQLiteDatabase db) {
        super(db);
        registerDao(UserInfo.class, new UserInfoDao(config(db, UserInfoDao.class), this));
        registerDao(Song.class, new SongDao(config(db, SongDao.class), this));
        registerDao(Topic.class, new TopicDao(config(db, TopicDao.class), this));
        registerDao(SearchTopicHistory.class, new SearchTopicHistoryDao(config(db, SearchTopicHistoryDao.class), this));
        registerDao(Advertisement.class, new AdvertisementDao(config(db, AdvertisementDao.class), this));
        registerDao(HisVideo.class, new HisVideoDao(config(db, HisVideoDao.class), this));
    }

    /** The raw DAO classes (Song, Topic, SearchTopicHistory) don't fit DaoConfig's bound. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static DaoConfig config(SQLiteDatabase db, Class daoClass) {
        // greenDAO's DaoConfig reads the table name and property list from the DAO class, so each
        // DAO class must declare TABLENAME and Properties, as UserInfoDao does.
        return new DaoConfig(db, daoClass);
    }
}
