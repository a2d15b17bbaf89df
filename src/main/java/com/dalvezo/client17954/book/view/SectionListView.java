/*
 * Shows a book's chapter list inside a linear layout that inflates a pull-to-refresh list view.
 * updateSectionListView binds the book's article list to a BookArticlesAdapter and installs a tap
 * handler. Each tap is checked against limit rules. A chapter not yet bought goes to
 * SuccessBuyController, and any other chapter is sent to MusicService for playback. When the list
 * holds at least 20 articles and the adapter shows a different count, pull-to-load-more is
 * switched on, and MyIXListViewListener pages in further sections until all are shown.
 */
package com.dalvezo.client17954.book.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.kting.base.vo.client.bookinfo.CBookArticleVO;
import com.kting.base.vo.client.bookinfo.CBookInfoVO;
import com.dalvezo.client17954.R;
import com.dalvezo.client17954.book.BookInfoActivity;
import com.dalvezo.client17954.book.adapter.BookArticlesAdapter;
import com.dalvezo.client17954.book.controller.SuccessBuyController;
import com.dalvezo.client17954.common.activity.listview.BaseListView;
import com.dalvezo.client17954.service.MusicService;
import com.dalvezo.client17954.uitl.AppUtil;
import com.dalvezo.client17954.uitl.UtilSPutil;

import java.util.List;

public class SectionListView extends LinearLayout {

	private BookInfoActivity bookInfoActivity;
	private BaseListView sectionlist_listview;
	/**
	 * Stays null until the first updateSectionListView call with non-null book info builds it.
	 */
	public BookArticlesAdapter	sectionAdapter;// 章节列表控制器
	private View sectionListView;
	private SuccessBuyController controller;
	public SectionListView(BookInfoActivity context) {
		super(context);
		this.bookInfoActivity = context;
		// Receives taps on chapters whose buy status is 0.
		controller = new SuccessBuyController(bookInfoActivity);
		sectionlist_listview = new BaseListView(bookInfoActivity);
		// Inflating with this view as root attaches the layout as a child, so initListView, which
		// runs after it, can find the list inside it.
		sectionListView = LayoutInflater.from(context).inflate(R.layout.book_section_listview, this);
		initListener();
		initListView();
	}

	
	/**
	 * Does nothing until updateSectionListView has created the adapter.
	 */
	public void notifyDataSetChanged() {
		if(sectionAdapter != null) {
			sectionAdapter.notifyDataSetChanged();
		}
		
	}
	private void initListener() {

	}
	
	private void initListView() {
		// Replaces the list built in the constructor with the one from the inflated layout, and
		// every later call uses this one.
		sectionlist_listview = (BaseListView) sectionListView.findViewById(R.id.listview);
		sectionlist_listview.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		sectionlist_listview.getLayoutParams().height = LayoutParams.MATCH_PARENT;
	}




	/**
	 * 章节列表显示界面数据
	 * 
	 * @param bookInfo
	 *            音主VO
	 */


