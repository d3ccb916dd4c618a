/*
 * Keeps only answers whose flag value is "1", the flagged questions.
 */
package unnamed;

/**
 * The flagged questions.
 */
public class FlaggedQuestionsFragment extends ReviewQuestionsFragment {
    @Override
    protected boolean accept(ExamMetrics answer) {
        return "1".equals(answer.getFlag());
    }
}
