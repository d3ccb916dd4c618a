package unnamed;

/**
 * Marks a screen that runs a background task and updates itself when it returns
 * (UnlockMorePractice with ReviewTask).
 */
public interface TaskCallback {
}
