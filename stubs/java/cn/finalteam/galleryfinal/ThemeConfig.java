// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): picker theme; a() builds it.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static class Builder {
        public ThemeConfig a() {
            return new ThemeConfig();
        }
    }
}
