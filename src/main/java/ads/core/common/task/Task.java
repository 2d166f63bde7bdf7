package ads.core.common.task;

/**
 * A unit of work that runs once and reports how it ended.
 */
public interface Task {
    /**
     * Runs once, and the returned status says whether that run succeeded.
     */
    TaskStatus execute();
}
