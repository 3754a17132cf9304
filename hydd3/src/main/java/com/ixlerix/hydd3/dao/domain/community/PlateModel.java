package com.ixlerix.hydd3.dao.domain.community;

/**
 * A plate (forum section); attention tells whether the user follows it.
 */
public class PlateModel {
    private String pid;
    private String pName;
    private boolean attention;

    public String getPid() {
        return pid;
    }

    public String getPName() {
        return pName;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
