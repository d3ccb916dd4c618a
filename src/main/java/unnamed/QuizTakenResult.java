package unnamed;

import org.json.JSONObject;

/**
 * One tbl_quiz_taken_result row: the progress graph's point for a finished quiz. JSON keys are
 * the column names, plus "email".
 */
public class QuizTakenResult {

    private int id;
    private String quizName;
    /** Percent as text; the graph parses it as a float. */
    private String score;
    /** "hh:mm a" */
    private String time;
    /** "dd/MM/yy" */
    private String date;
    private String email;

    public static JSONObject toJson(QuizTakenResult result) {
        // Keys are the column names, including the lower-case "date". The ID is not sent.
        return JsonBody.of("email", result.email, "TestName", result.quizName, "Score", result.score,
                "Time", result.time, "date", result.date);
    }

    /** A row of the server's quiz_taken_results array. */
    public static QuizTakenResult fromJson(JSONObject json) {
        QuizTakenResult result = new QuizTakenResult();
        result.id = json.optInt("ID");
        result.quizName = json.optString("TestName");
        result.score = json.optString("Score");
        result.time = json.optString("Time");
        result.date = json.optString("date");
        return result;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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
