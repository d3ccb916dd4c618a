/*
 * Keeps every answer not marked "1", so null or blank results count as wrong.
 */
package unnamed;

/**
 * The wrongly answered questions.
 */
public class IncorrectQuestionsFragment extends ReviewQuestionsFragment {
    @Override
    protected boolean accept(ExamMetrics answer) {
        return !"1".equals(answer.getWrongOrCorrect());
    }
}
