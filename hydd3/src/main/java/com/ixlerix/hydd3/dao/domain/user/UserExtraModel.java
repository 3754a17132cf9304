/*
 * Counters for the "my" page: coins, points, posts, VIP end, unpaid orders, received gifts and
 * experience. Most have a getter and a setter; two have only a getter.
 */
package com.ixlerix.hydd3.dao.domain.user;

/**
 * Counters of the "my" page.
 */
public class UserExtraModel {
    private int ecoin;
    private int point;
    private int postCount;
    private long vipEndTime;
    /**
     * unpaidOrder and recievedGifts have no setter. Nothing in this class assigns them, so they
     * stay 0 unless their fields are filled directly.
     */
    private int unpaidOrder;
    private int recievedGifts;
    private int userExp;

    public int getEcoin() {
        return ecoin;
    }

    public void setEcoin(int ecoin) {
        this.ecoin = ecoin;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public int getUnpaidOrder() {
        return unpaidOrder;
    }

    public int getRecievedGifts() {
        return recievedGifts;
    }

    public int getUserExp() {
        return userExp;
    }

    public void setUserExp(int userExp) {
        this.userExp = userExp;
    }
}
