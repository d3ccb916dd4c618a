/*
 * Builds, once at class load, the SQL that creates every local table and the lookups between
 * category test names, question tables and icons. The ten categories are three parallel arrays
 * read by the same index, and the static block fills the public arrays and private maps from them,
 * then adds the real-exam table and name as an extra last entry. Callers get the maps themselves,
 * not copies.
 */
package unnamed;

import android.content.Context;

import com.garnofen.pmp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The database layout and the quiz categories: the ten PMP knowledge areas, each with its
 * question table, its icon and its test name (the name stored in TestName columns).
 */
public final class QuizTypeMap {

    /** Test name of the real-exam simulator's questions (tbl_questions), stored in tbl_mixbag. */
    public static final String REAL_EXAM = "Real Exam";

    /**
     * Index i here, in TABLES and in ICONS describes one category, so the three arrays must keep
     * the same order and length; a TEST_NAMES or ICONS shorter than TABLES fails class loading
     * with an index error.
     */
    private static final String[] TEST_NAMES = {"Integration Management", "Scope Management",
            "Schedule Management", "Cost Management", "Quality Management", "Resource Management",
            "Communications Management", "Risk Management", "Procurement Management",
            "Stakeholder Management"};
    private static final String[] TABLES = {"tbl_integration", "tbl_scope", "tbl_schedule", "tbl_cost",
            "tbl_quality", "tbl_resource", "tbl_communications", "tbl_risk", "tbl_procurement",
            "tbl_stakeholder"};
    private static final int[] ICONS = {R.drawable.ic_integration, R.drawable.ic_scope,
            R.drawable.ic_schedule, R.drawable.ic_cost, R.drawable.ic_quality, R.drawable.ic_resource,
            R.drawable.ic_communications, R.drawable.ic_risk, R.drawable.ic_procurement,
            R.drawable.ic_stakeholder};

    /** Column order = the cursor indexes QuizDatabase reads for every question table. */
    private static final String QUESTION_COLUMNS = " (Topic TEXT, Question TEXT, Answer TEXT, ID INTEGER PRIMARY KEY,"
            + " Option1 TEXT, Option2 TEXT, Option3 TEXT, Explanation TEXT, Reference TEXT, Paragraph TEXT,"
            + " ImageName TEXT, Reference_link TEXT, Reference_type TEXT, Used TEXT DEFAULT 'N',"
            + " correct INTEGER DEFAULT 0";

    /** The question bank: tbl_questions and every category table. tbl_quickten is not among them. */
    public static final String[] flagTables = new String[TABLES.length + 1];
    /** The user's progress, replaced by a sync-down. */
    public static final String[] deletableTables = {"tbl_result", "tbl_questionBag", "tbl_mixbag",
            "tbl_quiz_taken_result", "tbl_wrong_answer"};
    /** The question bank again, for a reload from the server. */
    public static final String[] secondaryTables = flagTables;
    /**
     * Holds the ten category names, then "Real Exam" in the extra last slot, all set by the static
     * block.
     */
    public static final String[] MIX_BAG_TEST_NAME = new String[TEST_NAMES.length + 1];
    public static final String[] createStatements;

    /**
     * These are plain HashMaps, so iterating them follows no category order.
     */
    private static final Map<String, String> tableByTestName = new HashMap<>();
    private static final Map<String, String> testNameByTable = new HashMap<>();
    private static final Map<String, Integer> iconMap = new HashMap<>();

