/*
 * Stand-in for GalleryFinal's PhotoInfo (cn.finalteam.galleryfinal.model, 1.4.x, not served): one chosen
 * picture, as a local file path.
 */
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
