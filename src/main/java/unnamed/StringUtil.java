/*
 * Small string checks where null counts as empty, plus a join that hands off to Android's
 * TextUtils.
 */
package unnamed;

import android.text.TextUtils;

public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * Joins in iteration order; for example, items a and b with "," give "a,b".
     */
    public static String join(Iterable<String> items, String separator) {
        return TextUtils.join(separator, items);
    }
}
