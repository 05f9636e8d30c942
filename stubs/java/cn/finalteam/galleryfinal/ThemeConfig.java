// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): picker theme; build() builds it.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static class Builder {
        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
