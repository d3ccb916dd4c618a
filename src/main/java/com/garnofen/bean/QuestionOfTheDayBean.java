/*
 * Holds one question with its answer, up to three options, supporting text and the user's attempt
 * state. setAnswer and setOption1 to setOption3 each also append their value to answerList and,
 * wrapped in an AnswerBean, to answerBeanList, so the lists grow in the order those setters are
 * called. getAnswerBeanList shuffles that list in place the first time it is read and keeps that
 * order afterwards. Several text getters turn an empty value or the text NULL into an empty
 * string.
 */
package com.garnofen.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AnswerBean;

@Keep
public class QuestionOfTheDayBean {

    public String date;

    /**
     * Starts empty and is filled only by the answer and option setters; a setter called twice for
     * one field appends its value twice.
     */
    public ArrayList<String> answerList = new ArrayList<>();
    /**
     * Built in step with answerList, but its order changes once getAnswerBeanList shuffles it, so
     * its indexes need not match answerList.
     */
    public ArrayList<AnswerBean> answerBeanList = new ArrayList<>();
    public String Answer;
    public String Explanation;
    public String ID;
    public String ImageName;
    public String Option1;
    public String Option2;
    public String Option3;
    public String Paragraph;
    public String Question;
    public String Reference;
    public String Reference_link;
    public String Reference_type;
    public String SelectedAnswer;
    public String url_ImageName;
    public boolean isAnswered;
    public boolean isShuffled;
    /**
     * Read by the detail adapter, which treats 1 as correct and any other value as wrong.
     */
    public int isCorrect;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAnswerBeanList(ArrayList<AnswerBean> answerBeanList) {
        this.answerBeanList = answerBeanList;
    }

    public void setAnswerList(ArrayList<String> answerList) {
        this.answerList = answerList;
    }

    public String getAnswer() {
        return this.Answer;
    }

    public ArrayList<AnswerBean> getAnswerBeanList() {
        // The shuffle happens once per object because isShuffled is then set, so later calls
        // return the same order until setShuffled(false) is called. The shuffle reorders the list
        // itself, so any holder of it sees the new order.
        if (!isShuffled()) {
            Collections.shuffle(answerBeanList);
            setShuffled(true);
        }
        return answerBeanList;
    }

    public ArrayList<String> getAnswerList() {
        return answerList;
    }

    public String getExplanation() {
        // Returns an empty string for null, empty, or NULL in any letter case, so callers never
        // get null from this getter.
        if (!TextUtils.isEmpty(this.Explanation) && !this.Explanation.equalsIgnoreCase("NULL"))
            return Explanation;
        else
            return "";
    }

    public String getID() {
        return this.ID;
    }

    public String getImageName() {
        if (!TextUtils.isEmpty(this.ImageName) && !this.ImageName.equalsIgnoreCase("NULL")) {
            return this.ImageName;
        } else
            return "";
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public String getOption1() {
        return this.Option1;
    }

    public String getOption2() {
        return this.Option2;
    }

    public String getOption3() {
        return this.Option3;
    }

    public String getParagraph() {
        if (!TextUtils.isEmpty(this.Paragraph) && !this.Paragraph.equalsIgnoreCase("NULL"))
            return Paragraph;
        else
            return "";
    }

    public String getQuestion() {
        return this.Question;
    }

    public String getReference() {
        if (!TextUtils.isEmpty(this.Reference) && !this.Reference.equalsIgnoreCase("NULL")) {
            return Reference;
        } else
            return "";
    }

    public String getReference_link() {
        if (!TextUtils.isEmpty(this.Reference_link) && !this.Reference_link.equalsIgnoreCase("NULL")) {
            return Reference_link;
        } else
            return "";
    }

    public String getReference_type() {
        if (!TextUtils.isEmpty(this.Reference_type) && !this.Reference_type.equalsIgnoreCase("NULL")) {
            return Reference_type;
        } else
            return "";
    }

    public String getSelectedAnswer() {
        return SelectedAnswer;
    }

    public String getUrl_ImageName() {
        return url_ImageName;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswer(String answer) {
        Answer = answer;
        // Skips null, empty and the lowercase text null, while the field itself still takes the
        // value; other casings such as NULL are added to both lists. Example: setAnswer("B") then
        // setOption1("A") gives answerList [B, A].
        if (answer != null && !answer.isEmpty() && !answer.equals("null")) {
            this.answerList.add(Answer);
            this.answerBeanList.add(new AnswerBean(Answer));
        }
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    public void setExplanation(String explanation) {
        Explanation = explanation;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setOption1(String option1) {
        Option1 = option1;
        if (option1 != null && !option1.isEmpty() && !option1.equals("null")) {
            this.answerList.add(Option1);
            this.answerBeanList.add(new AnswerBean(Option1));
        }
    }

    public void setOption2(String option2) {
        Option2 = option2;
        if (option2 != null && !option2.isEmpty() && !option2.equals("null")) {
            this.answerList.add(Option2);
            this.answerBeanList.add(new AnswerBean(Option2));
        }
    }

    public void setOption3(String option3) {
        Option3 = option3;
        if (option3 != null && !option3.isEmpty() && !option3.equals("null")) {
            this.answerList.add(Option3);
            this.answerBeanList.add(new AnswerBean(Option3));
        }
    }

    public void setParagraph(String paragraph) {
        Paragraph = paragraph;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public void setReference(String reference) {
        Reference = reference;
    }

    public void setReference_link(String reference_link) {
        Reference_link = reference_link;
    }

    public void setReference_type(String reference_type) {
        Reference_type = reference_type;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        SelectedAnswer = selectedAnswer;
    }

    public void setUrl_ImageName(String url_ImageName) {
        this.url_ImageName = url_ImageName;
    }

    public boolean isShuffled() {
        return isShuffled;
    }

    public void setShuffled(boolean shuffled) {
        isShuffled = shuffled;
    }
}
