package unnamed;

/**
 * Dashboard callbacks for the question-of-the-day card deck.
 */
public interface QuestionCardListener {
    void hideQuestionDeck();

    /**
     * Separate from hiding, so the deck can close without opening a question.
     */
    void openQuestionOfTheDay();
}
