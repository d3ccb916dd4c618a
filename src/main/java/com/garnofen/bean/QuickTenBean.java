/*
 * Carries one server question with its answer, three other options, explanation, image name,
 * reference details and two progress markers, Used and reviewed. fromJson copies each key into the
 * field of the same name, so a new key needs both a field and a line there; the getters only
 * return the fields.
 */
package com.garnofen.bean;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * A question as the server sends it, for tbl_quickten or a question table. Kept from shrinking
 * because its fields are filled by name from outside data: the field names are the column names
 * and the JSON keys.
 */
@Keep
public class QuickTenBean {

    public String ID;
    public String Question;
    public String Answer;
    public String Option1;
    public String Option2;
    public String Option3;
    public String Explanation;
    public String ImageName;
    public String Reference;
    public String Reference_link;
    public String Reference_type;
    public String Paragraph;
    /**
     * A bean made with new starts as "N"; fromJson keeps "N" only when the key is absent.
     */
    public String Used = "N";
    /**
     * Zero unless set; fromJson also gives 0 when the key is missing or its value is not a number.
     */
    public int reviewed;

    public static QuickTenBean fromJson(JSONObject json) {
        QuickTenBean bean = new QuickTenBean();
        // optString returns an empty string rather than null for a missing key, so no string field
        // of a parsed bean is null and a partial object still yields a bean.
        bean.ID = json.optString("ID");
        bean.Question = json.optString("Question");
        bean.Answer = json.optString("Answer");
        bean.Option1 = json.optString("Option1");
        bean.Option2 = json.optString("Option2");
        bean.Option3 = json.optString("Option3");
        bean.Explanation = json.optString("Explanation");
        bean.ImageName = json.optString("ImageName");
        bean.Reference = json.optString("Reference");
        bean.Reference_link = json.optString("Reference_link");
        bean.Reference_type = json.optString("Reference_type");
        bean.Paragraph = json.optString("Paragraph");
        bean.Used = json.optString("Used", "N");
        bean.reviewed = json.optInt("reviewed");
        return bean;
    }

    public String getID() {
        return ID;
    }

    public String getQuestion() {
        return Question;
    }

    public String getAnswer() {
        return Answer;
    }

    public String getOption1() {
        return Option1;
    }

    public String getOption2() {
        return Option2;
    }

    public String getOption3() {
        return Option3;
    }

    public String getExplanation() {
        return Explanation;
    }

    public String getImageName() {
        return ImageName;
    }

    public String getReference() {
        return Reference;
    }

    public String getReference_link() {
        return Reference_link;
    }

    public String getReference_type() {
        return Reference_type;
    }

    public String getParagraph() {
        return Paragraph;
    }

    public String getUsed() {
        return Used;
    }

    public int getReviewed() {
        return reviewed;
    }
}
