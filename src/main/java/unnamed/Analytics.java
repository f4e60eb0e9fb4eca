package unnamed;

import java.util.Arrays;

/**
 * Stand-in for the analytics service, which is not rebuilt here: each event and its params are
 * written to the log.
 */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /**
     * params may be null; Arrays.toString then writes "null" instead of throwing.
     */
    public void event(String name, String[] params) {
        Logger.log("event " + name + " " + Arrays.toString(params));
    }
}
