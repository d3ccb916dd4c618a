package unnamed;

/**
 * A screen showing a question's reference link and explanation button. The question-of-the-day
 * adapter calls refreshExplanationButton after an answer is chosen; QuestionOfTheDayDetails
 * overrides showExplanationButton.
 */
public interface ReferenceLinkListener {
    /**
     * Both hooks do nothing by default, so a screen overrides only the one it needs.
     */
    default void refreshExplanationButton() {
    }

    default void showExplanationButton() {
    }
}
