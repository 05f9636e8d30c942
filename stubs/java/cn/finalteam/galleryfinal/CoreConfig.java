// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): picker set-up (context, loader, theme, options); build() builds it.
package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * Unlike GalleryFinal's CoreConfig, which hands its settings back through getters, this stub keeps
 * the builder but exposes none of them.
 */
public class CoreConfig {
    private final Builder builder;

    private CoreConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private final Context context;
        private final GlideImageLoader imageLoader;
        private final ThemeConfig theme;
        private boolean noAnimcation;
        private FunctionConfig functionConfig;

        public Builder(Context context, GlideImageLoader imageLoader, ThemeConfig theme) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.theme = theme;
        }

        public Builder setNoAnimcation(boolean noAnimcation) {
            this.noAnimcation = noAnimcation;
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
