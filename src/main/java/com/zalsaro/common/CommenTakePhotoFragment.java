/*
 * Fragment base that gives subclasses a TakePhoto instance and forwards its lifecycle, activity
 * results and permission results to it. getTakePhoto builds the instance on first use behind
 * TakePhotoInvocationHandler, which asks invoke for permission before guarded calls. When invoke
 * gets WAIT it keeps the pending call in invokeParam, and onRequestPermissionsResult later hands
 * it to PermissionManager.handlePermissionsResult. The three take callbacks are empty, for
 * subclasses to override.
 */
package com.zalsaro.common;

import android.content.Intent;
import android.os.Bundle;

import com.zalsaro.controller.BaseController;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoFragment;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * des:TakePhotoFragment
 */
public class CommenTakePhotoFragment<P extends BaseController> extends CommonFragment<P> implements TakePhoto.TakeResultListener, InvokeListener {
    /**获得照片的基类*/
    private TakePhoto takePhoto;
    /**调用照片处理*/
    private InvokeParam invokeParam;
    /**日志标记*/
    private static final String TAG = TakePhotoFragment.class.getName();

    /**
     * Lazily creates the TakePhoto instance, wrapped by the permission invocation handler.
     */
    public TakePhoto getTakePhoto() {
        // This fragment is both the host and the result listener of the TakePhotoImpl.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Only WAIT stores the call; other types are just returned to the handler.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first, so TakePhoto handles camera or gallery results before the base class.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creates the instance here if needed and gives it the saved state.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a permission type; invokeParam is still null if no WAIT was
        // seen.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this.getActivity(), type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its state into the same bundle.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
