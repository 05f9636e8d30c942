// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): picker options, kept as flags a..g; build() builds it.
package cn.finalteam.galleryfinal;

/**
 * Unlike GalleryFinal's FunctionConfig, which reports its options through getters, nothing here
 * reads the seven flags back.
 */
public class FunctionConfig {
    private final boolean[] flags;

    private FunctionConfig(boolean[] flags) {
        this.flags = flags;
    }

    public static class Builder {
        private final boolean[] flags = new boolean[7];

        public Builder a(boolean b) {
            flags[0] = b;
            return this;
        }

        public Builder b(boolean b) {
            flags[1] = b;
            return this;
        }

        public Builder c(boolean b) {
            flags[2] = b;
            return this;
        }

        public Builder d(boolean b) {
            flags[3] = b;
            return this;
        }

        public Builder e(boolean b) {
            flags[4] = b;
            return this;
        }

        public Builder f(boolean b) {
            flags[5] = b;
            return this;
        }

        public Builder g(boolean b) {
            flags[6] = b;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(flags.clone());
        }
    }
}
