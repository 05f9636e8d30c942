// Stand-in for GalleryFinal (com.picasso.gallery): picker theme; a() builds it.
package com.picasso.gallery;

public class ThemeConfig {

    public static class Builder {
        public ThemeConfig a() {
            return new ThemeConfig();
        }
    }
}
