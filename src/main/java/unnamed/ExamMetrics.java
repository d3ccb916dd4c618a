package unnamed;

/**
 * A stored result as the metrics screens show it (a tbl_result row, a tbl_quiz_taken_result row
 * for the graph), one answered question of a bag (a tbl_questionBag / tbl_mixbag row), or the
 * averages over all results. Counts and score are text, as read from the cursor.
 */
public class ExamMetrics {

    private int id;
    private String testName;
    /**
     * Score, counts and time stay as the cursor's text; a screen that needs numbers must parse
     * them.
     */
    private String score;
    private String rightAnswers;
    private String totalQuestions;
    private String timeTaken;
    /**
     * For a tbl_result row, epoch seconds as text.
     */
    private String date;
    private String questionId;
    /**
     * "1" marks a right answer, as CorrectQuestionsFragment reads it.
     */
    private String wrongOrCorrect;
    private String selectedAnswer;
    /**
     * "1" marks a flagged question, as FlaggedQuestionsFragment reads it.
     */
    private String flag;
    private String status;
    private String averageTime;
    /**
     * The only numeric metric; it is set only by the averages constructor and is 0 otherwise.
     */
    private int averageScore;

    /**
     * For cursor rows, filled field by field through the setters.
     */
    public ExamMetrics() {
    }

    /** Averages: the formatted mean time and the mean score in percent. */
    public ExamMetrics(String averageTime, int averageScore) {
        this.averageTime = averageTime;
        this.averageScore = averageScore;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The quiz name (tbl_result.TestName), e.g. "Quick Ten", "Mixed Bag" or a test name. */
    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRightAnswers() {
        return rightAnswers;
    }

    public void setRightAnswers(String rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(String totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getWrongOrCorrect() {
        return wrongOrCorrect;
    }

    public void setWrongOrCorrect(String wrongOrCorrect) {
        this.wrongOrCorrect = wrongOrCorrect;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAverageTime() {
        return averageTime;
    }

    public int getAverageScore() {
        return averageScore;
    }
}
