/*
 * Immutable word and translation pair, Serializable so it can travel as an intent extra; without
 * an equals override, two entries with the same text compare unequal.
 */
package com.lorneren.germantbdic.model;

import java.io.Serializable;

/**
 * One dictionary row: a word and its translation, passed to the details screen as an extra.
 */
public class WordEntry implements Serializable {

    private final String word;
    private final String translation;

    public WordEntry(String word, String translation) {
        this.word = word;
        this.translation = translation;
    }

    public String getWord() {
        return word;
    }

    public String getTranslation() {
        return translation;
    }
}
