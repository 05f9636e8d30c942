/*
 * Base for pages that attach up to nine pictures. Each picked picture is added to the list, saved
 * to the draft, shown in a four-column grid and uploaded at once. A successful upload marks the
 * picture loaded with the server's file_name, which getImages and getAttachments join for the
 * post. After each change the code calls saveDraft and refreshGrid to keep the list, the grid and
 * the draft in step, and uploading counts requests still open.
 */
package com.zalsaro.common;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yolanda.nohttp.Const;
import com.zalsaro.R;
import com.zalsaro.adapter.UploadPicAdapter;
import com.zalsaro.controller.BaseController;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that posts text with pictures: the pictures chosen in its grid (R.id.rv_upload_pic) are
 * uploaded at once to "file/upload", and the uploaded names are sent with the post. The pictures
 * are kept as a draft under the page's draft key until the post is sent.
 */
public abstract class CommonUploadActivity extends CommonActivity<BaseController> {

    /**
     * One cell of the grid: type 256 is the add button, 257 a picture.
     */
    public static class ImageInfo {
        public static final int TYPE_ADD = 256;
        public static final int TYPE_IMAGE = 257;

        public String path;
        /**
         * True once the server answered with a name, or when the draft held a non-empty name for
         * the picture.
         */
        public boolean loaded;
        public int type;
        /** the name the server gave the uploaded file */
        public String name;

        public ImageInfo(String path, int type) {
            this.path = path;
            this.type = type;
        }
    }

    private static final int REQUEST_PICK_IMAGE = 0x101;
    /**
     * At nine pictures refreshGrid drops the add cell, so no tenth picture can be picked from the
     * grid.
     */
    private static final int MAX_IMAGES = 9;

    private String draftKey;
    private final List<ImageInfo> images = new ArrayList<>();
    /**
     * A single add cell appended after the pictures by refreshGrid. It never enters images, so the
     * joins and the limit count pictures only.
     */
    private final ImageInfo addItem = new ImageInfo(null, ImageInfo.TYPE_ADD);
    private UploadPicAdapter adapter;
    /**
     * Raised before each request and lowered in onRequestFinish.
     */
    private int uploading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must be set before the draft is read. Subclasses that override initDraftKey take
        // effect here, inside their call to super.onCreate.
        initDraftKey();
        loadDraft();

