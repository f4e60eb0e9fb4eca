package unnamed;

public class VideoUtils {

    /**
     * A wid is valid when it is not empty and not the placeholder "none".
     */
    public static boolean isValidWid(String wid) {
        // An exact, case-sensitive match, so "None" passes as valid.
        return StringUtil.isNotEmpty(wid) && !"none".equals(wid);
    }
}
