package com.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose user can ask for a refresh and for more rows. The header row reads "下拉刷新"
 * with the last refresh time: dragging the list down from its top past a threshold, or tapping
 * the header, calls onRefresh. The footer row reads "查看更多": tapping it, or scrolling a long
 * list down to it, calls onLoadMore. The owner ends each with stopRefresh or stopLoadMore once its data came.
 */
public class XListView extends ListView {

	/**
	 * What the list asks of its owner.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** How far (dp) the list must be dragged down from its top to ask for a refresh. */
	private static final int PULL_DP = 60;

	private IXListViewListener listener;

	private final TextView headerText;
	private final TextView footerText;

	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing;
	private boolean loading;
	private String refreshTime;

	private float downY = -1;
	private boolean pulled;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = dp(12);

		LinearLayout header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding(pad, pad, pad, pad);
		headerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startRefresh();
			}
		});
		header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(pad, pad, pad, pad);
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);

		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a list longer than the screen loads by scrolling; a short one by a tap.
				if (scrollState == SCROLL_STATE_IDLE && getFirstVisiblePosition() > 0
						&& getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		showHeader();
		showFooter();
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		showHeader();
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		showFooter();
	}

	/**
	 * The time shown in the header as the last refresh.
	 */
	public void setRefreshTime(String time) {
		refreshTime = time;
		showHeader();
	}

	public void stopRefresh() {
		refreshing = false;
		showHeader();
	}

	public void stopLoadMore() {
		loading = false;
		showFooter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY < 0) {
				downY = ev.getY();
			}
			if (pullRefreshEnable && !refreshing && atTop()) {
				boolean over = ev.getY() - downY > dp(PULL_DP);
				if (over != pulled) {
					pulled = over;
					headerText.setText(pulled ? "松开刷新" : headerLabel());
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			downY = -1;
			if (pulled) {
				pulled = false;
				startRefresh();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (pulled) {
				pulled = false;
				showHeader();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	private void startRefresh() {
		if (!pullRefreshEnable || refreshing || listener == null) {
			showHeader();
			return;
		}
		refreshing = true;
		showHeader();
		listener.onRefresh();
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loading || listener == null) {
			return;
		}
		loading = true;
		showFooter();
		listener.onLoadMore();
	}

	private String headerLabel() {
		return refreshTime == null ? "下拉刷新" : "下拉刷新\n最后更新: " + refreshTime;
	}

	private void showHeader() {
		headerText.setVisibility(pullRefreshEnable ? VISIBLE : GONE);
		headerText.setText(refreshing ? "正在刷新..." : headerLabel());
	}

	private void showFooter() {
		footerText.setVisibility(pullLoadEnable ? VISIBLE : GONE);
		footerText.setText(loading ? "正在加载..." : "查看更多");
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
