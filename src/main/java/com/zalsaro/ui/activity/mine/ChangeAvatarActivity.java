/*
 * Lets the user change their avatar, either by tapping one of the server's default avatars or by
 * uploading a photo from the gallery or camera. The integer given to HttpHelper comes back as
 * status in onJsonResult: 0 loads the default list, 1 is a photo upload, and 2 is the
 * user/changeAvatar call. Status 2 saves the returned user info and closes the screen. A photo
 * goes through onImageSelected, which re-saves it as a JPEG at a fixed cache path and uploads it.
 * The upload's reply then triggers the change request using the returned file name.
 * onRequestFinish deletes the temporary file.
 */
package com.zalsaro.ui.activity.mine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChangeAvatarActivity extends CommonActivity implements View.OnClickListener, HttpHelper.HttpListener {

	/**
	 * Fixed name in the cache directory, so each new photo overwrites the previous temporary file.
	 */
	private static final String avatarPath = HSApplication.getCachePath() + "avatar.jpg";
	private RecyclerView recyclerView;
	private Button chooseButton;
	private Button takePhotoButton;
	private BaseQuickAdapter<JsonObject, BaseViewHolder> avatarAdapter;
	/**
	 * Path returned by compressAndSave, or null when that failed. deleteTempFile relies on it.
	 */
	private String avatarFile;
	/**
	 * Rebuilt with the file_name of every default avatar each time a non-empty list loads.
	 */
	private ArrayList<String> fileNames;

    /**
     * 压缩上传的头像并存储到本地
     *
     * @param filePath
     */
	private String compressAndSave(String filePath){
        // Utils.decodeBitmap is given -1 and a 1000 by 1000 bound. A null bitmap ends the method
        // with a toast and a null return.
        Bitmap photo = Utils.decodeBitmap(filePath, -1, 1000, 1000);
        if(photo==null){
            CustomToast.show("图片压缩错误");
            return null;
        }else{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The cache path is written only when external storage is mounted. Otherwise the user
            // sees the no-sdcard toast and null is returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(avatarPath);
                    // Quality 100, so any size reduction comes from the decode bound rather than
                    // the JPEG encoder.
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                CustomToast.show(getString(R.string.no_sdcard_toast));
                return null;
            }
            // Every failure path above returns null, and onImageSelected reports null as an
            // image-size failure.
            return avatarPath;
        }
    }

    /**
     * 上传图片
     *
     * @param filePath
     */
    private void uploadFile(String filePath) {
        UrlHelper url = new UrlHelper("file/upload");
        // Code 1 routes the upload reply to the status==1 branch, which then issues the change
        // request.
        HttpHelper helper = new HttpHelper(1, this);
        helper.execute(url, filePath, this);
    }

    /**
     * 获取默认头像
     */
    private void requestDefaultAvatars() {
        UrlHelper url = new UrlHelper("user/defaultAvatar");
        // Code 0 routes the reply to the status==0 branch, which fills the grid through
        // onDataLoaded.
        HttpHelper helper = new HttpHelper(0, this);
        helper.execute(url, this);
    }

    /**
     * 删除临时压缩的头像文件
     */
    private void deleteTempFile(){
        // Skips null or empty paths, for example when compression failed and left avatarFile null.
        if(!TextUtils.isEmpty(avatarFile)) {
            File file = new File(avatarFile);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

	@Override
	public int getLayoutId() {
		return R.layout.user_avatar_view;
	}

	@Override
	public void onJsonResult(JsonObject json, int status) {
        if(status == 0){
            CustomToast.show(json.get("msg"));
            onDataLoaded(json);
        }else if(status==1){
            CustomToast.show(json.get("msg"));
            // The change request uses the file_name from the upload's reply. It is therefore sent
            // only after the upload has produced a JSON result.
            UrlHelper url = new UrlHelper("user/changeAvatar");
            url.putParam("file_name", json.get("file_name"));
            HttpHelper httpHelper = new HttpHelper(2, this);
            httpHelper.execute(url, this);
        }else if(status == 2){
            // Both the photo path and the default-avatar path end here: the returned JSON is
            // stored as the user info, then the screen closes.
            HSApplication.saveUserInfo(json);
            CustomToast.show(json.get("msg"));
            finish();
        }
	}

    public void onImageSelected(String filePath) {
        if (filePath != null) {
            // Example: a camera photo is decoded within 1000 by 1000, re-saved as avatar.jpg in
            // the cache directory, and that path is uploaded.
            avatarFile = compressAndSave(filePath);
            if (avatarFile != null) {
                showLoading();
                uploadFile(avatarFile);
            } else {
                // avatarFile was just set to null, so this call does nothing and only the size
                // toast is shown.
                deleteTempFile();
                CustomToast.show(R.string.toast_image_upload_size);
            }
        }
    }

    @Override
    public boolean onRequestFinish(int mStatus) {
        // Runs after every request, so the temporary file is removed once the upload ends. Later
        // calls are harmless because exists() is checked first.
        deleteTempFile();
        onRefreshComplete();
        return false;
    }

    @Override
	public boolean onCachedJsonResult(JsonObject json, int status, boolean isChanged) {
		return false;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

    @Override
    public void onDataLoaded(JsonObject json) {
        // A null or empty reply leaves both the grid and fileNames as they were.
        if(json!=null && json.length()!=0) {
            fileNames = new ArrayList<>();
            List<JsonObject> list = json.getList();
            for(JsonObject obj:list){
                fileNames.add(obj.get("file_name"));
            }
            // Each item's file_name serves as both the image URL source and the value sent when
            // that item is tapped.
            avatarAdapter.setNewData(json.getList());
        }
    }

	public void openGallery() {
		GalleryFinal.openGallerySingle(1, new GalleryFinal.OnHanlderResultCallback() {
			@Override
			public void onHanlderFailure(int reqeustCode, String errorMsg) {
				CustomToast.show(errorMsg);
			}

			@Override
			public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
				// Single selection, so only the first result's path is used.
				ChangeAvatarActivity.this.onImageSelected(resultList.get(0).getPhotoPath());
			}
		});
	}

    @Override
    public void setLoading(boolean mLoading) {
        super.setLoading(mLoading);
        // Any loading trigger from the base class reloads the default avatar list.
        requestDefaultAvatars();
    }

    public void openCamera() {
		// GalleryFinal request codes (0 for camera, 1 for gallery) are separate from the
		// HttpHelper status codes.
		GalleryFinal.openCamera(0, new GalleryFinal.OnHanlderResultCallback() {
			@Override
			public void onHanlderFailure(int reqeustCode, String errorMsg) {
				CustomToast.show(errorMsg);
			}

			@Override
			public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
				ChangeAvatarActivity.this.onImageSelected(resultList.get(0).getPhotoPath());
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view == chooseButton) {
			openGallery();
		} else if (view == takePhotoButton) {
			openCamera();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_set_avatar);

        recyclerView = findViewById(R.id.rv_cover_list);
        chooseButton = findViewById(R.id.btn_chose_picture);
        chooseButton.setOnClickListener(this);
        takePhotoButton = findViewById(R.id.btn_take_photo);
        takePhotoButton.setOnClickListener(this);

        // Three-column grid of default avatars.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        avatarAdapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.gridview_item_avatar, null) {
            @Override
            protected void convert(BaseViewHolder helper, final JsonObject item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, final JsonObject item) {
                AppImageLoader.loadImageWithPlaceholder(getActivity(), (ImageView) helper.getView(R.id.default_avatar),
                        Utils.getFullUrl(item.get("file_name")),R.drawable.default_profile);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlHelper url = new UrlHelper("user/changeAvatar");
                        // A default avatar skips the upload step and is sent as default_name. Code
                        // 2 makes its reply follow the same save-and-close path as a photo change.
                        url.putParam("default_name",item.get("file_name"));
                        HttpHelper httpHelper = new HttpHelper(2, getActivity());
                        httpHelper.execute(url,ChangeAvatarActivity.this);
                    }
                });
            }
        };
        recyclerView.setAdapter(avatarAdapter);
        requestDefaultAvatars();
	}

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChangeAvatarActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChangeAvatarActivity");
        MobclickAgent.onResume(this);
    }

}
