package com.ixlerix.hydd3.dao.domain.msg;

/**
 * A reply to one of the user's posts.
 */
public class CommentMessage {
    private long postId;
    private String content;

    public long getPostId() {
        return postId;
    }

    public String getContent() {
        return content;
    }
}
