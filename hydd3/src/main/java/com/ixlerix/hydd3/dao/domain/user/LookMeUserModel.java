package com.ixlerix.hydd3.dao.domain.user;

/**
 * One visitor of the user's page.
 */
public class LookMeUserModel {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
