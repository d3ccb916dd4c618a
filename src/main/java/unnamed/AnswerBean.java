package unnamed;

/**
 * One answer option of a question, with whether the user picked it.
 */
public class AnswerBean {

    private final String answer;
    private boolean selected;

    public AnswerBean(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
