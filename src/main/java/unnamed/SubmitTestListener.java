package unnamed;

import com.garnofen.activity.PlayQuiz;
import com.kinda.alert.KAlertDialog;

/**
 * "Submit Test" on PlayQuiz's unanswered-questions warning: grades the questions answered so far.
 */
public class SubmitTestListener implements KAlertDialog.OnSweetClickListener {
    private final PlayQuiz quiz;

    public SubmitTestListener(PlayQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(KAlertDialog dialog) {
        // Closes the warning before grading starts.
        dialog.dismissWithAnimation();
        // ResultGenerationTask is an inner class of PlayQuiz, so it needs this quiz instance. Each
        // tap starts a new task.
        quiz.new ResultGenerationTask().execute();
    }
}
