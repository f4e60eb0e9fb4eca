package unnamed;

import java.util.UUID;

public class DeviceUtil {

    private static final String SID = "sid";

    /**
     * An id for this install, made once and kept in preferences.
     */
    public static String getSid() {
        String sid = PrefsUtil.getString(SID, "");
        // Made on the first call and read back afterwards; cleared preferences mean a new sid.
        if (StringUtil.isEmpty(sid)) {
            sid = UUID.randomUUID().toString();
            PrefsUtil.putString(SID, sid);
        }
        return sid;
    }
}
