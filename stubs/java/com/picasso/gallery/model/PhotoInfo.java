// Stand-in for GalleryFinal (com.picasso.gallery): one picked photo.
package com.picasso.gallery.model;

public class PhotoInfo {
    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
