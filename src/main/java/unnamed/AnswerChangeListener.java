package unnamed;

/**
 * Told by AnswerOptionAdapter when an answer is chosen. The adapter calls onQuestionChanged;
 * a screen may take the call under either name (RealTimeSimulator overrides onAnswerSelected).
 */
public interface AnswerChangeListener {
    /**
     * Forwards by default, so a screen that overrides either method receives the adapter's call.
     */
    default void onQuestionChanged() {
        onAnswerSelected();
    }

    default void onAnswerSelected() {
    }
}
