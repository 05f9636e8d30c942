/*
 * Replaces the system monospace typeface with a font loaded from the app's assets. applyFont gets
 * the font from a cache of soft references keyed by asset name, loading it with createFromAsset on
 * a miss. It then overwrites Typeface.MONOSPACE by reflection, so later reads of that static field
 * see the new font. A single shared instance holds the cache and is created lazily under a class
 * lock.
 */
package com.zalsaro.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * describe：全局替换默认字体
 */

public class FontUtils {
    private static final String TAG = FontUtils.class.getSimpleName();
    private static FontUtils instance = null;

    public static Typeface defaultTypeface = Typeface.DEFAULT;

    private Map<String, SoftReference<Typeface>> typefaceCache;

    private FontUtils() {
        // 缓存字体文件，避免重复加载
        typefaceCache = new HashMap<>();
    }

    public static FontUtils getInstance() {
        if(instance == null) {
            synchronized (FontUtils.class) {
                if(instance == null) {
                    instance = new FontUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 替换monospace字体
     */
    private void replaceMonospaceTypeface(Typeface typeface) {
        setStaticField(null, "MONOSPACE", typeface);
    }

    /**
     * Reflection failures are printed and swallowed, so applyFont returns normally even when the
     * field is not found.
     */
    private void setStaticField(Object instance, String fieldName, Object value) {
        try {
            Field field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(instance, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 从cache中获取typeface
     */
    private Typeface loadTypeface(Context context, String fontName) {
        Typeface typeface;
        SoftReference<Typeface> softReference = typefaceCache.get(fontName);
        // A reference the garbage collector has cleared under memory pressure counts as a miss, so
        // the font is loaded again and the entry replaced.
        if (softReference != null && null != softReference.get()) {
            typeface = softReference.get();
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            softReference = new SoftReference<>(typeface);
            typefaceCache.put(fontName, softReference);
        }
        return typeface;
    }


    public void applyFont(Context context, String fontName) {
        Typeface typeface = loadTypeface(context, fontName);
        replaceMonospaceTypeface(typeface);
    }

}
