/*
 * Shows a downloaded page image as this view's background and puts one transparent CoverView child
 * over each polygon area of that page. A tap inside an area is reported to the callback with that
 * area's news id. setPdfImage loads the bitmap asynchronously, rebuilds the child overlays and
 * only then sets loadComplete, so onTouchEvent does nothing with touches until a load has
 * succeeded. On touch down the point is tested against each child's vertices. The matched overlay
 * stays darkened in selectView until up or cancel, and doAction fires only if the finger stayed
 * within 12 pixels.
 */
package com.cyvavel.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvavel.entry.Area;
import com.cyvavel.entry.PaperImage;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class HotAreaImageView extends FrameLayout {
	/**
	 * Paint alpha on the 0 to 255 scale: 80 gives a translucent dark gray over a pressed area, and
	 * 0 leaves the area invisible.
	 */
	private static final int ALPHA_CLICKED = 80;
	private static final int ALPHA_DEFAULT = 0;
	/**
	 * Overlay under the current press, set on ACTION_DOWN and cleared on ACTION_UP or
	 * ACTION_CANCEL.
	 */
	private CoverView selectView = null;
	private Context context;
	private boolean isOnlyWifi;
	/**
	 * Stays false until a bitmap arrives; before that every touch is consumed by returning true
	 * without any handling.
	 */
	private boolean loadComplete;
	private CallBackAction callBack;
	private float lastX, lastY;
	/**
	 * Taken from the id of the first successful load and kept while non-empty, so only areas whose
	 * news id equals it can be pressed.
	 */
	private String currentId;

	public HotAreaImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The wifi-only preference is read once here, so a later change to the setting is not seen
		// by an existing view.
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);
	}

	public void setPdfImage(final PaperImage pdfImage, final String id, final int w) {
		if (callBack != null) {
			callBack.setLoadingVisiable(View.VISIBLE);
		}
		ImageUtils.loadCallBackBitmapOnlyWifi(pdfImage.getImg(), isOnlyWifi, new ImageUtils.ImageCallback() {

			@Override
			public void imageLoaded(Bitmap imageDrawable, int width, int height) {
				// A failed load only hides the loading indicator and keeps any previous background
				// and overlays.
				if (imageDrawable == null) {
					if (callBack != null) {
						callBack.setLoadingVisiable(View.GONE);
					}
				} else {
					setBackgroundDrawable(new BitmapDrawable(imageDrawable));
					// Old overlays are cleared first so that repeated loads do not stack children,
					// because onTouchEvent treats every child as a CoverView.
					removeAllViews();
					ArrayList<Area> points = pdfImage.getAreas();
					if (CheckUtils.isEmptyStr(currentId)) {
						currentId = id;
					}
					if (CheckUtils.isNoEmptyList(points)) {
						for (int i = 0, size = points.size(); i < size; i++) {
							Area area = points.get(i);
							String newsId = area.getNewsid();
							// Each area's point string becomes coordinate pairs, and entries that
							// do not have exactly two parts are skipped.
							List<String[]> areas = CommonUtils.transStr2Points(area.getPoints());
							List<PointF> ps = new ArrayList<PointF>();
							for (int j = 0, length = areas.size(); j < length; j++) {
								String[] pointArr = areas.get(j);
								if (pointArr.length == 2) {
									if (CheckUtils.isEmptyStr(pointArr[0]) || CheckUtils.isEmptyStr(pointArr[1])) {
										return;
									}
									ps.add(new PointF(Float.parseFloat(pointArr[0]), Float.parseFloat(pointArr[1])));
								}
							}
							// The view id is passed in so that the overlay for the matching news
							// id draws itself highlighted without being pressed.
							CoverView cImageView = new CoverView(context, ps, newsId, id);
							addView(cImageView);
						}
					}
					if (callBack != null) {
						callBack.setLoadingVisiable(View.GONE);
					}
					loadComplete = true;
				}
			}
		}, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if (loadComplete) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				PointF pointF = new PointF();
				pointF.set(lastX, event.getY());
				for (int i = 0; i < getChildCount(); i++) {
					CoverView cImageView = (CoverView) getChildAt(i);
					List<PointF> ps = cImageView.getPs();
					// When areas overlap, every matching overlay is darkened but selectView ends
					// on the last matching child, so that area's id is the one reported.
					if (isPolygonContainPoint(pointF, ps) && (CheckUtils.isEmptyStr(currentId) || currentId.equals(cImageView.getNewsId()))) {
						cImageView.setAlpha(ALPHA_CLICKED);
						cImageView.invalidate();
						selectView = cImageView;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (selectView != null) {
					selectView.setAlpha(ALPHA_DEFAULT);
					selectView.invalidate();
					// Tap test: a down at (100,200) and an up at (108,205) differ by 8 and 5, both
					// under 12, so doAction fires; an up at (115,200) differs by 15, so it does
					// not.
					if (Math.abs(lastX - event.getX()) < 12 && Math.abs(lastY - event.getY()) < 12) {
						callBack.doAction(selectView.getNewsId());
					}
					selectView = null;
				}
				break;
			default:
				// Moves and other actions fall through to FrameLayout's default handling.
				result = super.onTouchEvent(event);
				break;
			}
		}
		return result;
	}

	/**
	 * Ray casting: counts the polygon edges crossed by a horizontal ray going right from the
	 * point; an odd count means inside. For the square (0,0),(10,0),(10,10),(0,10) and the point
	 * (5,5), the edge at x=10 counts once and the edge at x=0 does not, so the result is inside.
	 * For (15,5) the count is 0, so it is outside. An empty vertex list gives 0, which is outside.
	 */
	private boolean isPolygonContainPoint(PointF pointF, List<PointF> vertexPointFs) {
		int nCross = 0;
		for (int i = 0; i < vertexPointFs.size(); i++) {
			PointF start = vertexPointFs.get(i);
			PointF end = vertexPointFs.get((i + 1) % vertexPointFs.size());
			// Horizontal edges are skipped, and the half-open y range [min, max) counts a vertex
			// shared by two edges only once.
			if (start.y == end.y)
				continue;
			if (pointF.y < Math.min(start.y, end.y))
				continue;
			if (pointF.y >= Math.max(start.y, end.y))
				continue;
			// X at which the edge reaches the touch y, found by linear interpolation in double.
			double crossX = (double) (pointF.y - start.y) * (double) (end.x - start.x)
					/ (double) (end.y - start.y) + start.x;
			if (crossX > pointF.x) {
				nCross++;
			}

		}
		if ((nCross % 2) == 1) {
			return true;
		}
		return false;
	}

	public void setCallBack(CallBackAction callBack) {
		this.callBack = callBack;
	}

	public interface CallBackAction {
		public void setLoadingVisiable(int visible);

		public void doAction(String newsId);
	}

	/**
	 * Filled polygon for one area; its vertex list is also the one the outer touch test reads.
	 */
	private class CoverView extends View {
		private List<PointF> ps;
		private String newsId;
		private int alpha = ALPHA_DEFAULT;
		private int alphaSelect = ALPHA_CLICKED;
		private String id;

		public CoverView(Context context, List<PointF> ps, String newsId, String id) {
			super(context);
			this.ps = ps;
			this.newsId = newsId;
			this.id = id;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Path path = new Path();
			// The path joins the non-null points in list order, and close() links the last point
			// back to the first.
			for (int i = 0; i < ps.size(); i++) {
				PointF p = ps.get(i);
				if (p != null) {
					if (i == 0) {
						path.moveTo(p.x, p.y);
					} else {
						path.lineTo(p.x, p.y);
					}
				}
			}
			path.close();

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.DKGRAY);
			// The area whose news id equals the id it was created with is always drawn at
			// ALPHA_CLICKED, whatever the press state.
			if (id.equals(newsId)) {
				paint.setAlpha(alphaSelect);
			} else {
				paint.setAlpha(alpha);
			}
			canvas.drawPath(path, paint);
		}

		public List<PointF> getPs() {
			return ps;
		}

		public String getNewsId() {
			return newsId;
		}

		/**
		 * Only stores the paint alpha used in onDraw, so callers invalidate afterwards to redraw.
		 */
		public void setAlpha(int alpha) {
			this.alpha = alpha;
		}
	}
}
