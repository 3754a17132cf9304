package com.ixlerix.hydd3.dao.domain.user;

import java.util.List;

/**
 * Visitors of the user's page: how many in all, and the latest ones.
 */
public class LookMeUserListModel {
    private int totalNums;
    private List<LookMeUserModel> lookMeList;

    public int getTotalNums() {
        return totalNums;
    }

    public List<LookMeUserModel> getLookMeList() {
        return lookMeList;
    }
}
