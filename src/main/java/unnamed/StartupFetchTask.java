/*
 * On launch, checks whether the database already holds a question of the day for the current date.
 * If it does not, the task fetches that question from the server by date, copies the JSON fields
 * into a QuestionOfTheDayBean and inserts it. Any failure is logged and leaves the table as it
 * was.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.garnofen.bean.QuestionOfTheDayBean;

import org.json.JSONObject;

/** Stores today's question of the day from the server unless it is already stored. */
public class StartupFetchTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public StartupFetchTask(Context context) {
        // Stored as the application context; the only thing opened with it is the database.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        QuizDatabase db = new QuizDatabase(context);
        String date = AppUtils.getCurrentDate();
        // Returning early keeps a single stored question per date and saves a request on later
        // launches the same day.
        if (db.hasQuestionOfTheDayForDate(date)) {
            return null;
        }
        try {
            // The date is URL-encoded before it goes into the query string.
            JSONObject json = ApiClient.call(new ApiClient(ApiConfig.url("api/question_of_the_day?date="
                    + Uri.encode(date))), ApiClient.HttpMethod.GET);
            // A null response, or one without a "question" object, stores nothing.
            JSONObject question = json == null ? null : json.optJSONObject("question");
            if (question != null) {
                QuestionOfTheDayBean bean = new QuestionOfTheDayBean();
                // optString gives an empty string for a missing key, so a partial question is
                // still stored, with blanks in the missing fields.
                bean.setID(question.optString("ID"));
                bean.setQuestion(question.optString("Question"));
                bean.setAnswer(question.optString("Answer"));
                bean.setOption1(question.optString("Option1"));
                bean.setOption2(question.optString("Option2"));
                bean.setOption3(question.optString("Option3"));
                bean.setExplanation(question.optString("Explanation"));
                bean.setImageName(question.optString("ImageName"));
                bean.setReference(question.optString("Reference"));
                bean.setReference_link(question.optString("Reference_link"));
                bean.setReference_type(question.optString("Reference_type"));
                bean.setParagraph(question.optString("Paragraph"));
                // Unanswered, dated today: the dashboard shows it.
                bean.setSelectedAnswer("");
                bean.setIsCorrect(0);
                bean.setDate(date);
                db.insertQuestionOfTheDay(bean);
            }
        } catch (Exception e) {
            AppUtils.logError("StartupFetchTask", "question of the day > " + e.getMessage(), e);
        }
        return null;
    }
}
