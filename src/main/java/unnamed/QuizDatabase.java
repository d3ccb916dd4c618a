/*
 * Stores and reads the quiz app's local SQLite data: question pools, question-of-the-day rows,
 * quick-ten questions, saved results and per-question answer records. Random draws select rows
 * whose Used column is 'N' and mark each drawn row 'Y' while the draw runs, so a row is not drawn
 * twice in one call. The general pool draws then clear those flags through resetAllUsedFlags,
 * while quick-ten flags stay set until resetQuickTenUsed or releaseQuickTenQuestions clears them.
 * Saving a finished quiz goes through storeAllData, which sets the shared currentStatus field,
 * inserts the result row, reads back its ID and links answer and wrong-answer rows to it. Table
 * names, test-name mappings and schema statements come from QuizTypeMap.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateUtils;
import android.util.Log;

import com.garnofen.bean.GlossaryBean;
import com.garnofen.bean.QuestionOfTheDayBean;
import com.garnofen.bean.QuickTenBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * One helper owns the schema through onCreate and serves every query the screens use. Methods get
 * their handles from the helper themselves rather than sharing one passed around, and some of them
 * close the handle when they finish.
 */
public class QuizDatabase extends SQLiteOpenHelper {

    /**
     * Sync status written into the status column of bag, quiz-taken and wrong-answer rows.
     * storeAllData sets it from the session before the inserts that read it. Calling those inserts
     * on their own uses whatever value the last save left, or 0 before any save.
     */
    public int currentStatus;

    public QuizDatabase(Context context) {
        // Opens or creates the database named PMPDB at schema version 1 with the default cursor
        // factory. The helper calls onCreate only when that database has no schema yet.
        super(context, "PMPDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Executes every statement in QuizTypeMap.createStatements in list order. A statement that
        // throws propagates out of onCreate, so creation does not complete.
        for (String createStatement : QuizTypeMap.createStatements) {
            db.execSQL(createStatement);
        }
    }

    /**
     * The constructor passes version 1, so this runs only if that number is raised. Nothing here
     * changes tables, so existing tables keep their old layout after such an upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // no-op
    }

    /**
     * Averages every saved result into one ExamMetrics holding the mean time as formatted text and
     * the mean score as an int. Both sums are divided by the same row count with integer division.
     */
    public ExamMetrics getAverageResult() {
        int score = 0, count = 0, avgTime = 0, totalTime = 0;
        ExamMetrics exam;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_result", null);
        // Column 2 must parse as an integer score or parseInt throws. Column 5 is read as elapsed
        // seconds. When it is null the row still counts toward the average but adds no time.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                if (cursor.getString(5) == null) {
                    count++;
                    totalTime = totalTime + 0;
                    score = score + Integer.parseInt(cursor.getString(2));
                } else {
                    count++;
                    String time = cursor.getString(5);
                    totalTime = totalTime + Integer.parseInt(time);
                    score = score + Integer.parseInt(cursor.getString(2));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        if (count == 0) count = 1; // prevent divide-by-zero when there are no results
        // With three rows timed 120, 90 and null, the sum is 210 and 210 / 3 gives 70 seconds,
        // which formatElapsedTime renders as 01:10.
        avgTime = totalTime / count;

        String timeTaken = DateUtils.formatElapsedTime(avgTime);
        // Scores of 80, 70 and 65 sum to 215, and 215 / 3 truncates to 71. With no rows the
        // guarded count of 1 yields 0 for both values.
        int percentage = score / count;

        exam = new ExamMetrics(timeTaken, percentage);

        return exam;
    }

    /**
     * SQLite computes avg(Score) as a real value, and getInt drops the fraction, so an average of
     * 72.5 comes back as 72. Returns 0 when the cursor has no first row.
     */
    public int getAverageScore() {
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT avg(Score) FROM tbl_result";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            int averageScore = cursor.getInt(0);
            cursor.close();
            return averageScore;
        }
        cursor.close();
        return 0;
    }

    /**
     * Builds the flashcard deck: instruction cards chosen by the QuizManager mode come first, then
     * one card per tbl_glossary row in query order. Every card starts unflipped.
     */
    public ArrayList<GlossaryBean> getGlossaryList() {
        ArrayList<GlossaryBean> glosaryWordList = new ArrayList<>();
        Cursor cursor = null;

        int mode = QuizManager.getInstance().getMode();
        // Mode 0 gets a welcome card and a swipe-hint card, and mode 1 gets only the swipe hint.
        // Any other mode gets no instruction cards, so the deck starts directly with glossary
        // rows.
        switch (mode) {
            case 0:
                glosaryWordList.add(new GlossaryBean("<p style=\"text-align: center;\"><span style=\"color: #303f9f;\"><strong>Welcome to&nbsp;PMP Flashcards</strong></span></p>\n" + "<p style=\"text-align: center;\"><span style=\"color: #303f9f;\">Here you will see the technical term.</span></p>\n" + "<p style=\"text-align: center;\"><span style=\"color: #303f9f;\">Tap on this card to see the term explanation.</span></p>", "Here you will see the explanation.", false));
                glosaryWordList.add(new GlossaryBean("Slide right for next word.", "Slide left for previous word.", false));
                break;
            case 1:
                glosaryWordList.add(new GlossaryBean("Slide right for next word.", "Slide left for previous word.", false));
                break;
        }

        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT * FROM tbl_glossary";
            cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    GlossaryBean glosaryWord = new GlossaryBean();
                    // Column 1 is the term shown on the card's front and column 2 the explanation
                    // on its back.
                    glosaryWord.setWord(cursor.getString(1));
                    glosaryWord.setExplain(cursor.getString(2));
                    glosaryWord.setFlipped(false);
                    glosaryWordList.add(glosaryWord);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // A failing query is logged and swallowed. The caller still receives the instruction
            // cards plus any rows read before the failure, so an empty or short deck is possible.
            AppUtils.logError("DatabaseHandler", "Release Exception " + e.getMessage(), e);
        }

