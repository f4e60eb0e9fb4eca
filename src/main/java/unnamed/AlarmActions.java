package unnamed;

/**
 * Application puts this action on its alarm Intent, so a receiver must filter on exactly the same
 * string.
 */
public class AlarmActions {

    /** The action of the polling alarm that AlarmReceiver answers. */
    public static final String ALARM_ACTION = "com.belvilor.android.framework.action.POLLING_ALARM";
}
