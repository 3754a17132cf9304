/*
 * Keeps the cached post lists of one sid as three feeds (all, best and newest), so they can be
 * stored and restored together. Each setter replaces its whole list, and a list that was never set
 * is null.
 */
package com.ixlerix.hydd3.dao.domain.cache;

import com.ixlerix.hydd3.dao.domain.community.PostsModel;

import java.util.List;

/**
 * The cached feeds of one sid (plate; "全部" for all): all, best and newest posts.
 */
public class CommunityAllList {
    private String sid;
    private List<PostsModel> allModels;
    private List<PostsModel> bestModels;
    private List<PostsModel> newModels;

    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public List<PostsModel> getAllModels() { return allModels; }
    public void setAllModels(List<PostsModel> allModels) { this.allModels = allModels; }
    public List<PostsModel> getBestModels() { return bestModels; }
    public void setBestModels(List<PostsModel> bestModels) { this.bestModels = bestModels; }
    public List<PostsModel> getNewModels() { return newModels; }
    public void setNewModels(List<PostsModel> newModels) { this.newModels = newModels; }
}
