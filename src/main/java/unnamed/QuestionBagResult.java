/*
 * Holds a finished quiz's name, score, answer counts, time taken and date, each filled through a
 * setter.
 */
package unnamed;

/**
 * The summary of a finished quiz handed to the result screen through QuizManager.
 */
public class QuestionBagResult {

    private String quizName;
    private int score;
    private int rightAnswers;
    private int totalQuestions;
    private int timeTaken;
    private String date;
    private String remarks;

    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Right answers, total questions and remarks are the only values this class hands back; quiz
     * name, score, time taken and date have setters but no getters here.
     */
    public int getRightAnswers() {
        return rightAnswers;
    }

    public void setRightAnswers(int rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public void setTimeTaken(int timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** Nothing sets remarks, so this is null. */
    public String getRemarks() {
        return remarks;
    }
}
