package ads.core.common.task;

/**
 * Outcome of one run of a task.
 */
public enum TaskStatus {
    /**
     * There are only two outcomes, with no pending or cancelled state.
     */
    SUCCESS,
    FAILURE
}
