/*
 * Holds one flashcard: its term, its explanation and a flipped flag, each read and written through
 * a getter and setter with no checks.
 */
package com.garnofen.bean;

/**
 * One flashcard: a glossary term (or an instruction card) and its explanation.
 */
public class GlossaryBean {

    private String word;
    private String explain;
    private boolean flipped;

    /**
     * Leaves both strings null and flipped false until the setters fill them.
     */
    public GlossaryBean() {
    }

    public GlossaryBean(String word, String explain, boolean flipped) {
        this.word = word;
        this.explain = explain;
        this.flipped = flipped;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
}
