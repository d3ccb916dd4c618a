package unnamed;

/**
 * Every question of the selected results.
 */
public class AllQuestionsFragment extends ReviewQuestionsFragment {
    /**
     * Accepts every answer, so none of the selected results' questions is filtered out.
     */
    @Override
    protected boolean accept(ExamMetrics answer) {
        return true;
    }
}
