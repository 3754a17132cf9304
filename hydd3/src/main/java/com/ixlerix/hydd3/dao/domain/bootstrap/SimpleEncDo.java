package com.ixlerix.hydd3.dao.domain.bootstrap;

/**
 * A key and its label, as offered by the pickers.
 */
public class SimpleEncDo {
    private int key;
    private String value;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
