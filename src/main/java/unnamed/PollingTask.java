package unnamed;

/**
 * The work the polling alarm runs; named by ApiConfig.ALARM_TASK_CLASS.
 */
public interface PollingTask {

    /**
     * Takes no arguments; an implementation fetches whatever it needs itself.
     */
    void execute();
}
