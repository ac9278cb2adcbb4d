/*
 * Shows a downloaded image whose children are polygon hot areas, and turns taps on those areas
 * into click callbacks. loadImage puts up a centred progress bar and disables touch, then hands
 * the image URL to ImageLoader together with an ImageLoadCallback. Touches are swallowed until
 * enableTouch switches them back on. On a down, each child polygon that contains the point, and
 * matches filterKey when one is set, is highlighted. On up or cancel the remembered child is
 * unhighlighted, and if the finger moved less than 12 px horizontally, its area id goes to the
 * click listener.
 */
package com.cyvavel.activity.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cyvavel.model.ImageInfo;
import com.cyvavel.util.AppUtils;
import com.cyvavel.util.ImageLoader;

import java.util.List;

/**
 * 自定义热点图片View
 */
public class HotAreaImageView extends FrameLayout {

    /**
     * 是否响应触控事件
     */
    boolean touchEnabled;

    /**
     * 上次触控点X坐标
     */
    private float downX;

    /**
     * 按下的热区块View引用
     */
    private HotAreaChildView pressedChild = null;

    /**
     * 热点筛选关键字
     */
    String filterKey;

    /**
     * 屏幕宽度
     */
    private int imageSize;

    /**
     * 热区项点击监听器
     */
    private HotAreaClickListener clickListener;

    private ImageLoader imageLoader;

    private ProgressBar loadingBar;

    Context context;

    //带两个参数的构造方法，必选
    public HotAreaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        imageLoader = new ImageLoader(context);

        // 获取屏幕宽度
        imageSize = AppUtils.getScreenWidth(context);
    }

    /**
     * 判断点是否在填充区域内
     *
     * @param point
     * @param region
     * @return
     */
    private static boolean pointInPolygon(PointF point, List region) {
        // This is a ray cast to the right: it counts how many polygon edges cross the horizontal
        // line through the point on its right side, and an odd count means inside.
        int crosses = 0;
        for (int i = 0; i < region.size(); i++) {
            PointF p1 = (PointF) region.get(i);
            // The modulo wraps the last vertex back to the first, which closes the polygon. An
            // empty list has no edges, so the method returns false.
            PointF p2 = (PointF) region.get((i + 1) % region.size());
            // Horizontal edges are skipped. The half-open y range counts a vertex shared by two
            // edges only once.
            if ((p1.y != p2.y) &&
                    (!(point.y < Math.min(p1.y, p2.y))) && (!(point.y >= Math.max(p1.y, p2.y)))) {
                // x is where the edge meets the point's horizontal line, so only crossings to the
                // right of the point are counted.
                double x = (double) (point.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;
                if (x > point.x) {
                    crosses += 1;
                }
            }
        }
        // For example, take the square (0,0),(10,0),(10,10),(0,10) and the point (5,5). The right
        // edge crosses at x=10, which is greater than 5. The left edge crosses at x=0, which is
        // not. Both horizontal edges are skipped, so 1 crossing means inside.
        return crosses % 2 == 1;
    }

    /**
     * 允许响应触控事件
     *
     * @param view
     */
    static void enableTouch(HotAreaImageView view) {
        view.touchEnabled = true;
    }

    /**
     * 显示进度条
     */
    public final void showLoading() {
        // Touch stays off while loading, which also keeps onTouchEvent from casting the progress
        // bar to a hot-area child.
        touchEnabled = false;
        setBackgroundDrawable(null);
        removeAllViews();
        loadingBar = new ProgressBar(context);
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the bar sits in the middle at its
        // natural size.
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        localLayoutParams.gravity = 17;
        addView(loadingBar, localLayoutParams);
    }

    /**
     * 设置热区项点击监听器
     * @param clickListener
     */
    public final void setClickListener(HotAreaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 加载图片，下载图片
     *
     * @param imageInfo
     * @param filterKey
     */
    public final void loadImage(ImageInfo imageInfo, String filterKey) {
        // hideLoading does not reset loadingBar to null, so only the first load in this view's
        // life goes through showLoading.
        if (loadingBar == null) {
            showLoading();
        }
        // imageSize is the screen width, and half of it is passed to the loader.
        imageLoader.load(imageInfo.getUrl(), imageSize / 2, new ImageLoadCallback(this, imageInfo, filterKey), true);
    }

    public final void hideLoading() {
        if (loadingBar != null){
        	removeView(loadingBar);
        }
    }

    /**
     * 触摸事件
     * @param paramMotionEvent
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // While touch is disabled, every event is consumed and ignored.
        if (!this.touchEnabled) {
            return true;
        }
        switch (paramMotionEvent.getAction()) {
            default:
                return super.onTouchEvent(paramMotionEvent);
            case MotionEvent.ACTION_DOWN:
                this.downX = paramMotionEvent.getX();
                PointF localPointF = new PointF();
                localPointF.set(this.downX, paramMotionEvent.getY());
                int i = 0;
                while (true) {
                    if (i >= getChildCount())
                        break;
                    // Every child is expected to be a HotAreaChildView at this point.
                    HotAreaChildView localHotAreaChildView = (HotAreaChildView) getChildAt(i);
                    if ((pointInPolygon(localPointF, localHotAreaChildView.getPoints())) && ((AppUtils.isEmpty(filterKey)) || (filterKey.equals(localHotAreaChildView.getAreaId())))) {
                        localHotAreaChildView.setHighlight(80);
                        localHotAreaChildView.invalidate();
                        // If several polygons contain the point, each one is highlighted, and the
                        // last one in child order is remembered.
                        this.pressedChild = localHotAreaChildView;
                    }
                    i += 1;
                    continue;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.pressedChild != null) {
                    this.pressedChild.setHighlight(0);
                    this.pressedChild.invalidate();
                    // For example, a down at x=100 and an up at 108 differ by 8 and fire a click,
                    // while an up at 115 differs by 15 and does not. Cancel is handled like up,
                    // and clickListener must be set by then.
                    if (Math.abs(this.downX - paramMotionEvent.getX()) < 12.0F) {
                        this.clickListener.onHotAreaClick(this.pressedChild.getAreaId());
                    }
                    this.pressedChild = null;
                }
                break;

        }
        // Down, up and cancel are consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }


}