        return glosaryWordList;
    }

    /**
     * Returns the ID of the tbl_result row with the highest ID, or 0 when the table is empty.
     * storeAllData calls this right after insertResult to learn the ID the new result row
     * received.
     */
    public int getLastResultId() {
        SQLiteDatabase db;
        int resultId = 0;
        db = getWritableDatabase();
        String query = "SELECT * FROM tbl_result ORDER BY ID DESC LIMIT 1";

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                resultId = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultId;
    }

    /**
     * Reads the tbl_result row with the highest ID. When the table is empty, the ExamMetrics is
     * returned as freshly constructed, with no fields set from the database.
     */
    public ExamMetrics getLatestResult() {
        SQLiteDatabase db;
        db = getReadableDatabase();
        // Formats as day, abbreviated month and year, then 12-hour time with an AM/PM marker,
        // using the device's default locale and time zone.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");

        ExamMetrics exam = new ExamMetrics();
        String query = "SELECT * FROM tbl_result ORDER BY ID DESC LIMIT 1;";

        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                exam.setId(Integer.parseInt(cursor.getString(0)));
                exam.setTestName(cursor.getString(1));
                exam.setScore(cursor.getString(2));
                exam.setRightAnswers(cursor.getString(3));
                exam.setTimeTaken(cursor.getString(5));
                exam.setTotalQuestions(cursor.getString(6));
                String test = cursor.getString(4);

                // Column 4 holds seconds since the Unix epoch. It is scaled to milliseconds for
                // Date, so a stored 90 becomes 90000 ms. A value that is not numeric makes
                // parseLong throw, and that is not caught here.
                long unixSeconds = Long.parseLong(test);
                Date date = new Date(unixSeconds * 1000L);

                try {
                    String datee = dateFormatter.format(date);
                    exam.setDate(datee);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return exam;
    }

    /**
     * Same column mapping and date formatting as getLatestResult, but collects every result newest
     * first because of ORDER BY ID DESC. Returns an empty list when there are no rows.
     */
    public ArrayList<ExamMetrics> getAllResults() {
        SQLiteDatabase db;
        db = getReadableDatabase();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        ArrayList<ExamMetrics> alExams = new ArrayList<>();
        String query = "SELECT * FROM tbl_result ORDER BY ID DESC;";

        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                ExamMetrics exam = new ExamMetrics();
                exam.setId(Integer.parseInt(cursor.getString(0)));
                exam.setTestName(cursor.getString(1));
                exam.setScore(cursor.getString(2));
                exam.setRightAnswers(cursor.getString(3));
                exam.setTimeTaken(cursor.getString(5));
                exam.setTotalQuestions(cursor.getString(6));
                String test = cursor.getString(4);

                long unixSeconds = Long.parseLong(test);
                Date date = new Date(unixSeconds * 1000L);

                try {
                    String datee = dateFormatter.format(date);
                    exam.setDate(datee);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                alExams.add(exam);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return alExams;
    }

    /**
     * Returns today's question only while it is unanswered. When none matches, an empty bean is
     * returned. If several rows match, later rows overwrite earlier ones, so the last row read
     * wins.
     */
    public QuestionOfTheDayBean getQuestionOfTheDay() {
        SQLiteDatabase db = getWritableDatabase();

        QuestionOfTheDayBean questionOfTheDayBean = new QuestionOfTheDayBean();
        String currentDate = AppUtils.getCurrentDate();
        // Correct is treated as a status code across this class: 0 unanswered, 1 answered right, 2
        // answered wrong. The date is compared as text, so it must match the exact format that
        // AppUtils.getCurrentDate produces.
        String selectQuery = "SELECT * FROM tbl_questionoftheday WHERE Date = ? AND Correct = '0'";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{currentDate});
        try {
            if (cursor.moveToFirst()) {
                do {
                    questionOfTheDayBean.setID(cursor.getString(0));
                    questionOfTheDayBean.setQuestion(cursor.getString(1));
                    questionOfTheDayBean.setAnswer(cursor.getString(2));
                    questionOfTheDayBean.setOption1(cursor.getString(3));
                    questionOfTheDayBean.setOption2(cursor.getString(4));
                    questionOfTheDayBean.setOption3(cursor.getString(5));
                    questionOfTheDayBean.setExplanation(cursor.getString(6));
                    questionOfTheDayBean.setImageName(cursor.getString(7));
                    questionOfTheDayBean.setReference(cursor.getString(8));
                    questionOfTheDayBean.setParagraph(cursor.getString(9));
                    questionOfTheDayBean.setSelectedAnswer(cursor.getString(10));
                    // A non-numeric Correct value makes parseInt throw. The catch below then
                    // leaves the bean holding only the fields set before that column.
                    questionOfTheDayBean.setIsCorrect(Integer.parseInt(cursor.getString(11)));
                    questionOfTheDayBean.setDate(cursor.getString(12));
                    questionOfTheDayBean.setReference_link(cursor.getString(13));
                    questionOfTheDayBean.setReference_type(cursor.getString(14));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return questionOfTheDayBean;
    }

    /**
     * Percentage of answered daily questions answered right, with integer division. For example, 3
     * right out of 4 answered gives 300 / 4 = 75, and 2 out of 3 gives 66. Returns 0 when nothing
     * has been answered yet.
     */
    public int getCorrectPercent() {
        int correct = Integer.parseInt(countCorrectQuestionOfTheDay());
        int attempted = Integer.parseInt(countAnsweredQuestionOfTheDay());
        int correctPercent = 0;
        if (attempted != 0) {
            correctPercent = (correct * 100) / attempted;
        }

        return correctPercent;
    }

    /**
     * Counterpart of getCorrectPercent for Correct = 2. Truncation means the two percentages can
     * sum to less than 100: 2 right and 1 wrong of 3 gives 66 and 33. Any other nonzero code
     * counts as answered without being right or wrong.
     */
    public int getWrongPercent() {

        int wrong = Integer.parseInt(countWrongQuestionOfTheDay());
        int attempted = Integer.parseInt(countAnsweredQuestionOfTheDay());
        int wrongPercent = 0;
        if (attempted != 0) {
            wrongPercent = (wrong * 100) / attempted;
        }

        return wrongPercent;
    }

    /**
     * Counts rows by loading the table's IDs and taking the cursor's count. The name is spliced
     * into the SQL, so it must be an existing table that has an ID column.
     */
    public int countTableRows(String table) {
        String countQuery = "SELECT ID FROM " + table;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int countTableRow = cursor.getCount();
        cursor.close();
        return countTableRow;
    }

    /**
     * Draws up to 175 random unused rows from tbl_questions, tags each Question with its table
     * name as category, and marks each row used while iterating.
     */
    public ArrayList<Question> getRandomQuestions() {
        List<String> alTabels;
        ArrayList<Question> alRandomizedQuestions;
        alTabels = new ArrayList<>();
        alRandomizedQuestions = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        Question question;
        ContentValues values;
        // ORDER BY RANDOM() with LIMIT gives a fresh random subset each call. Fewer than 175
        // unused rows simply return fewer questions.
        String selectMcqs = "SELECT * FROM tbl_questions where Used = 'N' ORDER BY RANDOM() LIMIT 175";

        ArrayList<String> arrQueries = new ArrayList<>();
        arrQueries.add(selectMcqs);

        alTabels.add("tbl_questions");

        // arrQueries and alTabels are parallel lists paired by index. Adding a source table means
        // adding its query and its name at the same position.
        for (int i = 0; i < alTabels.size(); i++) {
            cursor = db.rawQuery(arrQueries.get(i), null);
            if (cursor.moveToFirst()) {
                do {
                    question = new Question();
                    // Column order for question tables: 0 topic, 1 question text, 2 answer, 3 ID,
                    // 4 to 6 options, 7 explanation, 8 reference, 9 paragraph, 10 image name, 11
                    // reference link, 12 reference type. The other draw methods in this class read
                    // the same order.
                    question.setTopic(cursor.getString(0));
                    question.setQuestion(cursor.getString(1));
                    question.setAnswer(cursor.getString(2));
                    question.setId(cursor.getString(3));
                    question.setOption1(cursor.getString(4));
                    question.setOption2(cursor.getString(5));
                    question.setCategory(alTabels.get(i));
                    question.setOption3(cursor.getString(6));
                    question.setExplanation(cursor.getString(7));
                    question.setReference(cursor.getString(8));
                    question.setParagraph(cursor.getString(9));
                    question.setImageName(cursor.getString(10));
                    question.setReferenceLink(cursor.getString(11));
                    question.setReferenceType(cursor.getString(12));
                    alRandomizedQuestions.add(question);
                    values = new ContentValues();
                    values.put("Used", "Y");
                    db.update(alTabels.get(i), values, "ID=?", new String[]{question.getId()});
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Runs after the cursor is closed. It returns 'Y' flags to 'N' for every table in
            // QuizTypeMap.flagTables, so for those tables the marks set above last only for the
            // duration of this draw.
            resetAllUsedFlags();
        }

        return alRandomizedQuestions;
    }

    /**
     * Clears the Used flag on every tracked question table. Only rows currently 'Y' are touched.
     */
    public void resetAllUsedFlags() {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        ContentValues values;

        for (String trackedTable : QuizTypeMap.flagTables) {
            String questionTable = trackedTable;
            values = new ContentValues();
            values.put("Used", "N");
            db.update(questionTable, values, "Used=?", new String[]{"Y"});
        }
    }

    /**
     * Replays the SQL script stored as the tbl_glossary.txt asset against the writable database.
     * Returns false if reading the asset or any statement fails.
     */
    public boolean loadGlossaryFromAssets(Context context) {
        SQLiteDatabase db;
        db = getWritableDatabase();

        String script;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is;
        try {
            is = AppContext.getContext().getAssets().open("tbl_glossary.txt");
            // Copies the asset one byte at a time into memory until read returns -1 at end of
            // stream.
            int nextByte = is.read();
            while (nextByte != -1) {
                baos.write(nextByte);
                nextByte = is.read();
            }
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // Decodes the bytes with the platform default charset, so the script's encoding must match
        // it.
        script = baos.toString();

        try {
            // A plain split on ';' turns the script into statements. A semicolon inside quoted
            // text would therefore cut that statement in two. There is no transaction, so
            // statements that ran before a failure stay applied.
            String[] queries = script.split(";");
            for (String query : queries) {
                db.execSQL(query);
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the number of rows with Correct = 1 as a decimal string. getCorrectPercent parses it
     * back into an int.
     */
    public String countCorrectQuestionOfTheDay() {
        String query = "SELECT * FROM tbl_questionoftheday WHERE Correct = 1";
        Cursor cursor = null;

        SQLiteDatabase db = getReadableDatabase();
        cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        String countCorrectQuestionOfTheDayText = String.valueOf(count);
        cursor.close();

        return countCorrectQuestionOfTheDayText;
    }

    /**
     * Counts every row whose Correct is nonzero, that is, every daily question that has been
     * answered whether right or wrong.
     */
    public String countAnsweredQuestionOfTheDay() {
        String query = "SELECT * FROM tbl_questionoftheday WHERE Correct != 0";
        Cursor cursor = null;

        SQLiteDatabase db = getReadableDatabase();
        cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        String answeredQuestionOfTheDayText = String.valueOf(count);

        cursor.close();

        return answeredQuestionOfTheDayText;
    }

    /**
     * Same count as countAnsweredQuestionOfTheDay, returned as an int instead of a string.
     */
    public int getAnsweredQuestionOfTheDayCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_questionoftheday WHERE Correct != 0", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts rows with Correct = 2, the code this class uses for a wrong answer.
     */
    public String countWrongQuestionOfTheDay() {
        String query = "SELECT * FROM tbl_questionoftheday WHERE Correct = 2";
        Cursor cursor = null;

        SQLiteDatabase db = getReadableDatabase();
        cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        String statusTwoQuestionOfTheDayText = String.valueOf(count);

        cursor.close();

        return statusTwoQuestionOfTheDayText;
    }

    /**
     * Returns every answered daily question, with the same column mapping as getQuestionOfTheDay.
     * Unlike that method, a non-numeric Correct value is not caught and propagates.
     */
    public List<QuestionOfTheDayBean> getAnsweredQuestionsOfTheDay() {
        List<QuestionOfTheDayBean> questionOfTheDayList = new ArrayList<>();
        QuestionOfTheDayBean questionOfTheDayBean;
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        String query = "SELECT * FROM tbl_questionoftheday WHERE Correct != 0";
        Cursor cursor = null;

        cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                questionOfTheDayBean = new QuestionOfTheDayBean();
                questionOfTheDayBean.setID(cursor.getString(0));
                questionOfTheDayBean.setQuestion(cursor.getString(1));
                questionOfTheDayBean.setAnswer(cursor.getString(2));
                questionOfTheDayBean.setOption1(cursor.getString(3));
                questionOfTheDayBean.setOption2(cursor.getString(4));
                questionOfTheDayBean.setOption3(cursor.getString(5));
                questionOfTheDayBean.setExplanation(cursor.getString(6));
                questionOfTheDayBean.setImageName(cursor.getString(7));
                questionOfTheDayBean.setReference(cursor.getString(8));
                questionOfTheDayBean.setParagraph(cursor.getString(9));
                questionOfTheDayBean.setSelectedAnswer(cursor.getString(10));
                questionOfTheDayBean.setIsCorrect(Integer.parseInt(cursor.getString(11)));
                questionOfTheDayBean.setDate(cursor.getString(12));
                questionOfTheDayBean.setReference_link(cursor.getString(13));
                questionOfTheDayBean.setReference_type(cursor.getString(14));
                questionOfTheDayList.add(questionOfTheDayBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return questionOfTheDayList;
    }

    /**
     * Counts quick-ten rows that are reviewed but not yet used, i.e. still available for
     * getRandomReviewedQuestions. saveQuickTenStats stores this as the remaining count.
     */
    public int countQuickTenUnusedReviewed() {
        int count = 0;
        SQLiteDatabase database;
        database = this.getReadableDatabase();

        String countQuery = "SELECT * FROM tbl_quickten where Used = 'N' AND reviewed = 1";

        Cursor cursor = database.rawQuery(countQuery, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * True when any row exists for the date, whether answered or not. This lets a caller avoid
     * inserting a second question for the same day.
     */
    public boolean hasQuestionOfTheDayForDate(String date) {
        String selectQuery = "SELECT * FROM tbl_questionoftheday WHERE Date = ?";
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        int rowCount;
        cursor = db.rawQuery(selectQuery, new String[]{date});
        rowCount = cursor.getCount();

        cursor.close();

        if (rowCount == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Inserts a daily question row without setting ID, leaving that column to the table
     * definition. Returns false when insert reports failure with -1.
     */
    public boolean insertQuestionOfTheDay(QuestionOfTheDayBean questionOfTheDayBean) {
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("Question", questionOfTheDayBean.getQuestion());
        values.put("Answer", questionOfTheDayBean.getAnswer());
        values.put("Option1", questionOfTheDayBean.getOption1());
        values.put("Option2", questionOfTheDayBean.getOption2());
        values.put("Option3", questionOfTheDayBean.getOption3());
        values.put("Explanation", questionOfTheDayBean.getExplanation());
        values.put("ImageName", questionOfTheDayBean.getImageName());
        values.put("Reference", questionOfTheDayBean.getReference());
        values.put("Reference_link", questionOfTheDayBean.getReference_link());
        values.put("Reference_type", questionOfTheDayBean.getReference_type());
        values.put("Paragraph", questionOfTheDayBean.getParagraph());
        values.put("SelectedAnswer", questionOfTheDayBean.getSelectedAnswer());
        // SQLite matches column names without regard to case, so "correct" here and "Correct" in
        // the queries name the same column.
        values.put("correct", questionOfTheDayBean.getIsCorrect());
        values.put("Date", questionOfTheDayBean.getDate());
        return db.insert("tbl_questionoftheday", null, values) != -1L;
    }

    /**
     * Stores the chosen answer and the right/wrong code on every row dated today, not only on an
     * unanswered one.
     */
    public void updateQuestionOfTheDayAnswer(QuestionOfTheDayBean questionOfTheDayBean) {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SelectedAnswer", questionOfTheDayBean.getSelectedAnswer());
        values.put("Correct", questionOfTheDayBean.getIsCorrect());
        String currentDate = AppUtils.getCurrentDate();
        db.update("tbl_questionoftheday", values, "Date = ?", new String[]{currentDate});
    }

    /**
     * Writes one answer record per question for a just-finished quiz, linked to resultId. The
     * number of bags selected in QuizManager decides the test name written and the target table.
     */
    public void insertBagAnswers(ArrayList<BagAnswerRecord> alExamData, int resultId) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values;
        QuizManager quizManager = QuizManager.getInstance();

        int bagTypeCount = quizManager.getBags().size();

        // No bags means a quick-ten session. Every record is labelled "Quick ten" and linked
        // through QuestionBagIdResult.
        if (bagTypeCount == 0) {

            for (int i = 0; i < alExamData.size(); i++) {
                values = new ContentValues();
                values.put("TestName", "Quick ten");
                values.put("QuestionBagIdResult", resultId);
                values.put("QuestionId", alExamData.get(i).getQuestionId());
                values.put("WrongOrCorrect", alExamData.get(i).getWrongOrCorrect());
                values.put("SelectedAnswer", alExamData.get(i).getSelectedAnswer());
                values.put("status", currentStatus);
                values.put("flag", alExamData.get(i).getFlag());
                db.insert("tbl_questionBag", null, values);
            }

        } else if (bagTypeCount == 1) {

            for (int i = 0; i < alExamData.size(); i++) {
                values = new ContentValues();
                // With one bag, every record shares the test name looked up from the first
                // record's table name. This branch assumes a non-empty list, because a row is
                // written only inside the loop.
                values.put("TestName", QuizTypeMap.getTestNameByTable().get(alExamData.get(0).getTestName()));
                values.put("QuestionBagIdResult", resultId);
                values.put("QuestionId", alExamData.get(i).getQuestionId());
                values.put("WrongOrCorrect", alExamData.get(i).getWrongOrCorrect());
                values.put("SelectedAnswer", alExamData.get(i).getSelectedAnswer());
                values.put("flag", alExamData.get(i).getFlag());
                values.put("status", currentStatus);
                db.insert("tbl_questionBag", null, values);
            }

        } else {
            // Several bags mean a mixed session. Each record gets its own test name, and rows go
            // to tbl_mixbag keyed by MixedBagIdResult rather than tbl_questionBag.
            for (int i = 0; i < alExamData.size(); i++) {
                values = new ContentValues();
                values.put("TestName", QuizTypeMap.getTestNameByTable().get(alExamData.get(i).getTestName()));
                values.put("MixedBagIdResult", resultId);
                values.put("QuestionId", alExamData.get(i).getQuestionId());
                values.put("WrongOrCorrect", alExamData.get(i).getWrongOrCorrect());
                values.put("SelectedAnswer", alExamData.get(i).getSelectedAnswer());
                values.put("flag", alExamData.get(i).getFlag());
                values.put("status", currentStatus);
                db.insert("tbl_mixbag", null, values);
            }

        }

        // Closes the handle after all inserts. A later call on this helper reopens the database
        // through getWritableDatabase.
        db.close();
    }

    /**
     * Builds a quiz of up to size questions spread randomly over the tables mapped from the given
     * test names. Each draw takes one random unused row from a randomly chosen table.
     */
    public ArrayList<Question> getRandomQuestionsFromTables(ArrayList<String> alTags, int size) {

        List<String> alTabels;
        ArrayList<Question> arrQuestions = new ArrayList<>();
        Cursor cursor = null;
        Question question;

        SQLiteDatabase db;
        db = this.getWritableDatabase();
        ContentValues values;
        Random random = new Random();
        alTabels = new ArrayList<>();
        ArrayList<Integer> alTagCount = new ArrayList<>();

        int totalTagCount = 0;
        // alTabels and alTagCount are parallel lists: table name and the number of rows that table
        // can still supply. The grand total caps the quiz length.
        for (int i = 0; i < alTags.size(); i++) {
            alTabels.add(QuizTypeMap.getTableByTestName().get(alTags.get(i)));
            alTagCount.add(countTableRows(alTabels.get(i)));
            totalTagCount = totalTagCount + alTagCount.get(i);
        }

        int count, tableCount;
        // For example, tables holding 3 and 1 rows with size 10 give count = 4, so the loop never
        // asks for more rows than exist.
        if (totalTagCount > size) {
            count = size;
        } else {
            count = totalTagCount;
        }

        tableCount = alTabels.size();
        String strTagName;

        for (int i = 0; i < count; i++) {
            int tableIndex;

            Log.e("i ##", "i " + i);

            // One table needs no random pick. Otherwise nextInt chooses uniformly among the tables
            // still in the list.
            if (tableCount == 1) {
                tableIndex = 0;
            } else {
                tableIndex = random.nextInt(tableCount);// the index will always be one less than the size of ArrayList
            }

            strTagName = alTabels.get(tableIndex);
            // When the chosen table has no rows left, it is removed from both lists and another
            // index is drawn from what remains. That second pick's remaining count is not
            // decremented.
            if (alTagCount.get(tableIndex) == 0) {
                alTabels.remove(tableIndex);
                alTagCount.remove(tableIndex);
                tableCount = alTabels.size();

                tableIndex = random.nextInt(tableCount);// the index will always be one less than the size of ArrayList
                strTagName = alTabels.get(tableIndex);
            } else {
                // Records that one row of this table has been consumed, so that after it has
                // supplied all of its rows it is treated as exhausted.
                alTagCount.set(tableIndex, alTagCount.get(tableIndex) - 1);
            }
            // The table name is spliced into the SQL. Filtering on Used = 'N' together with the
            // marking below keeps the same question from being drawn twice within this call.
            String query = "SELECT * FROM " + strTagName + " where Used = 'N' ORDER BY RANDOM() LIMIT 1";
            cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    question = new Question();
                    question.setTopic(cursor.getString(0));
                    question.setQuestion(cursor.getString(1));
                    question.setAnswer(cursor.getString(2));
                    question.setId(cursor.getString(3));
                    question.setOption1(cursor.getString(4));
                    question.setOption2(cursor.getString(5));
                    question.setCategory(strTagName);
                    question.setOption3(cursor.getString(6));
                    question.setExplanation(cursor.getString(7));
                    question.setReference(cursor.getString(8));
                    question.setParagraph(cursor.getString(9));
                    question.setImageName(cursor.getString(10));
                    question.setReferenceLink(cursor.getString(11));
                    question.setReferenceType(cursor.getString(12));
                    arrQuestions.add(question);
                    values = new ContentValues();
                    values.put("Used", "Y");
                    db.update(strTagName, values, "ID=?", new String[]{question.getId()});
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // Clears the 'Y' marks again once all draws are done, so the next quiz starts from the
        // full pool of any table in QuizTypeMap.flagTables.
        resetAllUsedFlags();

        return arrQuestions;
    }

    /**
     * Bulk-inserts wrong-answer rows keeping their given IDs. Null entries are skipped. Any
     * exception is logged, ends the loop, and the handle is closed in finally.
     */
    public void insertAllWrongAnswerData(ArrayList<AnswerPayload> wrongAnswers) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            if (wrongAnswers != null) {
                ContentValues values;
                for (AnswerPayload mRowWrongAnswer : wrongAnswers) {
                    if (mRowWrongAnswer != null) {
                        values = new ContentValues();
                        values.put("ID", mRowWrongAnswer.getId());
                        values.put("TestName", mRowWrongAnswer.getTestName());
                        values.put("QuestionId", mRowWrongAnswer.getQuestionId());
                        values.put("Count", mRowWrongAnswer.getCount());
                        db.insert("tbl_wrong_answer", null, values);
                    }

                }
            }
        } catch (Exception e) {
            AppUtils.logError("DatabaseHandler", "insertAllWrongAnswerData > Exception > " + e.getMessage(), e);
        } finally {
            db.close();
        }
    }

    /**
     * Persists a finished quiz in a fixed order and returns the new result row's ID, or 0 when the
     * session is null. Exceptions are logged rather than thrown, so the return value can be 0 or
     * an ID whose linked rows were only partly written.
     */
    public int storeAllData(QuizSessionData quizResultData) {

        SQLiteDatabase db;
        int lastResultId = 0;
        if (quizResultData != null) {
            db = this.getWritableDatabase();
            try {
                // Set before any insert because insertBagAnswers, insertQuizTakenResult and
                // updateWrongAnswerCount all read the field rather than taking it as a parameter.
                currentStatus = quizResultData.getSyncStatus();
                insertResult(quizResultData.getExamResult(), currentStatus);
                // Must follow insertResult. The highest ID is taken to be the row just inserted,
                // and the bag rows below store it as their link back to the result.
                lastResultId = getLastResultId();
                insertBagAnswers(quizResultData.getBagAnswers(), lastResultId);

                insertQuizTakenResult(quizResultData.getQuizTakenResult());

                updateWrongAnswerCounts(quizResultData.getWrongAnswers());

            } catch (Exception e) {
                AppUtils.logError("DatabaseHandler", "storeAllData > Exception > " + e.getMessage(), e);
            } finally {
                db.close();
            }
        }
        return lastResultId;
    }

    /**
     * Restores bag records with their own IDs and stored result links instead of a new result ID.
     * No status column is written here. Any exception is logged, stops the remaining inserts, and
     * the handle is closed.
     */
    public void insertAllBagData(ArrayList<BagAnswerRecord> alBagAnswers, String testCategory) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            int size = alBagAnswers.size();
            ContentValues values;
            BagAnswerRecord bag;
            for (int i = 0; i < size; i++) {
                values = new ContentValues();
                bag = alBagAnswers.get(i);
                values.put("ID", bag.getId());
                values.put("TestName", bag.getTestName());
                values.put("QuestionId", bag.getQuestionId());
                values.put("WrongOrCorrect", bag.getWrongOrCorrect());
                values.put("SelectedAnswer", bag.getSelectedAnswer());
                values.put("flag", bag.getFlag());
                // Only the test category "Mixed Bag", in any letter case, routes records to
                // tbl_mixbag. Null or any other category goes to tbl_questionBag.
                if (testCategory != null && testCategory.equalsIgnoreCase("Mixed Bag")) {
                    values.put("MixedBagIdResult", bag.getMixedBagIdResult());
                    db.insert("tbl_mixbag", null, values);
                } else {
                    values.put("QuestionBagIdResult", bag.getQuestionBagIdResult());
                    db.insert("tbl_questionBag", null, values);
                }
            }
        } catch (Exception e) {
            AppUtils.logError("DatabaseHandler", "insertAllBagData > Exception > " + e.getMessage(), e);
        } finally {
            db.close();
        }

    }

    /**
     * Like insertBagAnswers but routed by category name instead of the bag count. Each record
     * keeps its own test name and is linked to the given resultId, with the current status field.
     */
    public void insertBagAnswersForCategory(ArrayList<BagAnswerRecord> alBagAnswers, int resultId, String testCategory) {
        SQLiteDatabase db = this.getWritableDatabase();
        int size = alBagAnswers.size();
        ContentValues values;
        BagAnswerRecord bag;
        for (int i = 0; i < size; i++) {
            values = new ContentValues();
            bag = alBagAnswers.get(i);
            values.put("TestName", bag.getTestName());
            values.put("QuestionId", bag.getQuestionId());
            values.put("WrongOrCorrect", bag.getWrongOrCorrect());
            values.put("SelectedAnswer", bag.getSelectedAnswer());
            values.put("flag", alBagAnswers.get(i).getFlag());
            values.put("status", currentStatus);
            if (testCategory != null && testCategory.equalsIgnoreCase("Mixed Bag")) {
                values.put("MixedBagIdResult", resultId);
                db.insert("tbl_mixbag", null, values);
            } else {
                values.put("QuestionBagIdResult", resultId);
                db.insert("tbl_questionBag", null, values);
            }
        }
        db.close();
    }

    /**
     * Inserts one result row using the status passed in, which shadows the currentStatus field.
     * Null input is ignored, and insert errors are logged rather than thrown.
     */
    public void insertResult(ExamResult examResult, int currentStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values;
        if (examResult != null) {
            try {
                values = new ContentValues();
                // A positive ID is kept, as when restoring saved results. Otherwise ID is omitted
                // and the table definition decides its value, which getLastResultId then reads
                // back.
                if (examResult.getId() > 0)
                    values.put("ID", examResult.getId());

                values.put("TestName", examResult.getQuizName());
                values.put("Score", examResult.getScore());
                values.put("Correct_Ans", examResult.getRightAnswers());
                values.put("date", examResult.getDate());
                // Time taken and question count are stored as their decimal text.
                values.put("timeTaken", String.valueOf(examResult.getTimeTaken()));
                values.put("noOfQuestion", String.valueOf(examResult.getTotalQuestions()));
                values.put("status", currentStatus);
                db.insert("tbl_result", null, values);
            } catch (Exception e) {
                AppUtils.logError("DatabaseHandler", "insertResult > Exception > " + e.getMessage(), e);
            }
        }
        db.close();
    }

    /**
     * Records the quiz-taken summary with the status from the currentStatus field. A positive ID
     * is kept and null input is ignored.
     */
    public void insertQuizTakenResult(QuizTakenResult quizTakenResult) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values;
        if (quizTakenResult != null) {
            try {
                values = new ContentValues();

                if (quizTakenResult.getId() > 0)
                    values.put("ID", quizTakenResult.getId());

                values.put("TestName", quizTakenResult.getQuizName());
                values.put("Score", quizTakenResult.getScore());
                values.put("Time", quizTakenResult.getTime());
                values.put("date", quizTakenResult.getDate());
                values.put("status", currentStatus);
                db.insert("tbl_quiz_taken_result", null, values);
            } catch (Exception e) {
                AppUtils.logError("DatabaseHandler", "insertQuizTakenResult > Exception > " + e.getMessage(), e);
            }
        }
        db.close();
    }

    /**
     * Restores a list of results, writing each with status 1 and skipping null entries.
     */
    public void insertAllTestResults(ArrayList<ExamResult> allTestResults) {

        if (allTestResults != null) {
            for (ExamResult testResultRow : allTestResults) {
                if (testResultRow != null) {
                    insertResult(testResultRow, 1);
                }
            }
        }

    }

    /**
     * Restores quiz-taken rows. Each row takes its status from the currentStatus field, not from
     * the row itself.
     */
    public void insertAllQuizTakenResults(ArrayList<QuizTakenResult> allQuizTakenResults) {

        if (allQuizTakenResults != null) {
            for (QuizTakenResult quizTakenResultRow : allQuizTakenResults) {
                if (quizTakenResultRow != null) {
                    insertQuizTakenResult(quizTakenResultRow);
                }
            }
        }

    }

    /**
     * Sets correct to 1 on the row with the given ID in any table the caller names.
     */
    public void markCorrect(String tableName, String questionId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("correct", 1);
        db.update(tableName, values, "ID=?", new String[]{questionId});
    }

    /**
     * Increments the wrong-answer count for one test/question pair, creating the row with Count 1
     * on first miss. Exceptions are logged and ignored.
     */
    public void updateWrongAnswerCount(String tableName, String testName, String questionId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            boolean rowexist = false;
            Cursor cursor = null;
            String countquery = "SELECT * FROM " + tableName + " where TestName=? AND QuestionId=?;";
            cursor = db.rawQuery(countquery, new String[]{testName, String.valueOf(questionId)});
            // A matching row means this question was missed before, so its count is raised instead
            // of adding a duplicate row.
            if (cursor.getCount() > 0) {
                rowexist = true;
            }
            if (rowexist) {

                int Count = 0;
                if (cursor.moveToFirst()) {
                    // Column 3 holds the count read as text, so a stored 2 becomes 3. The update
                    // then applies to every row matching the same pair.
                    Count = Integer.parseInt(cursor.getString(3));
                    Count = Count + 1;
                }
                ContentValues values = new ContentValues();
                values.put("Count", Count);
                values.put("status", currentStatus);
                db.update(tableName, values, "TestName=? AND QuestionId=?", new String[]{testName, questionId});
            } else {
                ContentValues values = new ContentValues();
                values.put("TestName", testName);
                values.put("QuestionId", questionId);
                values.put("Count", 1);
                values.put("status", currentStatus);
                db.insert(tableName, null, values);

            }
            cursor.close();
        } catch (Exception e) {
            AppUtils.logError("DatabaseHandler", "updateWrongAnswerCount " + e.getMessage(), e);
        }

    }

    /**
     * Applies updateWrongAnswerCount to tbl_wrong_answer for each non-null entry. A null list does
     * nothing.
     */
    public void updateWrongAnswerCounts(ArrayList<AnswerPayload> wrongAnswers) {
        if (wrongAnswers != null) {
            for (AnswerPayload wrongAnswer : wrongAnswers) {
                if (wrongAnswer != null) {
                    updateWrongAnswerCount("tbl_wrong_answer", wrongAnswer.getTestName(), wrongAnswer.getQuestionId());
                }
            }
        }
    }

    /**
     * Groups the answer records of one mixed-bag result by test name, keeping only records whose
     * question still exists in that test's table.
     */
    public HashMap<String, ArrayList<ExamMetrics>> getMixBagResults(int MixedBagIdResult) {
        SQLiteDatabase db;
        HashMap<String, ArrayList<ExamMetrics>> hmExamAttemptData = new HashMap<>();
        db = this.getReadableDatabase();
        ExamMetrics exam;
        for (int i = 0; i < QuizTypeMap.MIX_BAG_TEST_NAME.length; i++) {
            // Runs one query per name in QuizTypeMap.MIX_BAG_TEST_NAME. The name and the result ID
            // are written into the SQL text directly.
            String countquery = "SELECT * FROM tbl_mixbag where TestName='" + QuizTypeMap.MIX_BAG_TEST_NAME[i] + "' AND MixedBagIdResult=" + MixedBagIdResult;
            ArrayList<ExamMetrics> alExamData = new ArrayList<>();
            Cursor cursor = db.rawQuery(countquery, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {

                    do {
                        exam = new ExamMetrics();

                        // Record columns: 0 ID, 1 test name, 2 question ID, 3 right/wrong, 4
                        // selected answer, 5 flag, 7 status.
                        exam.setId(Integer.parseInt(cursor.getString(0)));
                        exam.setTestName(cursor.getString(1));
                        exam.setQuestionId(cursor.getString(2));
                        exam.setWrongOrCorrect(cursor.getString(3));
                        exam.setSelectedAnswer(cursor.getString(4));
                        exam.setFlag(cursor.getString(5));
                        exam.setStatus(cursor.getString(7));
                        String testTableName = QuizTypeMap.getTableByTestName().get(QuizTypeMap.MIX_BAG_TEST_NAME[i]);
                        if (rowExists(testTableName, exam.getQuestionId())) {
                            alExamData.add(exam);

                        }
                        // A key is added for every test name that has any records, even when the
                        // rowExists filter leaves its list empty. Names with no records get no
                        // key.
                        hmExamAttemptData.put(QuizTypeMap.MIX_BAG_TEST_NAME[i], alExamData);

                    } while (cursor.moveToNext());

                }
                cursor.close();

            }

        }

        return hmExamAttemptData;
    }

    /**
     * Single-test version of getMixBagResults. All records of the result go under strTestName, and
     * question existence is checked in the table mapped from that name, not from each record's own
     * test name.
     */
    public HashMap<String, ArrayList<ExamMetrics>> getQuestionBagResults(String strTestName, int QuestionBagIdResult) {

        SQLiteDatabase db;
        HashMap<String, ArrayList<ExamMetrics>> hmExamAttemptData = new HashMap<>();
        db = this.getReadableDatabase();

        ExamMetrics exam;

        String countquery = "SELECT * FROM tbl_questionBag where QuestionBagIdResult=" + QuestionBagIdResult;

        ArrayList<ExamMetrics> alExamData = new ArrayList<>();

        Cursor cursor = db.rawQuery(countquery, null);


        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                exam = new ExamMetrics();

                exam.setId(Integer.parseInt(cursor.getString(0)));
                exam.setTestName(cursor.getString(1));
                exam.setQuestionId(cursor.getString(2));
                exam.setWrongOrCorrect(cursor.getString(3));
                exam.setSelectedAnswer(cursor.getString(4));
                exam.setFlag(cursor.getString(5));
                exam.setStatus(cursor.getString(7));

                String testTableName = QuizTypeMap.getTableByTestName().get(strTestName);
                if (rowExists(testTableName, exam.getQuestionId())) {
                    alExamData.add(exam);

                }
                hmExamAttemptData.put(strTestName, alExamData);

            } while (cursor.moveToNext());
        }
        cursor.close();
        // Returns an empty map when the result has no records.
        return hmExamAttemptData;

    }

    /**
     * True when at least one row has the given ID. The ID is inserted unquoted, so it must be a
     * numeric literal for the comparison to match.
     */
    public boolean rowExists(String TableName, String ID) {
        SQLiteDatabase db;
        Cursor cursor;
        db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TableName + " WHERE ID = " + ID;
        cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * Returns column 1, the question text, of the row with the given ID, or an empty string when
     * no such row exists.
     */
    public String getQuestionText(String tableName, String id) {
        SQLiteDatabase db = getReadableDatabase();
        if (rowExists(tableName, id)) {
            String query = "SELECT * FROM " + tableName + " where ID=" + id;
            String questionText = null;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    questionText = cursor.getString(1);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return questionText;
        }
        return "";
    }

    /**
     * Loads the full question for each answer record, in record order. Records whose question row
     * no longer exists are skipped, so the result can be shorter than the input and is not
     * index-aligned with it.
     */
    public ArrayList<Question> getQuestionsForResults(ArrayList<ExamMetrics> alExamData) {
        Cursor cursor1 = null;
        ArrayList<Question> arrQuestion = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String testName;
        for (int i = 0; i < alExamData.size(); i++) {
            // Only the first record's test name is checked. If it is "Quick Ten" in any case,
            // every record is looked up in tbl_quickten. Otherwise each record's own test name
            // picks its table.
            if (alExamData.get(0).getTestName().equalsIgnoreCase("Quick Ten")) {
                if (rowExists("tbl_quickten", alExamData.get(i).getQuestionId())) {
                    String query1 = "SELECT * FROM tbl_quickten where ID=" + alExamData.get(i).getQuestionId();
                    cursor1 = db.rawQuery(query1, null);
                    if (cursor1.moveToFirst()) {
                        do {
                            Question question = new Question();
                            question.setTopic(cursor1.getString(0));
                            question.setQuestion(cursor1.getString(1));
                            question.setAnswer(cursor1.getString(2));
                            question.setId(cursor1.getString(3));
                            question.setOption1(cursor1.getString(4));
                            question.setOption2(cursor1.getString(5));
                            question.setOption3(cursor1.getString(6));
                            question.setExplanation(cursor1.getString(7));
                            question.setReference(cursor1.getString(8));
                            question.setParagraph(cursor1.getString(9));
                            question.setImageName(cursor1.getString(10));
                            question.setReferenceLink(cursor1.getString(11));
                            question.setReferenceType(cursor1.getString(12));
                            arrQuestion.add(question);
                        } while (cursor1.moveToNext());
                    }
                    cursor1.close();
                }
            } else {
                testName = alExamData.get(i).getTestName();
                String testTableName = QuizTypeMap.getTableByTestName().get(testName);
                if (rowExists(testTableName, alExamData.get(i).getQuestionId())) {
                    String query1 = "SELECT * FROM " + testTableName + " where ID=" + alExamData.get(i).getQuestionId();
                    cursor1 = db.rawQuery(query1, null);
                    if (cursor1.moveToFirst()) {
                        do {
                            Question question = new Question();
                            question.setTopic(cursor1.getString(0));
                            question.setQuestion(cursor1.getString(1));
                            question.setAnswer(cursor1.getString(2));
                            question.setId(cursor1.getString(3));
                            question.setOption1(cursor1.getString(4));
                            question.setOption2(cursor1.getString(5));
                            question.setOption3(cursor1.getString(6));
                            question.setExplanation(cursor1.getString(7));
                            question.setReference(cursor1.getString(8));
                            question.setParagraph(cursor1.getString(9));
                            question.setImageName(cursor1.getString(10));
                            question.setReferenceLink(cursor1.getString(11));
                            question.setReferenceType(cursor1.getString(12));
                            arrQuestion.add(question);
                        } while (cursor1.moveToNext());
                    }
                    cursor1.close();
                }
            }
        }
        // The cursors are already closed inside the loop. This closes the last one again when any
        // query ran.
        if (cursor1 != null) {
            cursor1.close();
        }
        return arrQuestion;
    }

    /**
     * Counts reviewed quick-ten rows that are currently marked used. saveQuickTenStats stores this
     * as the attempted count.
     */
    public int countQuickTenUsedReviewed() {
        int count = 0;
        SQLiteDatabase database;
        database = this.getReadableDatabase();

        String countQuery = "SELECT * FROM tbl_quickten where Used = 'Y' AND reviewed = 1";

        Cursor cursor = database.rawQuery(countQuery, null);
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Counts reviewed quick-ten rows with correct = '1'. resetQuickTenUsed sets correct back to 0
     * on used rows, which lowers this count.
     */
    public int countQuickTenCorrectReviewed() {
        int count = 0;
        SQLiteDatabase database;
        database = this.getReadableDatabase();

        String countQuery = "SELECT * FROM tbl_quickten where correct = '1' AND reviewed = 1";

        Cursor cursor = database.rawQuery(countQuery, null);
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Removes every quick-ten question, including review and usage state.
     */
    public void deleteAllQuickTen() {
        SQLiteDatabase database;
        database = this.getWritableDatabase();

        String deleteAllQuickTen = "DELETE FROM tbl_quickten";
        database.execSQL(deleteAllQuickTen);
    }

    /**
     * Opens the database for writing before a finished quiz is saved.
     */
    public SQLiteDatabase prepareSession() {
        // Returns the helper's writable handle, opening or creating the database on first use,
        // which runs onCreate when the database has no schema yet.
        return getWritableDatabase();
    }

    /**
     * Empties every table in QuizTypeMap.deletableTables in list order. An exception is logged and
     * stops the loop, leaving earlier tables already emptied.
     */
    public void deleteTableData() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            for (String table : QuizTypeMap.deletableTables) {
                db.execSQL("DELETE FROM " + table);
            }
        } catch (Exception e) {
            AppUtils.logError("DatabaseHandler", "deleteTableData > Exception > " + e, e);
        }
    }

    /**
     * Same as deleteTableData for QuizTypeMap.secondaryTables. A failure is logged under the same
     * message text.
     */
    public void deleteSecondaryTableData() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            for (String table : QuizTypeMap.secondaryTables) {
                db.execSQL("DELETE FROM " + table);
            }
        } catch (Exception e) {
            AppUtils.logError("DatabaseHandler", "deleteTableData > Exception > " + e, e);
        }
    }

    /**
     * True when no quick-ten row has reviewed = 0, which also holds when the table is empty.
     */
    public boolean allQuickTenReviewed() {
        SQLiteDatabase database;
        database = this.getReadableDatabase();
        boolean allReviewed;

        String selectQuery = "SELECT * FROM tbl_quickten where reviewed = 0";

        Cursor cursor = database.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();

        if (count > 0) {
            allReviewed = false;
        } else {
            allReviewed = true;
        }

        return allReviewed;
    }

    /**
     * Copies a quick-ten bean into the table named by testName, using the caller's handle or
     * opening one when null. It keeps the bean's Used value and writes no reviewed column.
     */
    public void insertQuickTenInto(SQLiteDatabase db, String testName, QuickTenBean quickTenBean) {
        if (db == null) {
            db = this.getWritableDatabase();
        }
        ContentValues values = new ContentValues();
        values.put("ID", quickTenBean.getID());
        values.put("Question", quickTenBean.getQuestion());
        values.put("Answer", quickTenBean.getAnswer());
        values.put("Option1", quickTenBean.getOption1());
        values.put("Option2", quickTenBean.getOption2());
        values.put("Option3", quickTenBean.getOption3());
        values.put("Explanation", quickTenBean.getExplanation());
        values.put("Used", quickTenBean.getUsed());
        values.put("ImageName", quickTenBean.getImageName());
        values.put("Reference", quickTenBean.getReference());
        values.put("Reference_link", quickTenBean.getReference_link());
        values.put("Reference_type", quickTenBean.getReference_type());
        values.put("Paragraph", quickTenBean.getParagraph());
        db.insert(testName, null, values);
    }

    /**
     * Inserts into tbl_quickten with Used forced to 'N' so the question is drawable, and the
     * bean's reviewed value.
     */
    public void insertQuickTen(QuickTenBean quickTenBean) {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ID", quickTenBean.getID());
        values.put("Question", quickTenBean.getQuestion());
        values.put("Answer", quickTenBean.getAnswer());
        values.put("Option1", quickTenBean.getOption1());
        values.put("Option2", quickTenBean.getOption2());
        values.put("Option3", quickTenBean.getOption3());
        values.put("Reference", quickTenBean.getReference());
        values.put("Used", "N");
        values.put("ImageName", quickTenBean.getImageName());
        values.put("Explanation", quickTenBean.getExplanation());
        values.put("Reference_link", quickTenBean.getReference_link());
        values.put("Reference_type", quickTenBean.getReference_type());
        values.put("Paragraph", quickTenBean.getParagraph());
        values.put("reviewed", quickTenBean.getReviewed());
        db.insert("tbl_quickten", null, values);
    }

    /**
     * Marks every not-yet-reviewed quick-ten row as reviewed, which makes it eligible for
     * getRandomReviewedQuestions.
     */
    public void markReviewed() {
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE tbl_quickten SET reviewed = 1 WHERE reviewed = 0";
        db.execSQL(updateQuery);
    }

    /**
     * Returns the given questions to the quick-ten pool by setting Used back to 'N'. Each ID is
     * placed into the where clause as text. An empty list changes nothing.
     */
    public void releaseQuickTenQuestions(ArrayList<Question> alQuestions) {
        int count = alQuestions.size();
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                ContentValues values = new ContentValues();
                values.put("Used", "N");
                db.update("tbl_quickten", values, "ID = " + alQuestions.get(i).getId(), null);
            }
        }
    }

    /**
     * Restarts the quick-ten cycle. Only used rows are reset, clearing both Used and correct,
     * while unused rows keep their correct value.
     */
    public void resetQuickTenUsed() {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Used", "N");
        values.put("correct", 0);
        db.update("tbl_quickten", values, "Used=?", new String[]{"Y"});
    }

    /**
     * Caches the three quick-ten counts and the average score in preferences, each computed by its
     * own query on every call.
     */
    public void saveQuickTenStats(Context context) {
        PreferenceHelper.getInstance(context).putInt("getQuickCorrect", countQuickTenCorrectReviewed());
        PreferenceHelper.getInstance(context).putInt("getQuickAttempted", countQuickTenUsedReviewed());
        PreferenceHelper.getInstance(context).putInt("getQuickRemaining", countQuickTenUnusedReviewed());
        PreferenceHelper.getInstance(context).putInt("getAvgScore", getAverageScore());

    }

    /**
     * Reads up to the last 8 rows by ID from the table named sTestName for a progress chart.
     * Columns 2, 3 and 4 are read as score, time and date.
     */
    public ArrayList<ExamMetrics> loadProgressForGraph(String sTestName, Context context) {
        try {
            ArrayList<ExamMetrics> alExams = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.rawQuery("SELECT * FROM " + sTestName + " ORDER BY ID DESC LIMIT 8", null);
            ExamMetrics exam = null;
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        exam = new ExamMetrics();
                        exam.setScore(cursor.getString(2));
                        exam.setTimeTaken(cursor.getString(3));
                        exam.setDate(cursor.getString(4));
                        alExams.add(exam);
                    } while (cursor.moveToNext());
                } else {
                    Log.e("fetchProgressForGraph", "no data");
                }
                cursor.close();
                // The query returns newest first, and reversing puts the oldest of the eight
                // first, in chart order.
                Collections.reverse(alExams);
                return alExams;
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("fetchProgressForGraph", e.getMessage());
        }

        // Null, not an empty list, signals that there were no rows or that the query failed.
        return null;
    }

    //QuickTen
    public ArrayList<Question> getRandomReviewedQuestions(String table, int questionCount) {
        // Draws up to questionCount random reviewed, unused questions from the given table and
        // marks each used. Nothing here resets those flags, so drawn questions stay out of later
        // draws until resetQuickTenUsed or releaseQuickTenQuestions clears them.
        ArrayList<Question> arrQuestions = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values;
        String selectQuestionMcqs = "SELECT * FROM " + table + " where Used = 'N' AND reviewed = '1'" + " ORDER BY RANDOM() LIMIT " + questionCount;
        Cursor cursorMcqs = db.rawQuery(selectQuestionMcqs, null);
        if (cursorMcqs != null && cursorMcqs.moveToFirst()) {
            do {
                Question question = new Question();
                // Every question drawn here is tagged "Quick Ten", the name getQuestionsForResults
                // checks to look questions up in tbl_quickten.
                question.setCategory("Quick Ten");
                question.setTopic(cursorMcqs.getString(0));
                question.setQuestion(cursorMcqs.getString(1));
                question.setAnswer(cursorMcqs.getString(2));
                question.setId(cursorMcqs.getString(3));
                question.setOption1(cursorMcqs.getString(4));
                question.setOption2(cursorMcqs.getString(5));
                question.setOption3(cursorMcqs.getString(6));
                question.setExplanation(cursorMcqs.getString(7));
                question.setReference(cursorMcqs.getString(8));
                question.setParagraph(cursorMcqs.getString(9));
                question.setImageName(cursorMcqs.getString(10));
                question.setReferenceLink(cursorMcqs.getString(11));
                question.setReferenceType(cursorMcqs.getString(12));
                arrQuestions.add(question);
                values = new ContentValues();
                values.put("Used", "Y");
                db.update(table, values, "ID=?", new String[]{question.getId()});
            } while (cursorMcqs.moveToNext());
        }
        cursorMcqs.close();

        return arrQuestions;
    }
}
