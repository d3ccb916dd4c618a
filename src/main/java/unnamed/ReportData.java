/*
 * Holds one question report, filled through the setters, and turns it into a JSON request body.
 * getRequestBody pairs each of the eight fields with a key of the same name, so renaming a key
 * here changes what the server receives.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A user's report of a faulty question.
 */
public class ReportData {

    private String appName;
    private String userId;
    private String questionId;
    private String category;
    private String question;
    /** "answer | option1 | option2 | option3" */
    private String options;
    private String reason;
    private String userComments;

    /**
     * Static, so it takes the report to serialise. In the call, keys and values alternate with the
     * key first, and each key is the field's own name.
     */
    public static JSONObject getRequestBody(ReportData report) {
        return JsonBody.of("appName", report.appName, "userId", report.userId, "questionId", report.questionId,
                "category", report.category, "question", report.question, "options", report.options,
                "reason", report.reason, "userComments", report.userComments);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUserComments(String userComments) {
        this.userComments = userComments;
    }
}