	public void updateSectionListView(CBookInfoVO bookInfo) {
		// Null book info leaves the list as it was.
		if (bookInfo != null) {

			// Only the first call with data builds the adapter and the load-more setup; later
			// calls take the else branch and reuse the adapter.
			if (sectionlist_listview.getAdapter() == null) {
				sectionAdapter = new BookArticlesAdapter(bookInfoActivity,
						bookInfo);
				final List<CBookArticleVO> list = bookInfo.getBookArticleVOList();
				sectionlist_listview.setAdapter(sectionAdapter);
				sectionlist_listview.setPullRefreshEnable(false);
				sectionlist_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// List positions are one higher than article indices, so position 1 maps
						// to article 0.
						final int listPosition = position - 1;
						// Short-circuit order matters: checkLimitStatus, which may show a dialog,
						// runs only when isKtingExist returns null and the "isLimit" preference is
						// true.
						if(AppUtil.isKtingExist(bookInfoActivity) != null || 
								!UtilSPutil.getInstance(bookInfoActivity).getBoolean("isLimit")
								 || checkLimitStatus(listPosition)) {

							final CBookArticleVO vo = list.get(listPosition);
							System.out.println("arg2==="+vo.getSection_title());
							// A buy status of 0 sends the chapter to the purchase controller, and
							// any other value starts playback.
							if (vo.getBuy_status() == 0) {
								controller.getData(bookInfo,vo);
							} else {
								bookInfoActivity.acrticleID = vo.getId();
								Intent intent = new Intent(bookInfoActivity,
										MusicService.class);
								// The service receives message code 2, the article, a progress of
								// 0 and the list index under both "ListPosition" and "UpdateVO".
								intent.putExtra("MSG", 2);
								intent.putExtra("ArticleVO", vo);
								intent.putExtra("Progress", 0);
								intent.putExtra("ListPosition", listPosition);

								intent.putExtra("UpdateVO", listPosition);
								bookInfoActivity.startService(intent);


								sectionAdapter.notifyDataSetChanged();



							}
						}
					}
				});
				// 没有更多
				if (bookInfo.getBookArticleVOList().size() >= 20&&
						bookInfo.getBookArticleVOList().size() != sectionAdapter.getCount()) {
					// 启用加载更多功能
					sectionlist_listview.setPullLoadEnable(true);

					// Enabled only when there are at least 20 articles and the adapter count
					// differs: with 45 articles and 20 shown it is on, and with 12 articles it is
					// off.
					sectionlist_listview
					.setXListViewListener(new MyIXListViewListener());

				} else {
					// 禁用加载更多功能
					sectionlist_listview.setPullLoadEnable(false);
				}

			} else {
				// Hands the new data to the existing adapter and replaces the tap handler so that
				// taps index the new article list.
				sectionAdapter.setBookInfo(bookInfo);
				final List<CBookArticleVO> list = bookInfo.getBookArticleVOList();
				sectionlist_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						final int listPosition = position - 1;
						if(AppUtil.isKtingExist(bookInfoActivity) != null || 
								!UtilSPutil.getInstance(bookInfoActivity).getBoolean("isLimit")
								 || checkLimitStatus(listPosition)) {

							final CBookArticleVO vo = list.get(listPosition);
							System.out.println("arg2==="+vo.getSection_title());
							if (vo.getBuy_status() == 0) {

								controller.getData(bookInfo,vo);
							} else {
								bookInfoActivity.acrticleID = vo.getId();

								Intent intent = new Intent(bookInfoActivity,
										MusicService.class);
								intent.putExtra("MSG", 2);
								intent.putExtra("ArticleVO", vo);
								intent.putExtra("Progress", 0);
								intent.putExtra("ListPosition", listPosition);
								intent.putExtra("UpdateVO", listPosition);
								bookInfoActivity.startService(intent);


								sectionAdapter.notifyDataSetChanged();


							}
						}
					}
				});
				// 让刚刚更新的进度显示当前的
			

				sectionAdapter.notifyDataSetChanged();
			}

		}

	}

	/**
	 * Requires updateSectionListView to have built the adapter first.
	 */
	public void onStopReceive() {
		sectionAdapter.onStopReceive();
		
	}


	/**
	 * Installed only when load-more is enabled on the first update.
	 */
	private class MyIXListViewListener implements BaseListView.IXListViewListener {

		@Override
		public void onRefresh() {
			System.out.println("onRefresh");
		}

		@Override
		public void onLoadMore() {
			System.out.println("onLoadMore");
			
			// add more list
			sectionAdapter.setListMore();
			sectionAdapter.notifyDataSetChanged();
			sectionlist_listview.stopLoadMore();
			// Once the adapter shows every section, load-more is switched off so no further pages
			// are requested.
			if (sectionAdapter.getSectionSize() == sectionAdapter.getCount()) {
				sectionlist_listview.setPullLoadEnable(false);
			}
		}

	}


	/**
	 * 检测kt运营模式限免状态
	 * 
	 */
	public boolean checkLimitStatus(final int listPosition) {
		// With a limit number of 5, a tap at list index 5 shows the limit dialog and returns
		// false, while index 4 returns true.
		boolean available = true;
		if (listPosition >= bookInfoActivity.getLimitNumber()) {
			bookInfoActivity.showLimitDialog();
			available = false;
		}
		return available;
	}



}
