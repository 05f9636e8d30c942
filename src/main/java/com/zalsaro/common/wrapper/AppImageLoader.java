/*
 * Static helpers around Glide that load images into ImageViews, download image files, fetch
 * bitmaps, preload URLs and clear caches. The general loaders funnel into
 * loadImageWithPlaceholderAndError, which returns early on null input, checks the app's image
 * settings, and either loads the URL resolved by Utils.getFullUrl or shows the no-image-mode
 * drawable. The file, fragment, plain-URL, preload and download helpers call Glide directly and
 * skip those settings. Callers can shape a request through the OnCustomImage and
 * OnCustomImageBitmap hooks, receive bitmap results through OnGetBitmap, and pass download options
 * through ImageLoaderParam.
 */
package com.zalsaro.common.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.util.Utils;

import java.io.File;

/**
 * <p>【图片加载包装类】
 * <p>
 * <p>使用Glide来加载图片，参数设置请参考{@link ImageLoaderParam}
 */
public class AppImageLoader {


    /**
     * Drops Glide's in-memory cache for the whole app; Glide requires this call on the main
     * thread.
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Deletes Glide's disk cache; Glide rejects this call on the main thread, so callers must run
     * it on a background thread.
     */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * Loads a local file with Glide's default options; a null context makes this a no-op, and the
     * image-mode settings are not consulted.
     */
    public static void loadFile(Context context, ImageView imageView, File file) {
        if (context != null) {
            Glide.with(context).load(file).into(imageView);
        }
    }

    /**
     * Same as loadFile, but placeholderId is shown until the decoded file is ready.
     */
    public static void loadFileWithPlaceholder(Context context, ImageView imageView, File file,
    int placeholderId) {
        if (context != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(placeholderId);
            Glide.with(context).load(file).apply(options).into(imageView);
        }
    }

    /**
     * Builds a bitmap request so the hook can add bitmap-specific options before it starts; the
     * hook runs before into, so whatever it sets on the builder applies to this load.
     */
    public static void loadFileAsBitmap(Context context, ImageView imageView, File file,
                                        int placeholderId, OnCustomImageBitmap onCustomImageBitmap) {
        if (context != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(placeholderId);
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(file).apply(options);
            if (onCustomImageBitmap != null) {
                onCustomImageBitmap.customizeBitmapRequest(requestBuilder);
            }
            requestBuilder.into(imageView);
        }
    }

    /**
     * 加载图片 （使用默认图片）
     *
     * @param context   上下文
     * @param imageView {@link ImageView}控件
     * @param url       图片url地址或者绝对路径
     */
    public static void loadImage(Context context, ImageView imageView, Object url) {
        // R.drawable.default_image becomes both placeholder and error image, because the call
        // chains through loadImageWithPlaceholder.
        loadImageWithPlaceholder(context, imageView, url, R.drawable.default_image);
    }

    /**
     * 加载图片
     *
     * @param context       上下文
     * @param imageView     {@link ImageView}控件
     * @param url           图片url地址或者绝对路径
     * @param placeHolderId 默认的图片
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imageView, Object url,
                                                int placeHolderId) {
        // Passing the same id twice means a failed load leaves the placeholder showing.
        loadImageWithPlaceholderAndError(context, imageView, url, placeHolderId, placeHolderId);
    }

    /**
     * 加载图片
     */
    public static void loadImageWithPlaceholderAndError(Context context, ImageView imageView, Object url,
                                                        int placeHolderId, int errorId) {
        // A missing url, view or context ends the call silently, and the view keeps whatever it
        // showed before.
        if (url == null || imageView == null || context == null) {
            return;
        }
        // Images load when either Utils.isImageLoadAllowed or HSApplication.isImageModeEnabled
        // returns true; only when both are false is no request made and the no-image-mode drawable
        // shown.
        if (Utils.isImageLoadAllowed() || HSApplication.isImageModeEnabled()) {
            // dontAnimate turns off the transition between placeholder and loaded image.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(placeHolderId)
                    .error(errorId);
            // The url object goes through toString and then Utils.getFullUrl, so a File or Uri
            // is loaded by its string form.
            Glide.with(context).load(Utils.getFullUrl(url.toString())).apply(options).into(imageView);
        } else {
            //显示无图模式
            imageView.setImageResource(R.drawable.no_image_mode);
        }
    }

