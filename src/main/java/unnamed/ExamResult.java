/*
 * Holds one finished quiz and converts it to and from the server's row format. fromJson reads
 * every column including ID; toJson writes the same keys except ID, and email is never read from
 * or written to JSON, so it stays null until setEmail is called.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One finished quiz, stored as a tbl_result row. JSON keys are the tbl_result column names.
 */
public class ExamResult {

    private int id;
    private String quizName;
    private int score;
    private int rightAnswers;
    private int totalQuestions;
    private int timeTaken;
    /** Epoch seconds as text (AppUtils.getCurrentDateTime). */
    private String date;
    private String email;

    /** A row of the server's test_results array. */
    public static ExamResult fromJson(JSONObject json) {
        ExamResult result = new ExamResult();
        // optInt and optString return 0 and an empty string when a key is missing, so an
        // incomplete row still builds a result instead of throwing.
        result.id = json.optInt("ID");
        result.quizName = json.optString("TestName");
        result.score = json.optInt("Score");
        result.rightAnswers = json.optInt("Correct_Ans");
        result.date = json.optString("date");
        result.timeTaken = json.optInt("timeTaken");
        result.totalQuestions = json.optInt("noOfQuestion");
        return result;
    }

    public JSONObject toJson() {
        // Key names match those read by fromJson, so a row written here reads back with the same
        // values apart from ID.
        return JsonBody.of("TestName", quizName, "Score", score, "Correct_Ans", rightAnswers, "date", date,
                "timeTaken", timeTaken, "noOfQuestion", totalQuestions);
    }

    public int getId() {
        return id;
    }

    public String getQuizName() {
        return quizName;
    }

    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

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

    public int getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(int timeTaken) {
        this.timeTaken = timeTaken;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
