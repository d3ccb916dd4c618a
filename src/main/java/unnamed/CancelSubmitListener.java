package unnamed;

import com.garnofen.activity.PlayQuiz;
import com.kinda.alert.KAlertDialog;

/**
 * "Cancel" on PlayQuiz's unanswered-questions warning: back to the quiz, with the timer running.
 */
public class CancelSubmitListener implements KAlertDialog.OnSweetClickListener {
    private final PlayQuiz quiz;

    public CancelSubmitListener(PlayQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(KAlertDialog dialog) {
        dialog.dismissWithAnimation();
        // Dismissing alone would leave the timer as it was during the warning; this call restarts
        // it.
        quiz.resumeTimer();
    }
}
