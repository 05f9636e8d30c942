/*
 * Hosts a SurfaceView that shows a live Camera preview. The view registers itself as the surface
 * holder's callback. setCamera binds a camera to the holder and starts the preview, and
 * surfaceCreated, surfaceChanged and surfaceDestroyed restart or stop that preview as the surface
 * appears, changes or goes away. The view owns the camera it is given: setCamera with another
 * instance, or with null, stops and releases the current one.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * 照相的Preview控件
 */

public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback{
    private Camera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    public CameraPreview(@NonNull Context context) {
        this(context,null);
    }

    public CameraPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CameraPreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        this.addView(surfaceView);
        surfaceHolder = surfaceView.getHolder();//得将SurfaceHolder的回调设为当前类
        surfaceHolder.addCallback(this);
    }
    //释放相机的资源
    private void releaseCamera(){
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 给SurfaceView的Holder中设置相机的参数：即SurfaceHolder接受的数据来自于camera
     */
    public void setCamera(Camera camera){
        // Passing the same instance returns early, so the active camera is not released and
        // rebound.
        if (this.camera == camera) return;
        releaseCamera();
        this.camera = camera;
        if (this.camera != null){
            try {
                //给SurfaceHolder设置数据来源为camera
                this.camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                // The error is only printed, and the preview is still started below.
                e.printStackTrace();
            }
            //开始preview
            this.camera.startPreview();
        }
    }

    /**
     * 系统回调
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //在surfaceChanged中进行显示camera拍摄到的内容
        //surface失效或者camera不存在的时候直接返回
        if (surfaceHolder.getSurface() == null || camera == null){
            return;
        }
        //先停止preview，再重新设置并启动
        camera.stopPreview();

        try{
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null){
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only stops the preview; the camera stays held and surfaceCreated restarts it when the
        // surface returns.
        if (camera != null){
            //停止预览
            camera.stopPreview();
        }
    }
}
