/*
 * Keeps only answers whose WrongOrCorrect value is "1", the rightly answered questions.
 */
package unnamed;

/**
 * The rightly answered questions.
 */
public class CorrectQuestionsFragment extends ReviewQuestionsFragment {
    @Override
    protected boolean accept(ExamMetrics answer) {
        return "1".equals(answer.getWrongOrCorrect());
    }
}
