package unnamed;

public class ApiConfig {

    public static final String APP_NAME = "general_video";
    public static final String PLATFORM = "android";
    public static final String PARTNER = "belvilor";
    /**
     * Named as a string, so renaming HistoryTrimTask also means changing this.
     */
    public static final String ALARM_TASK_CLASS = "com.belvilor.android.framework.polling.HistoryTrimTask";

    /** The preference that points the API at a server; by default the local API stand-in. */
    public static final String API_BASE_URL = "api_base_url";
    /**
     * Ends with a slash; a path such as "media/w1" is appended directly.
     */
    private static final String DEFAULT_API_BASE_URL = "http://127.0.0.1:8765/";

    public static String apiBaseUrl() {
        // Read afresh on every call, so a changed preference applies to the next request.
        return PrefsUtil.getString(API_BASE_URL, DEFAULT_API_BASE_URL);
    }

    /** The key that request signatures are made with. */
    public static String secretKey() {
        return "wq-general-video-2016";
    }
}
