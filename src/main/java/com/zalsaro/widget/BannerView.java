/*
 * Shows a horizontally paged carousel that switches pages on its own. The pages are either local
 * drawable ids or banner data items, and each data item's "image" field is loaded as a remote
 * image. The adapter reports Integer.MAX_VALUE items and maps each position to a real page with
 * position % pageCount. Paging starts near position 200 so the user can swipe in both directions.
 * A Handler reposts autoPlayRunnable after each switch, with the delay taken from updateTimes or
 * intervalMillis; dragging cancels the timer, going idle after a drag restarts it, and attaching
 * or detaching the view starts or stops it. Pages exist only after setImageResources or
 * setDataList sets pageCount and the adapter, and an optional row of dots follows the selected
 * page.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;

import java.util.List;

/**
 * 轮播图控件
 */
public class BannerView extends RelativeLayout {
    /**
     * Cleared when a drag starts and set again on the next idle state, so only a drag, not an
     * automatic switch, makes the idle state reschedule the timer.
     */
    private boolean playEnabled = true;         // 自动轮播标记位
    private boolean showIndicator;              // 是否显示指示器
    /**
     * Width divided by height; 0 or less makes onMeasure keep the height spec it was given.
     */
    private float aspectRatio;                  // 默认的宽高比
    private int indicatorSize;                  // 指示符的大小
    private int indicatorHeight;
    private int indicatorBackgroundColor;
    private int defaultImageRes;                // 用于显示图片加载时使用的本地图片id
    /**
     * Default delay in milliseconds, also used when an updateTimes entry is 0 or negative.
     */
    private int intervalMillis;                 // 自动轮播切换间隔毫秒
    /**
     * Number of real pages; each adapter position and dot index is reduced modulo this value.
     */
    private int pageCount;                      // 页面数量
    /**
     * Used as dp for the indicator's bottom margin but as raw pixels when shaping the curve in
     * dispatchDraw.
     */
    private int arcHeight = 10;                 // 弧形高度
    /**
     * Last adapter position reported by onPageSelected (not a page index); the auto-play step
     * advances from it.
     */
    private int currentPosition;                // 当前显示位置
    /**
     * Only the value 1 turns on the curved bottom edge in dispatchDraw.
     */
    private int bannerType;                       // banner类型 1:曲线型

    private List<Integer> imageResources;             // 本地图片资源
    private List<JsonObject> dataList;          // 轮播数据
    /**
     * Per-page delays in milliseconds, picked by current item modulo the list size; null or empty
     * falls back to intervalMillis.
     */
    private List<Integer> updateTimes;

