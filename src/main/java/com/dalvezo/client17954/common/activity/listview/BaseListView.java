/*
 * Adds two fixed rows to a ListView: a header text row and a footer text row. When the footer is
 * tapped, it shows a loading label and calls the listener's onLoadMore. The footer starts hidden
 * until setPullLoadEnable(true), and stopLoadMore puts its label back after a load.
 */
package com.dalvezo.client17954.common.activity.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a refresh header row (so item position 1 is the adapter's item 0) and a
 * "load more" footer that asks its IXListViewListener for more.
 */
public class BaseListView extends ListView {
	private TextView headerView;
	private TextView footerView;
	private IXListViewListener listener;

	public BaseListView(Context context) {
		super(context);
		init(context);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerView = new TextView(context);
		headerView.setText("下拉刷新");
		// Added with isSelectable false, so list item clicks are never delivered for the header.
		addHeaderView(headerView, null, false);

		footerView = new TextView(context);
		footerView.setText("加载更多");
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, a tap leaves the label as it is and nothing is loaded.
				if (listener != null) {
					// The label stays 加载中... until stopLoadMore is called.
					footerView.setText("加载中...");
					listener.onLoadMore();
				}
			}
		});
		// Not selectable as a list item, so only the footer's own click listener reacts to taps.
		addFooterView(footerView, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		headerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopLoadMore() {
		footerView.setText("加载更多");
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
