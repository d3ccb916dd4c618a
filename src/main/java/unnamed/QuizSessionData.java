package unnamed;

import java.util.ArrayList;

/**
 * Everything one finished quiz stores and uploads: the result, the answered questions, the
 * quiz-taken point and the wrong answers.
 */
public class QuizSessionData {

    private ExamResult examResult;
    private ArrayList<BagAnswerRecord> bagAnswers;
    private ArrayList<AnswerPayload> wrongAnswers;
    private QuizTakenResult quizTakenResult;
    /** 1 = already on the server, 0 = saved only locally. */
    private int syncStatus;

    /**
     * The session upload: {"email", "result": {tbl_result columns}, "bag": [bag rows],
     * "quiz_taken": {tbl_quiz_taken_result columns}, "wrong_answers": [tbl_wrong_answer rows]}.
     */
    public String toJsonString(String email) {
        // examResult and quizTakenResult are both dereferenced, so both must be set first. The
        // top-level "email" comes from the argument, not from quizTakenResult.
        return JsonBody.of("email", email, "result", examResult.toJson(),
                "bag", BagAnswerRecord.toJsonArray(bagAnswers),
                "quiz_taken", QuizTakenResult.toJson(quizTakenResult),
                "wrong_answers", AnswerPayload.toJson(wrongAnswers)).toString();
    }

    public ExamResult getExamResult() {
        return examResult;
    }

    public void setExamResult(ExamResult examResult) {
        this.examResult = examResult;
    }

    public ArrayList<BagAnswerRecord> getBagAnswers() {
        return bagAnswers;
    }

    /**
     * Held as given, not copied.
     */
    public void setBagAnswers(ArrayList<BagAnswerRecord> bagAnswers) {
        this.bagAnswers = bagAnswers;
    }

    public ArrayList<AnswerPayload> getWrongAnswers() {
        return wrongAnswers;
    }

    public void setWrongAnswers(ArrayList<AnswerPayload> wrongAnswers) {
        this.wrongAnswers = wrongAnswers;
    }

    public QuizTakenResult getQuizTakenResult() {
        return quizTakenResult;
    }

    public void setQuizTakenResult(QuizTakenResult quizTakenResult) {
        this.quizTakenResult = quizTakenResult;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }
}
