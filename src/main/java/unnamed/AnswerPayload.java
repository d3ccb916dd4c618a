/*
 * Holds one wrongly answered question: its source table, its id and how many times it was missed.
 * toJson turns a list into the array sent to the server, leaving out the row id, and fromJson
 * reads one row of the server's answer.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One wrongly answered question: a tbl_wrong_answer row. JSON keys are the column names.
 */
public class AnswerPayload {

    private int id;
    /** The question's source table, as Question.getCategory() gives it. */
    private String testName;
    private String questionId;
    /**
     * A new payload counts one miss; fromJson replaces it with the server's Count, or 0 when that
     * key is missing.
     */
    private int count = 1;

    public static JSONArray toJson(ArrayList<AnswerPayload> payloads) {
        JSONArray array = new JSONArray();
        for (AnswerPayload payload : payloads) {
            array.put(JsonBody.of("TestName", payload.testName, "QuestionId", payload.questionId, "Count", payload.count));
        }
        return array;
    }

    /** A row of the server's wrong_answers array. */
    public static AnswerPayload fromJson(JSONObject json) {
        AnswerPayload payload = new AnswerPayload();
        // The row id comes only from the server; locally built payloads keep 0.
        payload.id = json.optInt("ID");
        payload.testName = json.optString("TestName");
        payload.questionId = json.optString("QuestionId");
        payload.count = json.optInt("Count");
        return payload;
    }

    public int getId() {
        return id;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getCount() {
        return count;
    }
}
