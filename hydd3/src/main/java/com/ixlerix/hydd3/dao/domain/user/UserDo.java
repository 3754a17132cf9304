/*
 * The user record: the logged-in or registering account, with profile fields, location codes,
 * sign-up choices and counters. It is plain get/set state with no checks. Any value may be set,
 * including null strings and negative numbers. It implements Serializable, so it can be written
 * and read back by Java serialization.
 */
package com.ixlerix.hydd3.dao.domain.user;

import java.io.Serializable;

/**
 * The logged-in (or registering) user. {@code uid} identifies the user to the server: OkHttpUtils
 * sends it with every request while {@code F.user} is set.
 */
public class UserDo implements Serializable {
    /**
     * Fixed at 1, so a stored copy stays readable after compatible field changes. Removing or
     * retyping a field without changing it can make old copies fail to load or load with fields at
     * their defaults.
     */
    private static final long serialVersionUID = 1L;

    private long uid;
    /**
     * True for the account logged in on this device.
     */
    private boolean isMe;
    private String face;
    private String nick;
    /**
     * 1 man, 2 woman.
     */
    private int sex;
    private String phone;
    private String password;
    /**
     * Birthday, ms.
     */
    private long birth;
    /**
     * Three location codes as ints. Each is 0 until set, the Java default.
     */
    private int proCode;
    private int cityCode;
    private int areaCode;
    /**
     * State (did) and purpose (pid) keys of the register config.
     */
    private int did;
    private int pid;
    /**
     * These counters share names with UserExtraModel's counters, where the experience field is
     * called userExp. Nothing here keeps the two in step.
     */
    private int point;
    private int ecoin;
    private int exp;
    private int postCount;
    /**
     * A long like birth, but with no stated unit. It is 0 until set.
     */
    private long vipEndTime;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    /**
     * The getter is named getIsMe, not isMe or isIsMe. Anything that finds properties by name sees
     * the name as written.
     */
    public boolean getIsMe() { return isMe; }
    public void setIsMe(boolean isMe) { this.isMe = isMe; }
    public String getFace() { return face; }
    public void setFace(String face) { this.face = face; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public long getBirth() { return birth; }
    public void setBirth(long birth) { this.birth = birth; }
    public int getProCode() { return proCode; }
    public void setProCode(int proCode) { this.proCode = proCode; }
    public int getCityCode() { return cityCode; }
    public void setCityCode(int cityCode) { this.cityCode = cityCode; }
    public int getAreaCode() { return areaCode; }
    public void setAreaCode(int areaCode) { this.areaCode = areaCode; }
    public int getDid() { return did; }
    public void setDid(int did) { this.did = did; }
    public int getPid() { return pid; }
    public void setPid(int pid) { this.pid = pid; }
    public int getPoint() { return point; }
    public void setPoint(int point) { this.point = point; }
    public int getEcoin() { return ecoin; }
    public void setEcoin(int ecoin) { this.ecoin = ecoin; }
    public int getExp() { return exp; }
    public void setExp(int exp) { this.exp = exp; }
    public int getPostCount() { return postCount; }
    public void setPostCount(int postCount) { this.postCount = postCount; }
    public long getVipEndTime() { return vipEndTime; }
    public void setVipEndTime(long vipEndTime) { this.vipEndTime = vipEndTime; }
}
