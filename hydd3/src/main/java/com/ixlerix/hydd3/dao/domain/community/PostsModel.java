package com.ixlerix.hydd3.dao.domain.community;

import com.ixlerix.hydd3.dao.domain.user.SnsUserDo;

import java.util.List;

/**
 * A post of the community feeds and of the reward list (Gson, also kept in the feed cache).
 */
public class PostsModel {
    private long postId;
    private String title;
    /**
     * The start of the post's text.
     */
    private String absText;
    /**
     * Plate id and name.
     */
    private String sid;
    private String sName;
    private boolean top;
    private boolean elite;
    /**
     * Created, and last active (replied to); ms. Feeds page by them.
     */
    private long ctime;
    private long htime;
    private int pageView;
    private int totalComments;
    /**
     * Coins given to the post (the reward of a reward post).
     */
    private int rewards;
    private String vedioUrl;
    private List<String> images;
    private int totalImages;
    private SnsUserDo user;
    /**
     * 0 a post row, 1 a pinned header row (set by the feed, not by the server).
     */
    private int viewType;

    public long getPostId() { return postId; }
    public String getTitle() { return title; }
    public String getAbsText() { return absText; }
    public String getSid() { return sid; }
    public String getSName() { return sName; }
    public boolean isTop() { return top; }
    public boolean isElite() { return elite; }
    public long getCtime() { return ctime; }
    public long getHtime() { return htime; }
    public int getPageView() { return pageView; }
    public int getTotalComments() { return totalComments; }
    public int getRewards() { return rewards; }
    public String getVedioUrl() { return vedioUrl; }
    public List<String> getImages() { return images; }
    public int getTotalImages() { return totalImages; }
    public SnsUserDo getUser() { return user; }
    public int getViewType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
}
