/*
 * Shows a draggable grid of upload images in which each CommonUploadActivity.ImageInfo is either
 * an add button or a picture, chosen by its type field through the multi-type delegate. Picture
 * cells show a loading label until info.loaded is true, and they report taps on that label and on
 * the close icon to the child click listener. The add cell reports its own taps the same way. Both
 * kinds of cell are made square, with the height set to the laid-out width.
 */
package com.zalsaro.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zalsaro.R;
import com.zalsaro.common.CommonUploadActivity;
import com.zalsaro.common.wrapper.AppImageLoader;

import java.io.File;
import java.util.List;

public class UploadPicAdapter extends BaseItemDraggableAdapter {

    public UploadPicAdapter(List data) {
        super(data);
        // The delegate reads the item type straight from ImageInfo.type, so each item's type must
        // be one of the two values registered below.
        setMultiTypeDelegate(new MultiTypeDelegate<CommonUploadActivity.ImageInfo>() {
            @Override
            protected int getItemType(CommonUploadActivity.ImageInfo s) {
                return itemTypeOf(s);
            }

            protected int itemTypeOf(CommonUploadActivity.ImageInfo itemData) {
                return itemData.type;
            }
        });
        // 256: add button, 257: picture
        getMultiTypeDelegate().registerItemType(256, R.layout.item_upload_add)
                .registerItemType(257, R.layout.item_pic_upload_nine);
    }

    protected void bindItem(BaseViewHolder holder, final CommonUploadActivity.ImageInfo info) {
        if(info.type == 257){
            holder
                    .setGone(R.id.tv_upload_load, !info.loaded)
                    .setText(R.id.tv_upload_load,info.loaded ? "" : "加载...")
                    .addOnClickListener(R.id.tv_upload_load)
                    .addOnClickListener(R.id.iv_upload_close);

            final View picView = holder.getView(R.id.iv_upload_item);
            // Posting defers the work until the view has been laid out, so getWidth returns the
            // real cell width. The height is then set equal to that width, which makes the cell
            // square.
            picView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = picView.getLayoutParams();
                    params.height = picView.getWidth();
                    picView.setLayoutParams(params);

                    // Paths beginning with http, including https, load as remote images. Any other
                    // path is treated as a local file.
                    if(info.path.startsWith("http")){

                        AppImageLoader.loadImageWithPlaceholder(mContext,(ImageView)picView,info.path, R.drawable.default_image);
                    }else{
                        AppImageLoader.loadFileAsBitmap(mContext, (ImageView) picView, new File(info.path), R.drawable.default_image,
                                new AppImageLoader.OnCustomImageBitmap() {
                                    @Override
                                    public void customizeBitmapRequest(RequestBuilder<Bitmap> requestBuilder) {
                                        // Skipping the disk cache and signing the request with the
                                        // current time gives each bind a new cache key. A file
                                        // changed at the same path is therefore read again rather
                                        // than shown from the cache.
                                        requestBuilder.apply(new RequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .signature(new ObjectKey(System.currentTimeMillis())));
                                    }
                                });
                    }
                }
            });
        }else if(info.type == 256){
            final View picView = holder.getView(R.id.iv_pic_upload_add);
            picView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = picView.getLayoutParams();
                    params.height = picView.getWidth();
                    picView.setLayoutParams(params);
                }
            });
            holder.addOnClickListener(R.id.iv_pic_upload_add);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (CommonUploadActivity.ImageInfo) item);
    }

}