    static {
        // Nine fixed tables come first, then one per category: nineteen statements in all. IF NOT
        // EXISTS lets the whole list run again on an existing database.
        ArrayList<String> statements = new ArrayList<>();
        statements.add("CREATE TABLE IF NOT EXISTS tbl_result (ID INTEGER PRIMARY KEY AUTOINCREMENT, TestName TEXT, Score INTEGER,"
                + " Correct_Ans TEXT, date TEXT, timeTaken TEXT, noOfQuestion TEXT, status INTEGER DEFAULT 0)");
        statements.add("CREATE TABLE IF NOT EXISTS tbl_questionBag (ID INTEGER PRIMARY KEY AUTOINCREMENT, TestName TEXT, QuestionId TEXT,"
                + " WrongOrCorrect TEXT, SelectedAnswer TEXT, flag TEXT, QuestionBagIdResult INTEGER, status INTEGER DEFAULT 0)");
        statements.add("CREATE TABLE IF NOT EXISTS tbl_mixbag (ID INTEGER PRIMARY KEY AUTOINCREMENT, TestName TEXT, QuestionId TEXT,"
                + " WrongOrCorrect TEXT, SelectedAnswer TEXT, flag TEXT, MixedBagIdResult INTEGER, status INTEGER DEFAULT 0)");
        statements.add("CREATE TABLE IF NOT EXISTS tbl_quiz_taken_result (ID INTEGER PRIMARY KEY AUTOINCREMENT, TestName TEXT,"
                + " Score TEXT, Time TEXT, date TEXT, status INTEGER DEFAULT 0)");
        statements.add("CREATE TABLE IF NOT EXISTS tbl_wrong_answer (ID INTEGER PRIMARY KEY AUTOINCREMENT, TestName TEXT,"
                + " QuestionId TEXT, Count INTEGER, status INTEGER DEFAULT 0)");
        statements.add("CREATE TABLE IF NOT EXISTS tbl_questionoftheday (ID INTEGER PRIMARY KEY AUTOINCREMENT, Question TEXT,"
                + " Answer TEXT, Option1 TEXT, Option2 TEXT, Option3 TEXT, Explanation TEXT, ImageName TEXT,"
                + " Reference TEXT, Paragraph TEXT, SelectedAnswer TEXT, Correct INTEGER DEFAULT 0, Date TEXT,"
                + " Reference_link TEXT, Reference_type TEXT)");
        statements.add("CREATE TABLE IF NOT EXISTS tbl_glossary (ID INTEGER PRIMARY KEY AUTOINCREMENT, Word TEXT, Explanation TEXT)");
        // QUESTION_COLUMNS leaves its column list open, so each use closes it; tbl_quickten adds a
        // reviewed column before closing.
        statements.add("CREATE TABLE IF NOT EXISTS tbl_quickten" + QUESTION_COLUMNS + ", reviewed INTEGER DEFAULT 0)");
        statements.add("CREATE TABLE IF NOT EXISTS tbl_questions" + QUESTION_COLUMNS + ")");
        for (int i = 0; i < TABLES.length; i++) {
            statements.add("CREATE TABLE IF NOT EXISTS " + TABLES[i] + QUESTION_COLUMNS + ")");
            // flagTables holds the ten category tables at 0 to 9 and tbl_questions at 10;
            // secondaryTables is the same array object, so it is filled too.
            flagTables[i] = TABLES[i];
            MIX_BAG_TEST_NAME[i] = TEST_NAMES[i];
            tableByTestName.put(TEST_NAMES[i], TABLES[i]);
            testNameByTable.put(TABLES[i], TEST_NAMES[i]);
            iconMap.put(TABLES[i], ICONS[i]);
        }
        createStatements = statements.toArray(new String[0]);
        flagTables[TABLES.length] = "tbl_questions";
        MIX_BAG_TEST_NAME[TEST_NAMES.length] = REAL_EXAM;
        tableByTestName.put(REAL_EXAM, "tbl_questions");
        // Quick Ten is mapped one way only: testNameByTable has no tbl_quickten entry, so looking
        // it up there gives null.
        tableByTestName.put("Quick Ten", "tbl_quickten");
        testNameByTable.put("tbl_questions", REAL_EXAM);
    }

    private QuizTypeMap() {
    }

    /** Test name → question table, including "Quick Ten" → tbl_quickten. */
    public static Map<String, String> getTableByTestName() {
        // Returns the live map, so a put by a caller changes the lookups for the whole app.
        return tableByTestName;
    }

    /** Question table (Question.getCategory()) → test name. */
    public static Map<String, String> getTestNameByTable() {
        return testNameByTable;
    }

    /** Category table → toolbar icon. */
    public static Map<String, Integer> getIconMap() {
        return iconMap;
    }

    /**
     * Bundled question image name (with or without its file extension) → drawable id; null when
     * no such drawable exists.
     */
    public static Map<String, Integer> getResourceMap(final Context context) {
        // Only get is overridden and nothing is ever stored, so each lookup asks the resources
        // afresh; containsKey, size and iteration see an empty map.
        return new HashMap<String, Integer>() {
            @Override
            public Integer get(Object imageName) {
                // Strips the last extension: "chart.png" gives "chart", "a.b.png" gives "a.b", and
                // a name with no dot stays whole.
                String name = String.valueOf(imageName).replaceFirst("\\.[^.]*$", "");
                int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                // getIdentifier returns 0 when no drawable has that name, and that 0 becomes null
                // here.
                return id == 0 ? null : id;
            }
        };
    }
}
