/*
 * A user's public profile. It is Serializable, so it can be written whole with Java serialization.
 * Each field is a getter and setter pair with no checks, and unset fields stay at 0, false or
 * null.
 */
package com.ixlerix.hydd3.dao.domain.user;

import java.io.Serializable;

/**
 * A user as others see them: the author of a post (PostsModel.getUser()) and the person a
 * PersonInfoActivity shows.
 */
public class SnsUserDo implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable after fields are added or removed, as long as
     * this value is left unchanged.
     */
    private static final long serialVersionUID = 1L;

    private long uid;
    private String nick;
    private String photoUrl;
    /**
     * 1 man, 2 woman.
     */
    private int sex;
    private long birth;
    /**
     * Region codes at three levels. LocationDao.getLocation maps a code to a name and returns an
     * empty name for an unknown code such as 0.
     */
    private int proCode;
    private int cityCode;
    private int areaCode;
    private int exp;
    /**
     * 0 for no VIP.
     */
    private int vipLevel;
    private boolean official;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public long getBirth() { return birth; }
    public void setBirth(long birth) { this.birth = birth; }
    public int getProCode() { return proCode; }
    public void setProCode(int proCode) { this.proCode = proCode; }
    public int getCityCode() { return cityCode; }
    public void setCityCode(int cityCode) { this.cityCode = cityCode; }
    public int getAreaCode() { return areaCode; }
    public void setAreaCode(int areaCode) { this.areaCode = areaCode; }
    public int getExp() { return exp; }
    public void setExp(int exp) { this.exp = exp; }
    public int getVipLevel() { return vipLevel; }
    public void setVipLevel(int vipLevel) { this.vipLevel = vipLevel; }
    public boolean isOfficial() { return official; }
    public void setOfficial(boolean official) { this.official = official; }
}