        // Without this grid the draft pictures are still loaded and uploaded; only the display is
        // skipped.
        RecyclerView grid = (RecyclerView) findViewById(R.id.rv_upload_pic);
        if (grid != null) {
            adapter = new UploadPicAdapter(new ArrayList());
            grid.setLayoutManager(new GridLayoutManager(this, 4));
            adapter.bindToRecyclerView(grid);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                    ImageInfo info = (ImageInfo) a.getItem(position);
                    if (view.getId() == R.id.iv_pic_upload_add) {
                        pickImage();
                    } else if (view.getId() == R.id.iv_upload_close) {
                        images.remove(info);
                        saveDraft();
                        refreshGrid();
                    } else if (view.getId() == R.id.tv_upload_load && info != null && !info.loaded) {
                        upload(info);
                    }
                }
            });
            refreshGrid();
        }
        // Sends the draft pictures that have no server name yet.
        reload(false);
    }

    /**
     * Pages set their own key here; by default it is the page's class name.
     */
    public void initDraftKey() {
        // A page class named PostActivity gets the key "PostActivity_", and both draft rows are
        // stored under that prefix plus Const's path and attach suffixes.
        setDraftKey(getClass().getSimpleName() + "_");
    }

    public void setDraftKey(String draftKey) {
        this.draftKey = draftKey;
    }

    public void onRetry() {
    }

    /**
     * Uploads the pictures not yet uploaded; with all, every picture again.
     */
    public void reload(boolean all) {
        for (ImageInfo info : images) {
            // With all false, only unloaded pictures are sent. With all true, loaded ones are
            // uploaded again and take the new file_name.
            if (all || !info.loaded) {
                upload(info);
            }
        }
    }

    public boolean isUploading() {
        // True while any upload request has not yet reported finished.
        return uploading > 0;
    }

    /**
     * The uploaded names of the pictures, comma-separated.
     */
    public String getImages() {
        List<String> names = new ArrayList<>();
        for (ImageInfo info : images) {
            // An unloaded picture is left out rather than joined as an empty name. With none
            // loaded the result is "".
            if (info.type == ImageInfo.TYPE_IMAGE && info.loaded) {
                names.add(info.name);
            }
        }
        return TextUtils.join(",", names);
    }

    /**
     * The uploaded names of all attached files, comma-separated.
     */
    public String getAttachments() {
        List<String> names = new ArrayList<>();
        for (ImageInfo info : images) {
            // Only TYPE_IMAGE entries ever enter images, so this joins the same names as
            // getImages.
            if (info.loaded) {
                names.add(info.name);
            }
        }
        return TextUtils.join(",", names);
    }

    /**
     * After a post is sent: the pictures and their draft are dropped.
     */
    public void clearUploads() {
        images.clear();
        // Saving an empty list deletes both draft rows, because DraftCache.save removes a key when
        // given an empty value.
        saveDraft();
        refreshGrid();
    }

    public void showProgressDialog() {
        showProgress(true);
    }

    public void dismissProgressDialog() {
        dismissProgress();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, adds nothing.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null
                && data.getData() != null) {
            String path = pathOf(data.getData());
            if (!TextUtils.isEmpty(path)) {
                ImageInfo info = new ImageInfo(path, ImageInfo.TYPE_IMAGE);
                images.add(info);
                saveDraft();
                refreshGrid();
                // Added and drafted before the upload starts, so the picture stays in the draft
                // even if the upload fails.
                upload(info);
            }
        }
    }

    private String pathOf(Uri uri) {
        // A file URI carries its path directly; other URIs are looked up in MediaStore's DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            // An empty cursor gives null, and onActivityResult then skips the pick.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void upload(final ImageInfo info) {
        uploading++;
        new HttpHelper(this).execute(new UrlHelper("file/upload"), info.path, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int requestCode) {
                // Saving the draft here keeps the server name across a restart, so the picture is
                // not sent again.
                info.loaded = true;
                info.name = json.get("file_name");
                saveDraft();
                refreshGrid();
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
                CustomToast.show(json.get("msg"));
                return true;
            }

            @Override
            public boolean onRequestFinish(int requestCode) {
                // Lowered whenever HttpHelper reports the request finished, so isUploading falls
                // back without checking the result.
                uploading--;
                return false;
            }
        });
    }

    private void refreshGrid() {
        if (adapter != null) {
            // Works on a copy so the add cell goes into the grid's list and not into images.
            List<ImageInfo> cells = new ArrayList<>(images);
            if (images.size() < MAX_IMAGES) {
                cells.add(addItem);
            }
            adapter.setNewData(cells);
        }
    }

    /**
     * The draft holds the local paths and, for uploaded ones, the server names, in the same order.
     */
    private void saveDraft() {
        List<String> paths = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (ImageInfo info : images) {
            paths.add(info.path);
            // An unloaded picture keeps an empty entry, so the paths and names line up by index.
            names.add(info.loaded ? info.name : "");
        }
        // Joined by newlines. Two pictures with only the first uploaded save the names "a.jpg\n".
        DraftCache.save(draftKey + Const.DRAFT_KEY_PATH, TextUtils.join("\n", paths));
        DraftCache.save(draftKey + Const.DRAFT_KEY_ATTACH, TextUtils.join("\n", names));
    }

    private void loadDraft() {
        images.clear();
        String paths = DraftCache.load(draftKey + Const.DRAFT_KEY_PATH);
        if (TextUtils.isEmpty(paths)) {
            return;
        }
        String[] pathList = paths.split("\n");
        // Limit -1 keeps trailing empty entries, so "a.jpg\n" gives two names. A deleted names row
        // loads as "" and leaves every picture unloaded.
        String[] nameList = DraftCache.load(draftKey + Const.DRAFT_KEY_ATTACH).split("\n", -1);
        for (int i = 0; i < pathList.length; i++) {
            ImageInfo info = new ImageInfo(pathList[i], ImageInfo.TYPE_IMAGE);
            // A names list shorter than the paths leaves the extra pictures unloaded.
            info.name = i < nameList.length ? nameList[i] : "";
            // reload(false) in onCreate then uploads every picture without a saved name.
            info.loaded = !TextUtils.isEmpty(info.name);
            images.add(info);
        }
    }
}
