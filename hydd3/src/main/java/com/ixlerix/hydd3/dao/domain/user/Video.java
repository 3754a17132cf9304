/*
 * An immutable record of one device video: path, title and duration. All three are set once in the
 * constructor.
 */
package com.ixlerix.hydd3.dao.domain.user;

/**
 * A video found on the device; duration in milliseconds.
 */
public class Video {
    private String path;
    private String title;
    private long duration;

    /**
     * No value is checked. A null path or title, or a zero or negative duration, is stored as
     * given.
     */
    public Video(String path, String title, long duration) {
        this.path = path;
        this.title = title;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }
}
