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

public class QuizDatabase extends SQLiteOpenHelper {

    public int currentStatus;

    public QuizDatabase(Context context) {
        // Schema version 1. onUpgrade does nothing, so raising this number alone would not change
        // any existing table.
        super(context, "PMPDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table comes from QuizTypeMap.createStatements, so a new table must be added there.
        for (String createStatement : QuizTypeMap.createStatements) {
            db.execSQL(createStatement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // no-op
    }

    /**
     * Averages score and time over every tbl_result row. Column 2 is the score and column 5 the
     * time in seconds, which may be null and then counts as 0. For example, scores 80 and 60 with
     * times 120 and null give 70 percent and 60 seconds.
     */
    public ExamMetrics getAverageResult() {
        int score = 0, count = 0, avgTime = 0, totalTime = 0;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_result", null);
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
        // Integer division truncates: a total of 125 seconds over 2 results gives 62.
        avgTime = totalTime / count;

        // Formats seconds as elapsed time, so 62 becomes "01:02".
        String timeTaken = DateUtils.formatElapsedTime(avgTime);
        // A score that does not parse as an integer throws before this point.
        int percentage = score / count;

        return new ExamMetrics(timeTaken, percentage);
    }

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
     * Puts the instruction cards first: two for mode 0, one for mode 1, none for any other mode.
     * Glossary rows follow in stored order. A read failure is logged, and the cards are still
     * returned.
     */
    public ArrayList<GlossaryBean> getGlossaryList() {
        ArrayList<GlossaryBean> glossaryList = new ArrayList<>();
        Cursor cursor = null;

        int mode = QuizManager.getInstance().getMode();
        switch (mode) {
            case 0:
                glossaryList.add(new GlossaryBean("<p style=\"text-align: center;\"><span style=\"color: #303f9f;\"><strong>Welcome to&nbsp;PMP Flashcards</strong></span></p>\n" + "<p style=\"text-align: center;\"><span style=\"color: #303f9f;\">Here you will see the technical term.</span></p>\n" + "<p style=\"text-align: center;\"><span style=\"color: #303f9f;\">Tap on this card to see the term explanation.</span></p>", "Here you will see the explanation.", false));
                glossaryList.add(new GlossaryBean("Slide right for next word.", "Slide left for previous word.", false));
                break;
            case 1:
                glossaryList.add(new GlossaryBean("Slide right for next word.", "Slide left for previous word.", false));
                break;
        }

        try {
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT * FROM tbl_glossary";
            cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    GlossaryBean glossaryWord = new GlossaryBean();
                    glossaryWord.setWord(cursor.getString(1));
                    glossaryWord.setExplain(cursor.getString(2));
                    glossaryWord.setFlipped(false);
                    glossaryList.add(glossaryWord);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            AppUtils.logError("DatabaseHandler", "Release Exception " + e.getMessage(), e);
        }

        return glossaryList;
    }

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
     * Returns the row with the highest ID, or an empty ExamMetrics when tbl_result is empty.
     */
    public ExamMetrics getLatestResult() {
        SQLiteDatabase db;
        db = getReadableDatabase();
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

                // Column 4 holds the time in seconds since the epoch. Date needs milliseconds,
                // hence the multiplication by 1000: 1700000000 seconds becomes 1700000000000 ms.
                long unixSeconds = Long.parseLong(cursor.getString(4));
                Date date = new Date(unixSeconds * 1000L);

                try {
                    exam.setDate(dateFormatter.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return exam;
    }

    /**
     * Returns every result, newest ID first, with the date formatted the same way as
     * getLatestResult.
     */
    public ArrayList<ExamMetrics> getAllResults() {
        SQLiteDatabase db;
        db = getReadableDatabase();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        ArrayList<ExamMetrics> exams = new ArrayList<>();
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

                long unixSeconds = Long.parseLong(cursor.getString(4));
                Date date = new Date(unixSeconds * 1000L);

                try {
                    exam.setDate(dateFormatter.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exams.add(exam);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return exams;
    }

    /**
     * Returns today's question only while its Correct value is '0', meaning unanswered. Otherwise
     * the bean comes back empty. If several rows match, the last one read wins.
     */
    public QuestionOfTheDayBean getQuestionOfTheDay() {
        SQLiteDatabase db = getWritableDatabase();

        QuestionOfTheDayBean questionOfTheDayBean = new QuestionOfTheDayBean();
        String currentDate = AppUtils.getCurrentDate();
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
     * Percentage of answered questions of the day with Correct = 1, using integer math: 3 of 7
     * gives 42. Returns 0 when none are answered.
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
     * Same as getCorrectPercent, but counting Correct = 2 instead of Correct = 1.
     */
    public int getStatusTwoPercent() {

        int wrong = Integer.parseInt(countStatusTwoQuestionOfTheDay());
        int attempted = Integer.parseInt(countAnsweredQuestionOfTheDay());
        int wrongPercent = 0;
        if (attempted != 0) {
            wrongPercent = (wrong * 100) / attempted;
        }

        return wrongPercent;
    }

    /**
     * Row count of the table, found by selecting its ID column, so the table must have an ID
     * column.
     */
    public int countTableRows(String table) {
        String countQuery = "SELECT ID FROM " + table;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int rowCount = cursor.getCount();
        cursor.close();
        return rowCount;
    }

    /**
     * Returns up to 175 random unused rows from tbl_questions. Each row is marked used while it is
     * read, and all flags are reset once the cursor is done.
     */
    public ArrayList<Question> getRandomQuestions() {
        List<String> tables;
        ArrayList<Question> questions;
        tables = new ArrayList<>();
        questions = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        Question question;
        ContentValues values;
        String selectMcqs = "SELECT * FROM tbl_questions where Used = 'N' ORDER BY RANDOM() LIMIT 175";

        ArrayList<String> queries = new ArrayList<>();
        queries.add(selectMcqs);

        tables.add("tbl_questions");

        for (int i = 0; i < tables.size(); i++) {
            cursor = db.rawQuery(queries.get(i), null);
            if (cursor.moveToFirst()) {
                do {
                    question = new Question();
                    question.setTopic(cursor.getString(0));
                    question.setQuestion(cursor.getString(1));
                    question.setAnswer(cursor.getString(2));
                    question.setId(cursor.getString(3));
                    question.setOption1(cursor.getString(4));
                    question.setOption2(cursor.getString(5));
                    question.setCategory(tables.get(i));
                    question.setOption3(cursor.getString(6));
                    question.setExplanation(cursor.getString(7));
                    question.setReference(cursor.getString(8));
                    question.setParagraph(cursor.getString(9));
                    question.setImageName(cursor.getString(10));
                    question.setReferenceLink(cursor.getString(11));
                    question.setReferenceType(cursor.getString(12));
                    questions.add(question);
                    values = new ContentValues();
                    values.put("Used", "Y");
                    // Marking the row as it is read means a repeated draw within the same pass
                    // cannot pick it again, until resetAllUsedFlags runs.
                    db.update(tables.get(i), values, "ID=?", new String[]{question.getId()});
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Runs after every table in the loop, so the Used marks only last for the duration of
            // this call.
            resetAllUsedFlags();
        }

        return questions;
    }

    /**
     * Sets Used back to 'N' on every table listed in QuizTypeMap.flagTables. Only rows currently
     * at 'Y' are touched.
     */
    public void resetAllUsedFlags() {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        ContentValues values;

        for (String table : QuizTypeMap.flagTables) {
            values = new ContentValues();
            values.put("Used", "N");
            db.update(table, values, "Used=?", new String[]{"Y"});
        }
    }

    /**
     * Reads the whole asset into memory, then runs it as SQL statements split on ';'. A ';' inside
     * a string literal would split a statement in the wrong place. Returns false on the first read
     * or SQL error; statements already run stay applied.
     */
    public boolean loadGlossaryFromAssets(Context context) {
        SQLiteDatabase db;
        db = getWritableDatabase();

        String script;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is;
        try {
            is = AppContext.getContext().getAssets().open("tbl_glossary.txt");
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

        script = baos.toString();

        try {
            // Text after the final ';' becomes one more piece and is also passed to execSQL.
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

    public String countAnsweredQuestionOfTheDay() {
        // Any Correct value other than 0 counts as answered, so both 1 and 2 are included.
        String query = "SELECT * FROM tbl_questionoftheday WHERE Correct != 0";
        Cursor cursor = null;

        SQLiteDatabase db = getReadableDatabase();
        cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        String answeredQuestionOfTheDayText = String.valueOf(count);

        cursor.close();

        return answeredQuestionOfTheDayText;
    }

    public int getAnsweredQuestionOfTheDayCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_questionoftheday WHERE Correct != 0", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public String countStatusTwoQuestionOfTheDay() {
        String query = "SELECT * FROM tbl_questionoftheday WHERE Correct = 2";
        Cursor cursor = null;

        SQLiteDatabase db = getReadableDatabase();
        cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        String statusTwoQuestionOfTheDayText = String.valueOf(count);

        cursor.close();

        return statusTwoQuestionOfTheDayText;
    }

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
     * True when at least one question of the day is stored for the given date string.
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
     * Returns false when SQLite rejects the insert, which insert reports by returning -1.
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
        values.put("correct", questionOfTheDayBean.getIsCorrect());
        values.put("Date", questionOfTheDayBean.getDate());
        return db.insert("tbl_questionoftheday", null, values) != -1L;
    }

    /**
     * Updates every question-of-the-day row dated today, not a row chosen by ID.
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
     * Chooses the target table and the result-link column from the number of bag types: none
     * writes "Quick ten" rows, one uses the first record's test name for every row, and more than
     * one writes to tbl_mixbag with each row's own test name.
     */
    public void insertBagAnswers(ArrayList<BagAnswerRecord> answers, int resultId) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values;
        QuizManager quizManager = QuizManager.getInstance();

        int bagTypeCount = quizManager.getBags().size();

        if (bagTypeCount == 0) {

            for (int i = 0; i < answers.size(); i++) {
                values = new ContentValues();
                values.put("TestName", "Quick ten");
                values.put("QuestionBagIdResult", resultId);
                values.put("QuestionId", answers.get(i).getQuestionId());
                values.put("WrongOrCorrect", answers.get(i).getWrongOrCorrect());
                values.put("SelectedAnswer", answers.get(i).getSelectedAnswer());
                values.put("status", currentStatus);
                values.put("flag", answers.get(i).getFlag());
                db.insert("tbl_questionBag", null, values);
            }

        } else if (bagTypeCount == 1) {

            for (int i = 0; i < answers.size(); i++) {
                values = new ContentValues();
                // Index 0 is used on purpose: with a single bag type, every row shares the first
                // record's test name. An empty list is never read here because the loop does not
                // run.
                values.put("TestName", QuizTypeMap.getTestNameMap360().get(answers.get(0).getTestName()));
                values.put("QuestionBagIdResult", resultId);
                values.put("QuestionId", answers.get(i).getQuestionId());
                values.put("WrongOrCorrect", answers.get(i).getWrongOrCorrect());
                values.put("SelectedAnswer", answers.get(i).getSelectedAnswer());
                values.put("flag", answers.get(i).getFlag());
                values.put("status", currentStatus);
                db.insert("tbl_questionBag", null, values);
            }

        } else {
            for (int i = 0; i < answers.size(); i++) {
                values = new ContentValues();
                values.put("TestName", QuizTypeMap.getTestNameMap360().get(answers.get(i).getTestName()));
                values.put("MixedBagIdResult", resultId);
                values.put("QuestionId", answers.get(i).getQuestionId());
                values.put("WrongOrCorrect", answers.get(i).getWrongOrCorrect());
                values.put("SelectedAnswer", answers.get(i).getSelectedAnswer());
                values.put("flag", answers.get(i).getFlag());
                values.put("status", currentStatus);
                db.insert("tbl_mixbag", null, values);
            }

        }

        db.close();
    }

    /**
     * Draws up to size questions, one random unused row per draw, across the tables for the given
     * tags. Each drawn row is marked Used = 'Y' so that later draws in the same call skip it, then
     * every flag is reset at the end.
     */
    public ArrayList<Question> getRandomQuestionsFromTables(ArrayList<String> testNames, int size) {

        List<String> tables;
        ArrayList<Question> questions = new ArrayList<>();
        Cursor cursor = null;
        Question question;

        SQLiteDatabase db;
        db = this.getWritableDatabase();
        ContentValues values;
        Random random = new Random();
        tables = new ArrayList<>();
        ArrayList<Integer> rowBudgets = new ArrayList<>();

        int totalRows = 0;
        for (int i = 0; i < testNames.size(); i++) {
            // Each test name is mapped to its table name. tables and
            // rowBudgets are filled in step so that index i in one matches index i in the other.
            tables.add(QuizTypeMap.getTableByTestName().get(testNames.get(i)));
            rowBudgets.add(countTableRows(tables.get(i)));
            totalRows = totalRows + rowBudgets.get(i);
        }

        int count, tableCount;
        // The number of draws is capped at the total row count of the chosen tables. For example,
        // tables of 30 and 20 rows with size 100 give 50 draws; with size 40 they give 40.
        if (totalRows > size) {
            count = size;
        } else {
            count = totalRows;
        }

        tableCount = tables.size();
        String table;

        for (int i = 0; i < count; i++) {
            int tableIndex;

            Log.e("i ##", "i " + i);

            if (tableCount == 1) {
                tableIndex = 0;
            } else {
                // Picks one of the remaining source tables at random, so the mix of tables varies
                // per draw; nextInt(n) returns 0 to n-1, so the index stays inside the list.
                tableIndex = random.nextInt(tableCount);// the index will always be one less than the size of ArrayList
            }

            table = tables.get(tableIndex);
            // A table whose row budget reached zero is dropped from both parallel lists together,
            // keeping tables and rowBudgets aligned index for index; a second table is then
            // drawn in its place.
            if (rowBudgets.get(tableIndex) == 0) {
                tables.remove(tableIndex);
                rowBudgets.remove(tableIndex);
                tableCount = tables.size();

                tableIndex = random.nextInt(tableCount);// the index will always be one less than the size of ArrayList
                table = tables.get(tableIndex);
            } else {
                // Each draw spends one row of that table's budget, so over the loop no table is
                // asked for more rows than countTableRows reported for it.
                rowBudgets.set(tableIndex, rowBudgets.get(tableIndex) - 1);
            }
            // LIMIT 1 with ORDER BY RANDOM() returns one unused row. When a table has no unused
            // rows left, the draw adds nothing, so the result can hold fewer than count questions.
            String query = "SELECT * FROM " + table + " where Used = 'N' ORDER BY RANDOM() LIMIT 1";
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
                    question.setCategory(table);
                    question.setOption3(cursor.getString(6));
                    question.setExplanation(cursor.getString(7));
                    question.setReference(cursor.getString(8));
                    question.setParagraph(cursor.getString(9));
                    question.setImageName(cursor.getString(10));
                    question.setReferenceLink(cursor.getString(11));
                    question.setReferenceType(cursor.getString(12));
                    questions.add(question);
                    values = new ContentValues();
                    values.put("Used", "Y");
                    db.update(table, values, "ID=?", new String[]{question.getId()});
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // Clears the Used marks set during this call, so the next call starts again from the full
        // pool.
        resetAllUsedFlags();

        return questions;
    }

    /**
     * Copies rows in with their IDs as given. A null list or null entries are skipped, and the
     * database is closed afterwards even on error.
     */
    public void insertAllWrongAnswerData(ArrayList<AnswerPayload> wrongAnswers) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            if (wrongAnswers != null) {
                ContentValues values;
                for (AnswerPayload wrongAnswer : wrongAnswers) {
                    if (wrongAnswer != null) {
                        values = new ContentValues();
                        values.put("ID", wrongAnswer.getId());
                        values.put("TestName", wrongAnswer.getTestName());
                        values.put("QuestionId", wrongAnswer.getQuestionId());
                        values.put("Count", wrongAnswer.getCount());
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
     * Saves one finished quiz. The result row goes in first so that getLastResultId can read its
     * ID, and the bag answers are then linked to that ID. Returns 0 when quizResultData is null.
     */
    public int storeAllData(QuizSessionData quizResultData) {

        SQLiteDatabase db;
        int lastResultId = 0;
        if (quizResultData != null) {
            db = this.getWritableDatabase();
            try {
                // insertBagAnswers, insertQuizTakenResult and updateWrongAnswerCount read
                // currentStatus from this field, so it must be set before they run.
                currentStatus = quizResultData.getSyncStatus();
                insertResult(quizResultData.getExamResult(), currentStatus);
                // Reads the highest ID in tbl_result, taken to be the row insertResult just added.
                // If the insert failed, this is the previous result's ID instead.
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
     * Copies records in with their own IDs and result links, choosing the table by testCategory as
     * insertBagAnswersForCategory does. An exception stops the loop, and rows already inserted are
     * kept.
     */
    public void insertAllBagData(ArrayList<BagAnswerRecord> bagAnswers, String testCategory) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            int size = bagAnswers.size();
            ContentValues values;
            BagAnswerRecord bag;
            for (int i = 0; i < size; i++) {
                values = new ContentValues();
                bag = bagAnswers.get(i);
                values.put("ID", bag.getId());
                values.put("TestName", bag.getTestName());
                values.put("QuestionId", bag.getQuestionId());
                values.put("WrongOrCorrect", bag.getWrongOrCorrect());
                values.put("SelectedAnswer", bag.getSelectedAnswer());
                values.put("flag", bag.getFlag());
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
     * Same as the bag-insert path, but the table and link column are chosen by testCategory.
     * "Mixed Bag", matched ignoring case, goes to tbl_mixbag; anything else, including null, goes
     * to tbl_questionBag.
     */
    public void insertBagAnswersForCategory(ArrayList<BagAnswerRecord> bagAnswers, int resultId, String testCategory) {
        SQLiteDatabase db = this.getWritableDatabase();
        int size = bagAnswers.size();
        ContentValues values;
        BagAnswerRecord bag;
        for (int i = 0; i < size; i++) {
            values = new ContentValues();
            bag = bagAnswers.get(i);
            values.put("TestName", bag.getTestName());
            values.put("QuestionId", bag.getQuestionId());
            values.put("WrongOrCorrect", bag.getWrongOrCorrect());
            values.put("SelectedAnswer", bag.getSelectedAnswer());
            values.put("flag", bagAnswers.get(i).getFlag());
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
     * Adds one tbl_result row. An ID is written only when it is positive; otherwise SQLite assigns
     * one. A null examResult writes nothing but still closes the database.
     */
    public void insertResult(ExamResult examResult, int currentStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values;
        if (examResult != null) {
            try {
                values = new ContentValues();
                if (examResult.getId() > 0)
                    values.put("ID", examResult.getId());

                values.put("TestName", examResult.getQuizName());
                values.put("Score", examResult.getScore());
                values.put("Correct_Ans", examResult.getRightAnswers());
                values.put("date", examResult.getDate());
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
     * Adds one tbl_quiz_taken_result row, stamped with currentStatus. The ID rule is the same as
     * in insertResult.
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
     * Loads a list of results, all stored with status 1. Null lists and null entries are skipped.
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

    public void insertAllQuizTakenResults(ArrayList<QuizTakenResult> allQuizTakenResults) {

        if (allQuizTakenResults != null) {
            for (QuizTakenResult quizTakenResultRow : allQuizTakenResults) {
                if (quizTakenResultRow != null) {
                    insertQuizTakenResult(quizTakenResultRow);
                }
            }
        }

    }

    public void markCorrect(String tableName, String questionId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("correct", 1);
        db.update(tableName, values, "ID=?", new String[]{questionId});
    }

    /**
     * Adds one to the wrong-answer count for the TestName and QuestionId pair, or creates the pair
     * with a count of 1. Errors are logged and swallowed.
     */
    public void updateWrongAnswerCount(String tableName, String testName, String questionId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            boolean exists = false;
            Cursor cursor = null;
            String query = "SELECT * FROM " + tableName + " where TestName=? AND QuestionId=?;";
            cursor = db.rawQuery(query, new String[]{testName, String.valueOf(questionId)});
            if (cursor.getCount() > 0) {
                exists = true;
            }
            if (exists) {

                int count = 0;
                if (cursor.moveToFirst()) {
                    // Column 3 is taken to hold Count, so this read depends on the table's column
                    // order.
                    count = Integer.parseInt(cursor.getString(3));
                    count = count + 1;
                }
                ContentValues values = new ContentValues();
                values.put("Count", count);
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
     * Every entry goes to tbl_wrong_answer regardless of its own table; null entries are skipped.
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
     * Builds one list per mix-bag test name, holding only rows whose question still exists in that
     * test's table. A name with no rows gets no map entry.
     */
    public HashMap<String, ArrayList<ExamMetrics>> getMixBagResults(int resultId) {
        SQLiteDatabase db;
        HashMap<String, ArrayList<ExamMetrics>> resultsByTestName = new HashMap<>();
        db = this.getReadableDatabase();
        ExamMetrics exam;
        for (int i = 0; i < QuizTypeMap.MIX_BAG_TEST_NAME.length; i++) {
            String query = "SELECT * FROM tbl_mixbag where TestName='" + QuizTypeMap.MIX_BAG_TEST_NAME[i] + "' AND MixedBagIdResult=" + resultId;
            ArrayList<ExamMetrics> answers = new ArrayList<>();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {

                    do {
                        exam = new ExamMetrics();

                        exam.setId(Integer.parseInt(cursor.getString(0)));
                        exam.setTestName(cursor.getString(1));
                        exam.setQuestionId(cursor.getString(2));
                        exam.setWrongOrCorrect(cursor.getString(3));
                        exam.setSelectedAnswer(cursor.getString(4));
                        exam.setFlag(cursor.getString(5));
                        // Column 7 is read as the status; column 6 is skipped.
                        exam.setStatus(cursor.getString(7));
                        String testTableName = QuizTypeMap.getTableByTestName().get(QuizTypeMap.MIX_BAG_TEST_NAME[i]);
                        if (rowExists(testTableName, exam.getQuestionId())) {
                            answers.add(exam);

                        }
                        resultsByTestName.put(QuizTypeMap.MIX_BAG_TEST_NAME[i], answers);

                    } while (cursor.moveToNext());

                }
                cursor.close();

            }

        }

        return resultsByTestName;
    }

    /**
     * Every row of the result is filed under testName and checked against that one table, even
     * if a row's own TestName differs.
     */
    public HashMap<String, ArrayList<ExamMetrics>> getQuestionBagResults(String testName, int resultId) {

        SQLiteDatabase db;
        HashMap<String, ArrayList<ExamMetrics>> resultsByTestName = new HashMap<>();
        db = this.getReadableDatabase();

        ExamMetrics exam;

        String query = "SELECT * FROM tbl_questionBag where QuestionBagIdResult=" + resultId;

        ArrayList<ExamMetrics> answers = new ArrayList<>();

        Cursor cursor = db.rawQuery(query, null);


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

                String testTableName = QuizTypeMap.getTableByTestName().get(testName);
                if (rowExists(testTableName, exam.getQuestionId())) {
                    answers.add(exam);

                }
                resultsByTestName.put(testName, answers);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultsByTestName;

    }

    /**
     * True when a row with this ID exists. The ID is placed straight into the SQL text, so it must
     * be a numeric string.
     */
    public boolean rowExists(String tableName, String id) {
        SQLiteDatabase db;
        Cursor cursor;
        db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + tableName + " WHERE ID = " + id;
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
     * Returns the text in column 1 of the matching row, or an empty string when no such row
     * exists.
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
     * Looks up each answer's question text. If the first record's test name is "Quick Ten",
     * ignoring case, every record is read from tbl_quickten; otherwise each record uses its own
     * test table. Answers whose question row no longer exists are left out, so the list can be
     * shorter than the input.
     */
    public ArrayList<Question> getQuestionsForResults(ArrayList<ExamMetrics> answers) {
        Cursor cursor = null;
        ArrayList<Question> questions = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String testName;
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(0).getTestName().equalsIgnoreCase("Quick Ten")) {
                if (rowExists("tbl_quickten", answers.get(i).getQuestionId())) {
                    String query = "SELECT * FROM tbl_quickten where ID=" + answers.get(i).getQuestionId();
                    cursor = db.rawQuery(query, null);
                    if (cursor.moveToFirst()) {
                        do {
                            Question question = new Question();
                            question.setTopic(cursor.getString(0));
                            question.setQuestion(cursor.getString(1));
                            question.setAnswer(cursor.getString(2));
                            question.setId(cursor.getString(3));
                            question.setOption1(cursor.getString(4));
                            question.setOption2(cursor.getString(5));
                            question.setOption3(cursor.getString(6));
                            question.setExplanation(cursor.getString(7));
                            question.setReference(cursor.getString(8));
                            question.setParagraph(cursor.getString(9));
                            question.setImageName(cursor.getString(10));
                            question.setReferenceLink(cursor.getString(11));
                            question.setReferenceType(cursor.getString(12));
                            questions.add(question);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            } else {
                testName = answers.get(i).getTestName();
                String testTableName = QuizTypeMap.getTableByTestName().get(testName);
                if (rowExists(testTableName, answers.get(i).getQuestionId())) {
                    String query = "SELECT * FROM " + testTableName + " where ID=" + answers.get(i).getQuestionId();
                    cursor = db.rawQuery(query, null);
                    if (cursor.moveToFirst()) {
                        do {
                            Question question = new Question();
                            question.setTopic(cursor.getString(0));
                            question.setQuestion(cursor.getString(1));
                            question.setAnswer(cursor.getString(2));
                            question.setId(cursor.getString(3));
                            question.setOption1(cursor.getString(4));
                            question.setOption2(cursor.getString(5));
                            question.setOption3(cursor.getString(6));
                            question.setExplanation(cursor.getString(7));
                            question.setReference(cursor.getString(8));
                            question.setParagraph(cursor.getString(9));
                            question.setImageName(cursor.getString(10));
                            question.setReferenceLink(cursor.getString(11));
                            question.setReferenceType(cursor.getString(12));
                            questions.add(question);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return questions;
    }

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

    public void deleteAllQuickTen() {
        SQLiteDatabase database;
        database = this.getWritableDatabase();

        database.execSQL("DELETE FROM tbl_quickten");
    }

    /**
     * Opens the database for writing before a finished quiz is saved.
     */
    public SQLiteDatabase prepareSession() {
        return getWritableDatabase();
    }

    /**
     * Empties every table in QuizTypeMap.deletableTables. The first failure stops the loop and is
     * logged.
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
     * Empties every table in QuizTypeMap.secondaryTables. The first failure stops the loop and is
     * logged.
     */
    public void deleteSecondaryTableData() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            for (String table : QuizTypeMap.secondaryTables) {
                db.execSQL("DELETE FROM " + table);
            }
        } catch (Exception e) {
            AppUtils.logError("DatabaseHandler", "deleteSecondaryTableData > Exception > " + e, e);
        }
    }

    /**
     * True when no quick-ten row has reviewed = 0, including when the table is empty.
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
     * Inserts into the table named by testName. It opens a writable database when none is given,
     * so callers inside onCreate can pass their own db.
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
     * New quick-ten rows always start unused, whatever the bean holds.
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

    public void markReviewed() {
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE tbl_quickten SET reviewed = 1 WHERE reviewed = 0";
        db.execSQL(updateQuery);
    }

    /**
     * Puts the given questions back into the pool by setting Used to 'N'. It matches on each
     * question's ID; an empty list changes nothing.
     */
    public void releaseQuickTenQuestions(ArrayList<Question> questions) {
        int count = questions.size();
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                ContentValues values = new ContentValues();
                values.put("Used", "N");
                db.update("tbl_quickten", values, "ID = " + questions.get(i).getId(), null);
            }
        }
    }

    /**
     * Returns every used quick-ten row to the pool and clears its correct mark in the same update.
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
     * Saves the quick-ten counts and the average score to preferences, so they can be shown
     * without running these queries.
     */
    public void saveQuickTenStats(Context context) {
        PreferenceHelper.getInstance(context).putInt("getQuickCorrect", countQuickTenCorrectReviewed());
        PreferenceHelper.getInstance(context).putInt("getQuickAttempted", countQuickTenUsedReviewed());
        PreferenceHelper.getInstance(context).putInt("getQuickRemaining", countQuickTenUnusedReviewed());
        PreferenceHelper.getInstance(context).putInt("getAvgScore", getAverageScore());

    }

    /**
     * Returns the last 8 rows of the table, oldest first, for the graph. Returns null when the
     * table is empty or the query fails.
     */
    public ArrayList<ExamMetrics> loadProgressForGraph(String table, Context context) {
        try {
            ArrayList<ExamMetrics> points = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.rawQuery("SELECT * FROM " + table + " ORDER BY ID DESC LIMIT 8", null);
            ExamMetrics exam = null;
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        exam = new ExamMetrics();
                        exam.setScore(cursor.getString(2));
                        exam.setTimeTaken(cursor.getString(3));
                        exam.setDate(cursor.getString(4));
                        points.add(exam);
                    } while (cursor.moveToNext());
                } else {
                    Log.e("fetchProgressForGraph", "no data");
                }
                cursor.close();
                // The query returns newest first, so the list is reversed to run in time order.
                Collections.reverse(points);
                return points;
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("fetchProgressForGraph", e.getMessage());
        }

        return null;
    }

    //QuickTen
    public ArrayList<Question> getRandomReviewedQuestions(String table, int questionCount) {
        ArrayList<Question> questions = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values;
        // reviewed is compared with the text '1'. SQLite type affinity lets this match rows stored
        // with an integer 1 in a numeric column.
        String query = "SELECT * FROM " + table + " where Used = 'N' AND reviewed = '1'" + " ORDER BY RANDOM() LIMIT " + questionCount;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Question question = new Question();
                question.setCategory("Quick Ten");
                question.setTopic(cursor.getString(0));
                question.setQuestion(cursor.getString(1));
                question.setAnswer(cursor.getString(2));
                question.setId(cursor.getString(3));
                question.setOption1(cursor.getString(4));
                question.setOption2(cursor.getString(5));
                question.setOption3(cursor.getString(6));
                question.setExplanation(cursor.getString(7));
                question.setReference(cursor.getString(8));
                question.setParagraph(cursor.getString(9));
                question.setImageName(cursor.getString(10));
                question.setReferenceLink(cursor.getString(11));
                question.setReferenceType(cursor.getString(12));
                questions.add(question);
                values = new ContentValues();
                values.put("Used", "Y");
                db.update(table, values, "ID=?", new String[]{question.getId()});
            } while (cursor.moveToNext());
        }
        cursor.close();

        return questions;
    }
}
