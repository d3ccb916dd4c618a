package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One answered question of a quiz: a tbl_questionBag or tbl_mixbag row. JSON keys are the
 * column names.
 */
public class BagAnswerRecord {

    /**
     * 0 until read from a server row's "ID"; fromJson is the only place that sets it.
     */
    private int id;
    /**
     * The question's source table (Question.getCategory()), a key of QuizTypeMap.getTestNameByTable();
     * stored mapped to its test name.
     */
    private String testName;
    private String questionId;
    private String wrongOrCorrect;
    private String selectedAnswer;
    private String flag;
    /**
     * The server's result links for this row; optInt leaves them 0 when the key is absent.
     */
    private int questionBagIdResult;
    private int mixedBagIdResult;
    /** "0" drops a quick-ten question from tbl_quickten when the quiz is submitted. */
    private String answerStatus = "1";

    /** The bag upload: {"result_id", "TestName" (the quiz name), "answers": [rows]}. */
    public static JSONObject toJson(ArrayList<BagAnswerRecord> records, int resultId, String quizName) {
        // The upload nests the rows under "answers", beside the result and quiz they belong to.
        return JsonBody.of("result_id", resultId, "TestName", quizName, "answers", toJsonArray(records));
    }

    /** Rows {TestName, QuestionId, WrongOrCorrect, SelectedAnswer, flag}, TestName as stored locally. */
    static JSONArray toJsonArray(ArrayList<BagAnswerRecord> records) {
        JSONArray array = new JSONArray();
        for (BagAnswerRecord record : records) {
            // A stored name that is not a key of the map is sent unchanged, so a name already read
            // back from the server goes out as it came.
            String testName = QuizTypeMap.getTestNameByTable().get(record.testName);
            array.put(JsonBody.of("TestName", testName != null ? testName : record.testName,
                    "QuestionId", record.questionId, "WrongOrCorrect", record.wrongOrCorrect,
                    "SelectedAnswer", record.selectedAnswer, "flag", record.flag));
        }
        return array;
    }

    /** A row of the server's question_bag or mixed_bag array. */
    public static BagAnswerRecord fromJson(JSONObject json) {
        BagAnswerRecord record = new BagAnswerRecord();
        // optInt and optString give 0 and "" for a missing key instead of throwing, so a partial
        // row still parses; answerStatus keeps its default "1".
        record.id = json.optInt("ID");
        record.testName = json.optString("TestName");
        record.questionId = json.optString("QuestionId");
        record.wrongOrCorrect = json.optString("WrongOrCorrect");
        record.selectedAnswer = json.optString("SelectedAnswer");
        record.flag = json.optString("flag");
        record.questionBagIdResult = json.optInt("QuestionBagIdResult");
        record.mixedBagIdResult = json.optInt("MixedBagIdResult");
        return record;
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

    public int getQuestionBagIdResult() {
        return questionBagIdResult;
    }

    public int getMixedBagIdResult() {
        return mixedBagIdResult;
    }

    public String getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(String answerStatus) {
        this.answerStatus = answerStatus;
    }
}
