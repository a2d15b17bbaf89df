/*
 * Shows one book on two pages. onCreate reads the book id and entrance from the intent, builds
 * both page views, and wires them into a ViewPager and the favorite button. Only then does it ask
 * BookInfoController for the book. showBookInfoData takes a result, stores its book, and pushes it
 * to both pages, so the pages must exist before any result is handled. onDestroy ends the chapter
 * list's broadcast receiving, and only once that list has an adapter.
 */
package com.dalvezo.client17954.book;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.kting.base.vo.client.bookinfo.CBookInfoResult;
import com.kting.base.vo.client.bookinfo.CBookInfoVO;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dalvezo.client17954.R;
import com.dalvezo.client17954.book.controller.BookInfoController;
import com.dalvezo.client17954.book.controller.SetFavoriteController;
import com.dalvezo.client17954.book.view.BookInfoView;
import com.dalvezo.client17954.book.view.SectionListView;
import com.dalvezo.client17954.common.activity.BaseActivity;

/**
 * 书籍详情: started with the book id ("bookID") and entrance ("entrance") as extras; page 0 is
 * the book's details, page 1 its chapter list.
 */
public class BookInfoActivity extends BaseActivity {
	// 限免模式下可免费收听的章节数
	private static final int LIMIT_NUMBER = 5;

	public int bookID;
	public int entrance;
	public int acrticleID;// 正在播放的章节
	public ImageLoader imageLoader;

	private CBookInfoVO bookInfo;
	private ViewPager viewPager;
	private BookInfoView bookInfoView;
	private SectionListView sectionListView;
	private BookInfoController controller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_info);
		// Missing extras default to 0, so a start without "bookID" asks for book 0.
		bookID = getIntent().getIntExtra("bookID", 0);
		entrance = getIntent().getIntExtra("entrance", 0);

		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so an earlier screen may have set it up
		// already; in that case init is skipped and that configuration stays.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}

		bookInfoView = new BookInfoView(this);
		sectionListView = new SectionListView(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Both pages are built once in onCreate and reused. instantiateItem adds the same view
		// object each time, and destroyItem removes it so it can be added again later.
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so comparing by
				// identity matches a view to its key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = position == 0 ? bookInfoView : sectionListView;
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});

		findViewById(R.id.btn_bookinfo_favorite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SetFavoriteController(BookInfoActivity.this).SetFavoriteBook(bookID);
			}
		});

		controller = new BookInfoController(this);
		// Runs last so that both pages and the pager exist before any book data is handed to them.
		controller.getBookInfoData(bookID, entrance);
	}

	public void showBookInfoData(CBookInfoResult bookInfoResult) {
		// The book is stored before the views are updated, so both views get the same object from
		// the same result.
		setBookInfo(bookInfoResult.getBookInfo());
		bookInfoView.updateBookInfoScreen(bookInfo, viewPager);
		updateSectionListView(bookInfo);
	}

	public void setBookInfo(CBookInfoVO bookInfo) {
		this.bookInfo = bookInfo;
	}

	public void updateSectionListView(CBookInfoVO bookInfo) {
		sectionListView.updateSectionListView(bookInfo);
	}

	public int getLimitNumber() {
		return LIMIT_NUMBER;
	}

	public void showLimitDialog() {
		new AlertDialog.Builder(this).setMessage("免费试听章节已听完，请安装完整版客户端")
				.setPositiveButton("确定", null).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping runs only when the section list has an adapter. BookArticlesAdapter registers
		// its receiver in its constructor, and Android's unregisterReceiver throws
		// IllegalArgumentException for a receiver that was never registered.
		if (sectionListView.sectionAdapter != null) {
			sectionListView.onStopReceive();
		}
	}
}
