/*
 * Lays out a horizontal row whose content can be swiped left to reveal delete and edit buttons. It
 * does this by scrolling this layout's own content, not by moving its children. On touch down it
 * records the start point and which button lies under it. On move it scrolls within 0..menuWidth
 * when horizontal movement dominates. On release it fires a button callback only if the finger
 * began and ended on that button without drifting sideways. Smooth moves run through a Scroller
 * that computeScroll advances frame by frame.
 */
package com.android.chongyunbao.view.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.chongyunbao.R;

public class SlideView extends LinearLayout {

	private Scroller scroller;

	/**
	 * The previous move position; each delta is measured from it. It is changed only here and
	 * through setLastPosition.
	 */
	private float lastX = 0;
	private float lastY = 0;

	private TextView deleteView;
	private TextView editView;
	private LinearLayout contentLayout;
	/**
	 * The pixel distance the content may scroll. setButtonVisibility sets it to 80dp for each
	 * visible button.
	 */
	private int menuWidth;
	/**
	 * Set on touch down when the x lies strictly inside the button's span in the window. Cleared
	 * once the move drifts more than 5 px from the down point.
	 */
	private boolean deleteTouched = false;
	private boolean editTouched = false;
	private long downTime;

	// horizontal movement must be at least this many times the vertical movement to scroll
	private static final int SLOPE_FACTOR = 2;

	/**
	 * Milliseconds of animation per pixel of distance, so a 160 px move lasts 480 ms.
	 */
	private static final int SCROLL_SPEED_FACTOR = 3;

	// down x, y
	float downX;
	float downY;

	private OnMenuClickListener listener;

	public SlideView(Context context) {
		super(context);
		initView();
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		this.setOrientation(LinearLayout.HORIZONTAL);
		scroller = new Scroller(getContext());
		// Inflates the merge layout straight into this view, so its children become children of
		// this row.
		LayoutInflater.from(this.getContext()).inflate(
				getResources().getLayout(R.layout.slide_view_merge),this);
		contentLayout = findViewById(R.id.view_content);
		menuWidth = Math
				.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						menuWidth, getResources().getDisplayMetrics()));
		deleteView = findViewById(R.id.slide_delete);
		editView = findViewById(R.id.slide_edt);
	}
	
	/**
	 * Adds the caller's view inside view_content. Nothing is added if the layout has no such view.
	 */
	public void setContentView(View view) {
		if (contentLayout != null) {
			contentLayout.addView(view);
		}
	}

	public void setLastPosition(float x, float y) {
		this.lastX = x;
		this.lastY = y;
	}

	/**
	 * Each visible button adds 80dp converted to pixels; with both visible at density 2 that is
	 * 160 + 160 = 320 px. The holder view is resized to that width so the reserved area matches
	 * how far the content can scroll. The listener is replaced on every call.
	 */
	public void setButtonVisibility(boolean showDelete, boolean showEdit, OnMenuClickListener listener) {
		this.listener = listener;
		int width = 0;
		if (showDelete) {
			deleteView.setVisibility(VISIBLE);
			width = Math
					.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));
		} else {
			deleteView.setVisibility(GONE);
		}
		if (showEdit) {
			editView.setVisibility(VISIBLE);
			width += Math
					.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));
		} else {
			editView.setVisibility(GONE);
		}
		menuWidth = width;
		findViewById(R.id.holder).setLayoutParams(
				new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Animates back to the start only if the content is scrolled.
	 */
	public void closeMenu() {
		if (getScrollX() != 0) {
			smoothScrollTo(0, 0);
		}
	}

	/**
	 * Under half the menu width the menu closes, otherwise it opens fully. With menuWidth 320,
	 * scrollX 150 closes and 170 opens. The method returns true only when it opens; at zero scroll
	 * nothing moves and it returns false.
	 */
	public boolean snapToEdge() {
		boolean openMenu = false;
		int scrollX = getScrollX();
		if (scrollX != 0) {
			if (scrollX < menuWidth / 2) smoothScrollTo(0, 0); //close menu
			else {
				smoothScrollTo(menuWidth, 0); // open menu
				openMenu = true;
			}
		}
		return openMenu;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			downTime = System.currentTimeMillis();
			downX = event.getX();
			downY = event.getY();
			int[] outLocation = new int[2];
			deleteView.getLocationInWindow(outLocation);
			// Strict bounds, so a touch exactly on a button edge counts as outside it.
			if (outLocation[0] < downX
					&& downX < outLocation[0] + deleteView.getWidth()) {
				deleteTouched = true;
			} else {
				deleteTouched = false;
			}
			editView.getLocationInWindow(outLocation);
			if (outLocation[0] < downX
					&& downX < outLocation[0] + editView.getWidth()) {
				editTouched = true;
			} else {
				editTouched = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			float dx = x - lastX;
			float dy = y - lastY;
			lastX = x;
			lastY = y;
			// Steep moves count as vertical and are not scrolled. With factor 2, dx 10 and dy 6 is
			// skipped because 10 < 12.
			if (Math.abs(dx) < Math.abs(dy) * SLOPE_FACTOR) {
				// 不滚动
				break;
			}
			if (dx != 0) {
				// A leftward finger move (negative dx) increases scrollX and reveals the menu. The
				// clamp keeps the content between 0 and menuWidth.
				float scrollX = getScrollX() - dx;
				if (scrollX < 0) {
					scrollX = 0;
				} else if (scrollX > menuWidth) {
					scrollX = menuWidth;
				}
				scrollTo((int) scrollX, 0);
			}
			// Once dragging starts, pressed state is cleared on this row and its children so the
			// row does not look tapped.
			setPressed(false);
			dispatchSetPressed(false);
			if (Math.abs(x - downX) > 5) {
				deleteTouched = false;
				editTouched = false;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dispatchSetPressed(false);
			setPressed(false);
				int[] location = new int[2];
				deleteView.getLocationInWindow(location);
				// Needs the touched flag from touch down, an up position on the same button and a
				// listener. The menu closes after the callback.
				if (event.getX() > location[0]
						&& deleteTouched
						&& event.getX() < location[0] + deleteView.getWidth() && listener != null) {
					listener.onDeleteClick();
					smoothScrollTo(0, 0);
				}
				editView.getLocationInWindow(location);
				if (event.getX() > location[0] 
						&& editTouched
						&& event.getX() < location[0] + editView.getWidth() && listener != null) {
					listener.onEditClick();
					smoothScrollTo(0, 0);
				}
			break;
		}

		// Always reports the event as not consumed.
		return false;
	}

	/**
	 * destY is ignored, so the scroll is horizontal only. The duration grows with the distance.
	 */
	private void smoothScrollTo(int destX, int destY) {
		// 缓慢滚动
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta)
				* SCROLL_SPEED_FACTOR);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// The framework calls this while drawing. Each step applies the scroller's position and
		// asks for another frame until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	/**
	 * Fired on release over the matching menu button.
	 */
	public interface OnMenuClickListener {
		public void onDeleteClick();
		public void onEditClick();
	}

}
