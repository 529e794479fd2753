// A replacement for the SlidingMenu library (com.slidingmenu.lib), which no registry serves: only what this app calls.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu beside the activity's content. attachToActivity moves the content into this layout;
 * setMenu lays the menu over its right (RIGHT) or left edge, as wide as setBehindWidth or the
 * screen less the behind offset, hidden until toggle shows it (and the next toggle hides it).
 * There is no drag, shadow or fade: the menu opens and closes by toggle.
 */
public class SlidingMenu extends FrameLayout {

	public static final int RIGHT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private int mode;
	private int behindWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private View menu;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
		this.mode = mode;
		applyMenuLayout();
	}

	public void setTouchModeAbove(int touchMode) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setBehindOffsetRes(int resId) {
		setBehindWidth(getResources().getDisplayMetrics().widthPixels
				- getResources().getDimensionPixelSize(resId));
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		applyMenuLayout();
	}

	public void setFadeDegree(float degree) {
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			addView(child, getChildCount() - (menu == null ? 0 : 1));
		}
		content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		if (menu != null) {
			removeView(menu);
		}
		menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		// Taps on the open menu stay in it and don't reach the content beneath.
		menu.setClickable(true);
		menu.setVisibility(View.GONE);
		addView(menu);
		applyMenuLayout();
	}

	public void toggle() {
		menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	private void applyMenuLayout() {
		if (menu != null) {
			menu.setLayoutParams(new FrameLayout.LayoutParams(behindWidth, ViewGroup.LayoutParams.MATCH_PARENT,
					mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
		}
	}
}
