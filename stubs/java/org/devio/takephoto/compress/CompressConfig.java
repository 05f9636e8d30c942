// Stand-in for TakePhoto (org.devio.takephoto): compression settings.
package org.devio.takephoto.compress;

public class CompressConfig {
    private int maxSize;
    private boolean enableQualityCompress;
    private boolean enableReserveRaw = true;

    /**
     * Unlike TakePhoto's default config, this one leaves maxSize 0 and quality compression off.
     */
    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void enableQualityCompress(boolean enable) {
        this.enableQualityCompress = enable;
    }

    public void enableReserveRaw(boolean enable) {
        this.enableReserveRaw = enable;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }
}
