/*
 * Keeps one DaoSession in static fields and rebuilds it when none exists yet, when the Application
 * instance differs from the one it was built with, or when the preferred database name has
 * changed; the old helper is closed first. getDao then searches the session's DAOs for one of the
 * requested class. synchronized guards the shared fields, and OpenHelper creates the six tables
 * when a database file is first made.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvilor.android.framework.Application;
import com.belvilor.android.framework.session.Session;
import com.belvilor.android.framework.store.dao.AdvertisementDao;
import com.belvilor.android.framework.store.dao.HisVideoDao;
import com.belvilor.android.framework.store.dao.SearchTopicHistoryDao;
import com.belvilor.android.framework.store.dao.SongDao;
import com.belvilor.android.framework.store.dao.TopicDao;
import com.belvilor.android.framework.store.dao.UserInfoDao;

import de.greenrobot.dao.AbstractDao;

/**
 * Hands out the DAOs of the database that PrefsUtil.useDb chose last, opening it on first use and
 * again when the chosen name or the Application changes.
 */
public class DaoManager {

    private static Application application;
    private static String dbName;
    private static OpenHelper helper;
    private static DaoSession daoSession;

    public static synchronized <D> D getDao(Class<D> daoClass) {
        Application app = Application.getInstance();
        // A stored choice wins, and Session's new database name is the default. Reading it on
        // every call lets a useDb switch take effect on the next getDao.
        String name = PrefsUtil.getString(PrefsUtil.DB_NAME, Session.getInstance().getNewDbName());
        // The Application is compared by identity, so a new instance reopens the database under
        // its own context even when the name is unchanged.
        if (daoSession == null || app != application || !name.equals(dbName)) {
            if (helper != null) {
                // Closing before replacing means only the newest helper is held open here.
                helper.close();
            }
            helper = new OpenHelper(app, name);
            // getWritableDatabase creates the file and runs onCreate on first use, so the tables
            // exist before any DAO queries them.
            daoSession = new DaoSession(helper.getWritableDatabase());
            application = app;
            dbName = name;
        }
        // isInstance also matches a subclass; a class with no registered DAO gives null.
        for (AbstractDao<?, ?> dao : daoSession.getAllDaos()) {
            if (daoClass.isInstance(dao)) {
                return daoClass.cast(dao);
            }
        }
        return null;
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        /**
         * onCreate runs only for a new file and onUpgrade does nothing, so tables already on disk
         * keep the schema they were created with.
         */
        private static final int VERSION = 1;

        OpenHelper(Context context, String name) {
            super(context, name, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // No IF NOT EXISTS is needed because onCreate runs only on an empty database.
            UserInfoDao.createTable(db, false);
            SongDao.createTable(db, false);
            TopicDao.createTable(db, false);
            SearchTopicHistoryDao.createTable(db, false);
            AdvertisementDao.createTable(db, false);
            HisVideoDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
