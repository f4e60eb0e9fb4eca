package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belvilor.android.framework.Application;

/**
 * The app's default preferences.
 */
public class PrefsUtil {

    /** The database chosen by {@link #useDb}, read by {@link DaoManager}. */
    static final String DB_NAME = "db_name";

    private static SharedPreferences prefs() {
        // Depends on Application.getInstance being set, so none of this works before
        // Application.onCreate has run.
        return PreferenceManager.getDefaultSharedPreferences(Application.getInstance());
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the next read sees the new value
        // immediately.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Chooses the database that {@link DaoManager} opens; kept across starts.
     */
    public static void useDb(String dbName) {
        // DaoManager switches to this database on its next getDao.
        putString(DB_NAME, dbName);
    }
}
