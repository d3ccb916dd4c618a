package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One question row of a question table (see QuizDatabase for the column order), plus the play
 * state the quiz screens keep on it. Handed between screens through QuizManager and posted to
 * the image dialog as a sticky EventBus event.
 */
public class Question {

    private String topic;
    private String question;
    private String answer;
    private String id;
    private String option1;
    private String option2;
    private String option3;
    private String explanation;
    private String reference;
    private String paragraph;
    private String imageName;
    private String referenceLink;
    private String referenceType;
    /** The source table name, or "Quick Ten" for quick-ten questions. */
    private String category;
    /** "1" flagged, "0" not; never null, since the flag button reads it before any toggle. */
    private String flag = "0";
    private String userAnswer;
    private boolean answered;
    private boolean current;
    private boolean shuffled;

    /** Answer and options in setter order, skipping empty ones; the answer bean list grows in step. */
    private final ArrayList<String> answerList = new ArrayList<>();
    private final ArrayList<AnswerBean> answerBeanList = new ArrayList<>();

    /** A stored "NULL" text, like a missing value, reads as "". */
    private static String clean(String value) {
        // Any case counts: "NULL", "null" and "Null" all read as "". The other getters built on
        // this never return null.
        return value == null || value.equalsIgnoreCase("NULL") ? "" : value;
    }

    private void addChoice(String choice) {
        // The emptiness test uses the cleaned text, but the raw text is stored. An answer with two
        // of three options set gives three choices.
        if (!clean(choice).isEmpty()) {
            // answerList and answerBeanList match index by index until the bean list is shuffled.
            answerList.add(choice);
            answerBeanList.add(new AnswerBean(choice));
        }
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        // Each setter call appends a choice, so setting a field twice adds a duplicate. Fill each
        // Question once.
        this.answer = answer;
        addChoice(answer);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
        addChoice(option1);
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
        addChoice(option2);
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
        addChoice(option3);
    }

    public String getExplanation() {
        return clean(explanation);
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getReference() {
        return clean(reference);
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getParagraph() {
        return clean(paragraph);
    }

    public void setParagraph(String paragraph) {
        this.paragraph = paragraph;
    }

    public String getImageName() {
        return clean(imageName);
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getReferenceLink() {
        return clean(referenceLink);
    }

    public void setReferenceLink(String referenceLink) {
        this.referenceLink = referenceLink;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /** The option the user chose, or null while unanswered. */
    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public ArrayList<String> getAnswerList() {
        // The live list in setter order, answer first, never shuffled.
        return answerList;
    }

    /** Shuffled once on first read, so the option order stays fixed across rebinds. */
    public ArrayList<AnswerBean> getAnswerBeanList() {
        // Choices added after the first read stay at the end, unshuffled.
        if (!shuffled) {
            Collections.shuffle(answerBeanList);
            shuffled = true;
        }
        // The live list, not a copy, so changes a caller makes to it are kept.
        return answerBeanList;
    }
}
