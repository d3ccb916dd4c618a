package unnamed;

/**
 * One answer option of a question.
 */
public class AnswerBean {

    private final String answer;

    /**
     * This text is compared by exact equals with the right and the chosen answer.
     */
    public AnswerBean(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }
}