    private Paint paint;
    private LinearLayout indicatorLayout;
    private ViewPager viewPager;
    private Context context;
    private onItemClickListener itemClickListener;
    private Handler handler;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before initViews because it needs showIndicator, indicatorHeight and
     * indicatorBackgroundColor, and it reads the context field, so that field is stored first.
     */
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        this.context = context;
        handler = new Handler();
        initViews();
    }

    /**
     * 初始化属性
     *
     * @param context context
     * @param attrs   attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Values are read by raw index into the BannerView styleable array, and each call gives
        // the default used when that attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        // 默认宽高比
        aspectRatio = typedArray.getFloat(0, 0);
        // 默认没有图片时的本地图片
        defaultImageRes = typedArray.getResourceId(1, R.drawable.default_image);
        // 切换间隔时间
        intervalMillis = typedArray.getInt(2, 3000);
        showIndicator = typedArray.getBoolean(3, true);   // 是否显示指示器
        indicatorHeight = (int) typedArray.getDimension(4, Utils.dp2px(context, 20.0F));
        // Read as a resource id and later passed to setBackgroundResource, so it must name a color
        // or drawable resource, not a color value.
        indicatorBackgroundColor = typedArray.getResourceId(5, R.color.white_alpha00);
        indicatorSize = (int) typedArray.getDimension(6, Utils.dp2px(context, 5.0F));
        typedArray.recycle();
    }

    /**
     * 初始化View
     */
    private void initViews() {

        viewPager = new ViewPager(context);
        viewPager.setBackground(new ColorDrawable(0xffffffff));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // indicatorLayout exists only when showIndicator is true, so this check also
                // guards against a null layout; with 3 pages, position 203 lights dot 203 % 3 = 2.
                if (showIndicator) {
                    for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                        indicatorLayout.getChildAt(i).setSelected(false);
                    }
                    indicatorLayout.getChildAt(position % pageCount).setSelected(true);
                }
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only dragging and idle are handled; the settling state changes nothing.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // You have to cancel runnable when banner is moving
                        handler.removeCallbacks(autoPlayRunnable);
                        // Marks that a drag interrupted auto-play so the later idle state knows it
                        // must schedule again.
                        playEnabled = false;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (!playEnabled) {
                            playEnabled = true;
                            // Restart loop of viewPager
                            scheduleNext();
                        }
                }
            }
        });
        // The pager wraps its content height; the banner's real height comes from the aspect ratio
        // in onMeasure.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (showIndicator) {
            indicatorLayout = new LinearLayout(context);
            indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
            indicatorLayout.setGravity(Gravity.CENTER);
            indicatorLayout.setBackgroundResource(indicatorBackgroundColor);

            LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight);
            // Lifts the dots above the bottom band by the arc height plus 4 dp.
            indicatorParams.bottomMargin = Utils.dp2px(context, arcHeight + 4);
            indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(indicatorLayout, indicatorParams);
        }
    }

    /**
     * 初始化pageAdapter
     */
    private void initAdapter() {
        // Dots are rebuilt before the adapter is set, so onPageSelected finds one child for each
        // page.
        if (showIndicator) {
            buildIndicators();
        }
        // select中间位置，使用户认为是可以向两侧无限滚动
        viewPager.setAdapter(new MyViewPageAdapter());
        // 200 - 200 % pageCount is the largest multiple of pageCount not above 200, so the first
        // page shown maps to index 0: with 3 pages, 200 % 3 = 2 gives item 198, and 198 % 3 = 0.
        viewPager.setCurrentItem(200 - 200 % pageCount);
        // Clears any pending step so that repeated data calls leave only one timer running.
        handler.removeCallbacks(autoPlayRunnable);
        scheduleNext();
    }

    /**
     * 轮播View的每个页面适配器
     */
    private class MyViewPageAdapter extends PagerAdapter {

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final int getCount() {
            // The huge count lets swiping go on almost endlessly in either direction from the
            // start position near 200.
            return Integer.MAX_VALUE;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, final int position) {
            // A new view is built for each position and shows defaultImageRes until the loader
            // replaces it.
            ClipGifImageview imageView = new ClipGifImageview(container.getContext());
            imageView.setImageResource(defaultImageRes);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A null dataList means local mode set by setImageResources; these pages get no click
            // listener.
            if (dataList == null) {
                imageView.setImageResource(imageResources.get(position % pageCount));
                container.addView(imageView);
                return imageView;
            }
            final JsonObject item = dataList.get(position % pageCount);
            String image = item.get("image");
            // The remote image loads if either check allows it; otherwise a fixed placeholder is
            // shown.
            if (Utils.isImageLoadAllowed() || HSApplication.isImageModeEnabled()) {
                AppImageLoader.loadImageOrGif(getContext(), image, imageView);
            } else {
                imageView.setImageResource(R.drawable.no_image_mode);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The listener gets the real page index, not the adapter position, plus
                        // the item's "action" and "action_url" fields.
                        itemClickListener.onClick(v, position % pageCount,
                                item.get("action"), item.get("action_url"), item);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }
    }

    /**
     * 构建指示器
     */
    private void buildIndicators() {
        // Clears old dots so that a new data set does not add to them.
        if (indicatorLayout.getChildCount() > 0) {
            indicatorLayout.removeAllViews();
        }
        int indicatorMargin = Utils.dp2px(context, 5.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
        params.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
        for (int i = 0; i < pageCount; i++) {
            View indicatorView = new View(context);
            indicatorView.setBackgroundResource(R.drawable.indicator_selector);
            // currentPosition is an adapter position, so it matches a dot index only while it is
            // below pageCount, as it is at 0 before any page is selected.
            if (i == currentPosition) {
                indicatorView.setSelected(true);
            } else {
                indicatorView.setSelected(false);
            }
            indicatorLayout.addView(indicatorView, params);
        }
    }


    // 上一次触摸点的坐标
    int lastX = 0;
    int lastY = 0;

    /**
     * 修复viewpager 上下滚动有左右滑动bug
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY are stored after every event, including ACTION_DOWN, so the
                // first move is measured from the touch-down point.
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // If the finger moves more vertically than horizontally, the parent may take over
                // the gesture, for example for vertical scrolling.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    // 竖向滑动时允许父容器拦截事件
                    requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        // The event is always passed on, whatever the direction.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 特殊需求的绘制
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // With type 1, children draw into a saved layer; the path is then filled white with
        // SRC_ATOP, so white appears only where children drew, and the layer is composited back.
        if (bannerType == 1) {
            //背景色
            paint.setColor(Color.WHITE);
            //保存重叠图层
            int layerNum = canvas.saveLayer(0, 0,
                    this.getWidth(), this.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            //要绘制的图形区域
            Path path = new Path();
            path.moveTo(0, this.getHeight());
            // The control point sits 2 * arcHeight above the bottom, so the curve's peak rises
            // arcHeight pixels; with 10, the band is 10 px high at the middle.
            path.quadTo(getWidth() / 2 - 10, this.getHeight() - 2 * arcHeight, this.getWidth(), this.getHeight());
            path.close();
            //用目标图处理原图像
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawPath(path, paint);
            //最终将原图像和目标图像绘制上去
            canvas.restoreToCount(layerNum);
            paint.setXfermode(null);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * 显示时开启自动轮播
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the timer on attach; onDetachedFromWindow stops it so no step is posted while the
        // view is detached.
        setPlayMode(true);
    }

    /**
     * 移除时停止自动轮播
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPlayMode(false);
    }


    /**
     * 轮播图片适配宽高比
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With aspectRatio 2 and a width of 1080, the height is forced to exactly 540.
        super.onMeasure(widthMeasureSpec, aspectRatio > 0 ? MeasureSpec.makeMeasureSpec(
                (int) (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio),   // 根据自定义宽高比来计算宽高
                MeasureSpec.EXACTLY) : heightMeasureSpec);                      // 如果比例为0则使用原始高度
    }

    /**
     * 设置允许自动轮播
     */
    public void setPlayMode(boolean playMode) {
        // Both branches remove the pending runnable first, so at most one step is ever queued.
        if (playMode) {
            handler.removeCallbacks(autoPlayRunnable);
            scheduleNext();
        } else {
            handler.removeCallbacks(autoPlayRunnable);
        }
    }

    /**
     * 定时切换图片
     */
    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Cancels any other queued step before moving, so manual and timed paths cannot both
            // advance.
            setPlayMode(false);
            viewPager.setCurrentItem(currentPosition + 1);
            scheduleNext();
        }
    };


    /**
     * 安排切换的时间
     */
    private void scheduleNext() {
        // The index is the current item modulo the list size: with times [2000, 0, 5000] and item
        // 199, 199 % 3 = 1 picks 0, so intervalMillis is used.
        if (updateTimes != null && updateTimes.size() > 0) {
            // 按当前页取对应的切换间隔
            int time = updateTimes.get(viewPager.getCurrentItem() % updateTimes.size());
            handler.postDelayed(autoPlayRunnable, time <= 0 ? intervalMillis : time);
        } else {
            handler.postDelayed(autoPlayRunnable, intervalMillis);
        }
    }

    /**
     * 设置宽高比
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Replaces the view's layout params with LinearLayout params, whose height comes from
        // Utils.heightForRatio.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置banner 容器的长度
        params.height = Utils.heightForRatio(getContext(), aspectRatio);
        this.setLayoutParams(params);
    }

    public void setBannerArcHeight(int height) {
        this.arcHeight = height;
    }

    public void setBannerType(int type) {
        this.bannerType = type;
    }

    /**
     * 设置本地图片资源集合
     */
    public void setImageResources(List<Integer> images) {
        // A null or empty list throws a RuntimeException before any state changes.
        if (images == null || images.size() == 0) {
            throw new RuntimeException("\u56fe\u7247\u8d44\u6e90\u4e3a\u7a7a");
        }
        // The local images become the pages, in place of any banner data.
        imageResources = images;
        pageCount = images.size();
        dataList = null;
        initAdapter();
    }

    /**
     * 设置图片集合
     */

    public void setDataList(List<JsonObject> dataList) {
        // Empty data leaves the current pages and adapter as they are and only changes the layout
        // params through setAspectRatio(0).
        if (dataList == null || dataList.size() == 0) {
            //设置宽高为0
            setAspectRatio(0);
        } else {
            this.dataList = dataList;
            pageCount = dataList.size();
            initAdapter();
        }
    }

    public void setUpdateTime(List<Integer> times) {
        // The first list passed in is kept by reference; later calls clear that same list and copy
        // the new entries into it.
        if (updateTimes != null) {
            updateTimes.clear();
            updateTimes.addAll(times);
        } else {
            updateTimes = times;
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * position is the real page index, from 0 to pageCount - 1.
     */
    public interface onItemClickListener {
        void onClick(View view, int position, String action, String actionUrl, JsonObject bannerInfo);
    }
}