    /**
     * 加载图片
     */
    public static void loadImageCustomized(Context context, ImageView imageView,
                                           Object url, OnCustomImage noneImage) {
        if (url == null || imageView == null || context == null) {
            return;
        }
        if (Utils.isImageLoadAllowed() || HSApplication.isImageModeEnabled()) {
            RequestOptions options = new RequestOptions()
                    .dontAnimate();
            // Only dontAnimate is preset here; placeholder and error images are left to the hook.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Utils.getFullUrl(url.toString())).apply(options);

            // With a null hook the request starts with dontAnimate as its only option.
            if (noneImage != null) {
                noneImage.customizeDrawableRequest(requestBuilder);
            }
            requestBuilder.into(imageView);
        } else {
            //显示无图模式
            imageView.setImageResource(R.drawable.no_image_mode);
        }
    }

    /**
     * 加载原始图片文件
     *
     * @param context     上下文
     * @param imageUrl    图片URL地址或文件地址
     * @param imageLoader 配置参数
     * @param target      结果回调
     */
    public static void downloadFile(Context context, String imageUrl, ImageLoaderParam imageLoader, SimpleTarget<File> target) {
        // A null context or empty URL returns without calling the target, so the caller gets no
        // callback at all.
        if (context == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(imageUrl);
        if (imageLoader != null) {
            // buildOptions(null) takes the placeholder, decode format and disk cache strategy from
            // the param; downloadOnly hands the target the downloaded file rather than a decoded
            // image.
            requestBuilder.apply(imageLoader.buildOptions(null)).downloadOnly(target);
        } else {
            requestBuilder.downloadOnly(target);
        }
    }

    /**
     * 获取位图
     *
     * @param context  上下文
     * @param url      图片url地址或者绝对路径
     * @param callBack 回调
     */
    public static void fetchBitmap(Context context, String url, int size, final OnGetBitmap callBack) {
        // Returns without any callback when the context, URL or callback is missing.
        if (context == null || TextUtils.isEmpty(url) || callBack == null) {
            return;
        }
        // DiskCacheStrategy.NONE keeps both the source data and the decoded bitmap out of the disk
        // cache, so each fetch goes back to the URL unless the memory cache holds the result.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        callBack.onBitmapReady(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // super.onLoadFailed runs first; the callback then gets the error drawable as passed
                        // in.
                        super.onLoadFailed(errorDrawable);
                        // These options set no error image, so the drawable handed on can be null
                        // and onDrawableReady implementations must accept null.
                        callBack.onDrawableReady(errorDrawable);
                    }
                });

    }

    /**
     * 加载网络图片
     *
     * @param url       图片url地址
     * @param imageView ImageView对象
     */
    public static void loadImageFromUrl(Context context, String url, ImageView imageView) {
        // Returns without touching the view when the context is null or the URL empty; the url is
        // loaded as given, without Utils.getFullUrl or the image-mode check.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // RESOURCE keeps only the decoded, transformed image on disk, not the original download.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 预加载图片
     *
     * @param context  上下文
     * @param imageUrl 图片链接地址
     */
    public static void preloadImage(Context context, String imageUrl) {
        if (context == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // preload fetches and decodes the image into the cache with no view attached.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .preload();
    }


    public static void loadImageForFragment(Fragment fragment, ImageView imageView, Object url) {
        if (fragment != null) {
            // Binding to the fragment ties the request to the fragment's lifecycle; url goes to
            // Glide unchanged, without getFullUrl or the image-mode check.
            Glide.with(fragment).load(url).into(imageView);
        }
    }

    public static void loadImage(ImageView imageView, Object url) {
        // The view's own context is used, so imageView must not be null here even though the
        // delegate checks it.
        loadImage(imageView.getContext(), imageView, url);
    }

    public static void loadImageWithPlaceholder(ImageView imageView, Object url, int placeHolderId) {
        loadImageWithPlaceholder(imageView.getContext(), imageView, url, placeHolderId);
    }

    public static void loadImageWithPlaceholderAndError(ImageView imageView, Object url,
                                                        int placeHolderId, int errorId) {
        loadImageWithPlaceholderAndError(imageView.getContext(), imageView, url, placeHolderId, errorId);
    }

    /**
     * gif图片先获取文件再显示，其它图片直接加载
     */
    public static void loadImageOrGif(Context context, String url, final ImageView imageView) {
        if (context != null) {
            // url must not be null; only a lowercase .gif suffix takes the download path.
            if (url.endsWith(".gif")) {
                // The GIF is fetched as a file with default options and set on the view by file
                // URI, bypassing placeholder and image-mode check; a failed download leaves the
                // view unchanged.
                downloadFile(context, url, null, new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        imageView.setImageURI(Uri.fromFile(resource));
                    }
                });
            } else {
                // Other images go through the settings-aware loadImage with the default
                // placeholder.
                loadImage(context, imageView, url);
            }
        }
    }


    /**
     * 获取位图实现的回调
     * <p/>
     * onBitmapReady 真正的回调
     * onDrawableReady 加载失败时的回调
     */
    public static abstract class OnGetBitmap {
        /**
         * @return boolean 如果被消费返回true，否则返回false
         */
        public boolean onBitmapReady(Bitmap bitmap) {
            // Default reports the bitmap as not consumed; subclasses override this to receive the
            // bitmap.
            return false;
        }

        /**
         * Required override; fetchBitmap calls it when the load fails.
         */
        public abstract boolean onDrawableReady(Drawable errorDrawable);
    }

    /**
     * Hook that receives the drawable request in loadImageCustomized before the request is
     * started.
     */
    public interface OnCustomImage {
        void customizeDrawableRequest(RequestBuilder<Drawable> requestBuilder);
    }

    /**
     * Hook that receives the bitmap request in loadFileAsBitmap before the request is started.
     */
    public interface OnCustomImageBitmap {
        void customizeBitmapRequest(RequestBuilder<Bitmap> requestBuilder);
    }

    /**
     * Optional download settings that buildOptions turns into Glide RequestOptions; a placeholder
     * of 0 and null format or strategy are simply not applied.
     */
    public static class ImageLoaderParam {
        public static int CACHE_OFF = 0;
        public static int CACHE_ON = 1;
        public static int DECODE_DEFAULT = 0;
        public static int DECODE_CUSTOM = 1;

        public DecodeFormat decodeFormat;
        public DiskCacheStrategy diskCacheStrategy;
        public int placeholderResId;

        /**
         * A non-null targetOptions is copied as is and this param's own fields are ignored. Only
         * with null does the result carry placeholderResId when non-zero and decodeFormat and
         * diskCacheStrategy when non-null; for example setPlaceholder(5) with both others null
         * yields options holding just placeholder 5.
         */
        public RequestOptions buildOptions(RequestOptions targetOptions) {
            RequestOptions result = new RequestOptions();
            if (targetOptions != null) {
                result.apply(targetOptions);
            } else {
                if (placeholderResId != 0) {
                    result.placeholder(placeholderResId);
                }
                if (decodeFormat != null) {
                    result.format(decodeFormat);
                }
                if (diskCacheStrategy != null) {
                    result.diskCacheStrategy(diskCacheStrategy);
                }
            }

            return result;
        }

        /**
         * @param placeholderResId 占位图id
         * @return ImageLoaderParam
         */
        public ImageLoaderParam setPlaceholder(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            // Returns this so setters can be chained.
            return this;
        }

    }
}
