/*
 * Shows one image full screen with an optional caption, configured through the arguments that
 * newInstance builds. onCreateView first displays a local copy (an SD-card cache file or a
 * camera/gallery path) or else the URL itself. It then checks the image cache directory for a
 * downloaded copy of the full-size or plain URL and loads it at once if found. Otherwise it queues
 * a NoHttp download whose finished file replaces the image. A tap on the image without dragging
 * finishes the host activity, and the caption follows textVisible.
 */
package com.zalsaro.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.common.wrapper.Md5FileNameGenerator;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.ImageTouchView;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.Const;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;

import java.io.File;

public class FullImageFragment extends CommonFragment {
  private ProgressBar progressBar;

  /**
   * Packs the five values into the argument bundle that onCreateView reads; url is treated as a
   * local file path when image_from_camera_or_gallery is true.
   */
  public static FullImageFragment newInstance(
      String url,
      String summary,
      boolean hasLargeImage,
      boolean image_in_sd,
      boolean image_from_camera_or_gallery) {
    FullImageFragment fragment = new FullImageFragment();
    Bundle bundle = new Bundle();
    bundle.putString("image_urls", url);
    bundle.putString("image_summary", summary);
    bundle.putBoolean("has_large_image", hasLargeImage);
    bundle.putBoolean("image_in_sd", image_in_sd);
    bundle.putBoolean("image_from_camera_or_gallery", image_from_camera_or_gallery);
    fragment.setArguments(bundle);
    return fragment;
  }

  private Bitmap bitmap;
  private View textLayout;

  /**
   * Touch-down position, kept between the down and up events of one gesture to measure how far the
   * finger moved.
   */
  private float downX = 0.0F, downY = 0.0F;

  /**
   * Once the view exists, this flag alone decides the caption's visibility; it starts false, so
   * the caption stays hidden until setTextVisible(true).
   */
  private boolean textVisible = false;


  private void updateTextVisibility() {
    // textLayout is null before onCreateView and stays null when the url is empty. In that case
    // the flag is only stored, and onCreateView applies it later if the url is non-empty.
    if (textLayout != null) {
      textLayout.setVisibility(textVisible ? View.VISIBLE : View.GONE);
    }
  }

  public void setTextVisible(boolean textVisible) {
    this.textVisible = textVisible;
    updateTextVisibility();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.full_image_fragment, container, false);
    Bundle bundle = getArguments();
    final boolean hasLargeImage = bundle.getBoolean("has_large_image", false);
    boolean image_in_sd = bundle.getBoolean("image_in_sd", false);
    boolean image_from_camera_or_gallery = bundle.getBoolean("image_from_camera_or_gallery", false);

    TextView textView = (TextView) root.findViewById(R.id.summary);
    progressBar = (ProgressBar) root.findViewById(R.id.progress);
    textView.setText(bundle.getString("image_summary"));
    final ImageTouchView imageTouchView = (ImageTouchView) root.findViewById(R.id.image);
    final String url = bundle.getString("image_urls");
    // With an empty url nothing is loaded and no listeners or caption state are set up; the root
    // is returned as inflated.
    if (!TextUtils.isEmpty(url)) {
      File targetFile = null;
      // image_in_sd takes precedence over image_from_camera_or_gallery. The cached name is derived
      // from the url, and a missing file falls back to loading the url directly.
      if (image_in_sd) {
        targetFile = new File(Utils.getImageCacheDir() + Utils.getCacheName(url) + Const.LATEX_EXTENTION);
      } else if (image_from_camera_or_gallery) {
        targetFile = new File(url);
      }
      if (targetFile != null && targetFile.exists()) {
        AppImageLoader.loadFile(getHostActivity(), imageTouchView, targetFile);
      } else {
        AppImageLoader.loadImage(getHostActivity(), imageTouchView, url);
      }
      // show loading when download image
      String tmp = "";
      if (!TextUtils.isEmpty(url)) {
        tmp = Utils.getFullUrl(url);
      }
      // Without a large version, the plain url is downloaded instead of getFullUrl(url).
      if (!hasLargeImage) {
        tmp = url;
      }
      // Example: hasLargeImage true downloads getFullUrl(url), while false downloads url itself.
      // The cache file is named from this download URL, so a file saved on an earlier visit is
      // found below and loaded without a new request.
      final String urlForDownload = tmp;
      String fileName = Md5FileNameGenerator.getInstance().generateFileName(urlForDownload);
      File downloadTargetFile = new File(Utils.getImageCacheDir(), fileName);
      if (downloadTargetFile.exists()) {
        AppImageLoader.loadFile(getHostActivity(), imageTouchView, downloadTargetFile);
      } else {
        // The download is saved to the same cache directory and file name checked above, which
        // lets a later open take the exists branch.
        DownloadRequest request = NoHttp.createDownloadRequest(urlForDownload, downloadTargetFile.getParent(), fileName, true, false);
        NoHttp.getDownloadQueueInstance().add(1, request, new DownloadListener() {
          @Override
          public void onDownloadError(int what, Exception exception) {
            hideProgress();
            if (hasLargeImage) {
            }
          }

          @Override
          public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            showLoadingDialog();
          }

          @Override
          public void onProgress(int what, int progress, long fileCount) {

          }

          @Override
          public void onFinish(int what, String filePath) {
            hideProgress();
            // The download can outlive the fragment; this check keeps a finished download from
            // loading into a fragment no longer attached to its activity.
            if (isAdded()) {
              AppImageLoader.loadFile(getHostActivity(), imageTouchView, new File(filePath));
            }
          }

          @Override
          public void onCancel(int what) {
            hideProgress();
          }
        });
      }
      // a tap (press and release without moving) closes the activity
      imageTouchView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent evt) {
          float nowX, nowY, distX, distY;
          switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
              downX = evt.getX();
              downY = evt.getY();
              break;
            case MotionEvent.ACTION_UP:
              nowX = evt.getX();
              nowY = evt.getY();
              distX = Math.abs(downX - nowX);
              distY = Math.abs(downY - nowY);
              // Both axes must move under 20 pixels. Down at (100, 100) and up at (110, 115)
              // closes the activity; up at (130, 100) does not.
              if (distX < 20 && distY < 20) {
                // textLayout is assigned further down in onCreateView, but this only runs on a
                // later touch, by which time it is set.
                textLayout.playSoundEffect(SoundEffectConstants.CLICK);
                getActivity().finish();
              }
              break;
          }
          // Returning false lets the image view still handle every event itself, so this listener
          // only observes gestures.
          return false;
        }
      });
      textLayout = root.findViewById(R.id.text_layout);
      // Set from whether a summary exists, but updateTextVisibility below then overrides it with
      // textVisible.
      textLayout.setVisibility(TextUtils.isEmpty(bundle.getString("image_summary")) ? View.GONE : View.VISIBLE);
      textLayout.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Every touch on the caption area is consumed here, so it is not reported as unhandled
          // and passed on.
          return true;
        }
      });

      updateTextVisibility();
    }
    return root;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
      bitmap = null;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("FullImageFragment");
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with onPageEnd in onPause under the same page name.
    MobclickAgent.onPageStart("FullImageFragment");
  }
}
