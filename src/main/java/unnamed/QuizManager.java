/*
 * Keeps one process-wide instance whose fields carry questions, bags, results and selections from
 * one screen to the next; values stay until replaced, and nothing here clears them. Premium state
 * and the user id are read from preferences on each call rather than held in fields, which needs
 * init to have stored a Context first.
 */
package unnamed;

import android.content.Context;

import com.garnofen.bean.QuestionOfTheDayBean;

import java.util.ArrayList;

/**
 * Holds the values one screen hands to the next. Premium state is the stored "IS_PAID" flag.
 */
public class QuizManager {

    private static QuizManager instance;

    private ArrayList<Question> questions;
    /** 0 entries: Quick Ten, 1: one category, more: Mixed Bag. */
    private ArrayList<String> bags;
    private int questionCount;
    private QuestionOfTheDayBean questionOfTheDay;
    private QuestionOfTheDayBean selectedQuestionOfTheDay;
    private ExamMetrics selectedMetrics;
    private QuestionBagResult bagResult;
    /**
     * Set by the screen that opens a detail view and read back by the next one; the manager stores
     * the reference as given, so both screens share the same list.
     */
    private ArrayList<ExamMetrics> selectedResults;
    private ArrayList<ExamMetrics> userAnswers;
    private String selectedId;
    private String quote;
    private int mode;

    /**
     * Synchronized so that two threads racing on first use still get the same instance.
     */
    public static synchronized QuizManager getInstance() {
        if (instance == null) {
            instance = new QuizManager();
        }
        return instance;
    }

    public void init(Context context) {
        // isPremiumUser, setPremium and getUserId all read this static context, so init must run
        // before any of them.
        AppContext.context = context;
    }

    public ArrayList<Question> getQuestions() {
        // A lazily made empty list, so callers get a list rather than null; after
        // setQuestions(null), the next call starts a fresh one.
        if (questions == null) {
            questions = new ArrayList<>();
        }
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public ArrayList<String> getBags() {
        // The same lazy empty list as getQuestions; an empty list here means Quick Ten.
        if (bags == null) {
            bags = new ArrayList<>();
        }
        return bags;
    }

    public void setBags(ArrayList<String> bags) {
        this.bags = bags;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public boolean isPremiumUser() {
        // Read from the file on every call, so a setPremium from any screen shows at once; false
        // until a value is stored.
        return PreferenceHelper.getInstance(AppContext.getContext()).getBoolean("IS_PAID", false);
    }

    public void setPremium(boolean premium) {
        PreferenceHelper.getInstance(AppContext.getContext()).putBoolean("IS_PAID", premium);
    }

    /** Today's question, set by the dashboard. */
    public QuestionOfTheDayBean getQuestionOfTheDay() {
        return questionOfTheDay;
    }

    public void setQuestionOfTheDay(QuestionOfTheDayBean questionOfTheDay) {
        this.questionOfTheDay = questionOfTheDay;
    }

    /** The history item the user picked; kept apart so today's question is not overwritten. */
    public QuestionOfTheDayBean getSelectedQuestionOfTheDay() {
        return selectedQuestionOfTheDay;
    }

    public void setSelectedQuestionOfTheDay(QuestionOfTheDayBean selectedQuestionOfTheDay) {
        this.selectedQuestionOfTheDay = selectedQuestionOfTheDay;
    }

    public ExamMetrics getSelectedMetrics() {
        return selectedMetrics;
    }

    public void setSelectedMetrics(ExamMetrics selectedMetrics) {
        this.selectedMetrics = selectedMetrics;
    }

    public QuestionBagResult getBagResult() {
        return bagResult;
    }

    public void setBagResult(QuestionBagResult bagResult) {
        this.bagResult = bagResult;
    }

    public ArrayList<ExamMetrics> getSelectedResults() {
        return selectedResults;
    }

    public void setSelectedResults(ArrayList<ExamMetrics> selectedResults) {
        this.selectedResults = selectedResults;
    }

    /** Answers lined up index by index with getQuestions(), for QuestionDetails. */
    public ArrayList<ExamMetrics> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(ArrayList<ExamMetrics> userAnswers) {
        this.userAnswers = userAnswers;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    /** The signed-in e-mail, or the device id for a guest. */
    public String getUserId() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(AppContext.getContext());
        // The fallback applies only when a key is absent: with no "userEmail" the stored deviceId
        // is returned, with neither an empty string; a stored empty e-mail is returned as is.
        return prefs.getString("userEmail", prefs.getString("deviceId", ""));
    }

    /** Glossary intro cards: 0 shows two, 1 shows one, anything else none. Nothing sets it. */
    public int getMode() {
        return mode;
    }
}
