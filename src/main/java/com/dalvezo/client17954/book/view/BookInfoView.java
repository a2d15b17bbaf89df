/*
 * Shows a book's details in a layout inflated into this LinearLayout. The constructor inflates the
 * layout and looks up its child views once. updateBookInfoScreen later fills them from a
 * CBookInfoVO, loads the cover through the activity's image loader, and keeps the given ViewPager
 * so that tapping the play mark moves it to page 1. A null book is stored, but the views are left
 * showing whatever they held before.
 */
package com.dalvezo.client17954.book.view;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kting.base.vo.client.bookinfo.CBookInfoVO;
import com.dalvezo.client17954.R;
import com.dalvezo.client17954.book.BookInfoActivity;

public class BookInfoView extends LinearLayout{
	private BookInfoActivity bookInfoActivity;
	private LayoutInflater inflater;
	//专辑相关的布局与属性
	private ImageView iv_bookinfo_bookimage,book_info_play;
	private TextView tv_bookinfo_bookname;
	private TextView tv_bookinfo_bookanchor;
	private TextView tv_bookinfo_bookauthor;
	private TextView tv_bookinfo_introduction;
	private TextView tv_bookinfo_bookstatus;
	private TextView tv_bookinfo_price;
	private TextView tv_bookinfo_priceOne;
	private TextView tv_bookinfo_publictime;
	private ViewPager viewPager;
	private View bookinfoScreen;
	/**
	 * Holds the last value passed to updateBookInfoScreen, even when that value is null.
	 */
	private CBookInfoVO bookInfo;
	public BookInfoView(BookInfoActivity context) {
		super(context);
		this.bookInfoActivity = context;
		this.inflater = LayoutInflater.from(context);
		// With this view given as root, the layout is attached to it and inflate returns this same
		// view. Lookups through bookinfoScreen or directly through findViewById therefore find the
		// same children.
		bookinfoScreen = inflater.inflate(R.layout.book_viewpage_info, this);
	
		initBookInfoScreen();
	}


	private void initBookInfoScreen() {
		iv_bookinfo_bookimage = (ImageView) bookinfoScreen.findViewById(R.id.iv_playview_infoscreen_bookimage);
		tv_bookinfo_bookname=(TextView) bookinfoScreen.findViewById(R.id.tv_playview_infoscreen_bookname);
		tv_bookinfo_bookanchor=(TextView) bookinfoScreen.findViewById(R.id.tv_playview_infoscreen_bookanchor);
		tv_bookinfo_bookauthor=(TextView) bookinfoScreen.findViewById(R.id.tv_playview_infoscreen_bookauthor);
		tv_bookinfo_introduction=(TextView) bookinfoScreen.findViewById(R.id.tv_playview_infoscreen_introduction);
		tv_bookinfo_bookstatus=(TextView) bookinfoScreen.findViewById(R.id.tv_playview_infoscreen_bookstatus);
		tv_bookinfo_price=(TextView) bookinfoScreen.findViewById(R.id.tv_playview_infoscreen_price);
		tv_bookinfo_priceOne=(TextView) findViewById(R.id.tv_playview_infoscreen_priceOne);
		tv_bookinfo_publictime=(TextView) bookinfoScreen.findViewById(R.id.tv_playview_infoscreen_publictime);
		book_info_play=(ImageView) findViewById(R.id.iv_playview_infoscreen_play_mark);
		book_info_play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// viewPager is assigned only in updateBookInfoScreen with a non-null bookInfo. A
				// click before that call has no pager to switch and does nothing.
				if (viewPager != null) {
					viewPager.setCurrentItem(1);
				}
			}
		});
	}
	
	/**
	 * It sets view content, so by Android's rule it must be called on the main thread.
	 */
	public void updateBookInfoScreen(CBookInfoVO bookInfo,ViewPager viewPager) {
		this.bookInfo = bookInfo;
		if(bookInfo !=null) {
			this.viewPager = viewPager;
			bookInfoActivity.imageLoader.displayImage(
					bookInfo.getBook_img(), iv_bookinfo_bookimage);
			tv_bookinfo_bookname.setText(bookInfo.getBook_name());
			tv_bookinfo_bookanchor.setText(bookInfo.getAnchor());
			tv_bookinfo_bookauthor.setText(bookInfo.getBook_author());							
			//合并频道标签和内容标签
			if(bookInfo.getChannelTagList()!=null){
				if(bookInfo.getContentTagList()!=null){
					bookInfo.getChannelTagList().addAll(bookInfo.getContentTagList());
				}
			}
			tv_bookinfo_introduction.setText(bookInfo.getBook_outline());
			tv_bookinfo_bookstatus.setText(bookInfo.getBook_status_str());
			
			// Kubi type "1" shows a per-chapter price and "2" a whole-book price. Type "3" shows
			// both, with the per-chapter price in the second view. Other types leave the price
			// views unchanged. For type "3" with kubi 100 and kubi_article 5, the views read
			// "100酷币/全本   " and "5酷币/章节". A null type throws at equals.
			if(bookInfo.getPriceSchemeVO()!=null){
				if(bookInfo.getPriceSchemeVO().getKubitype().equals("1")){
					tv_bookinfo_price.setText(bookInfo.getPriceSchemeVO().getKubi_article()+"酷币/章节");
				}else if(bookInfo.getPriceSchemeVO().getKubitype().equals("2")){
					tv_bookinfo_price.setText(bookInfo.getPriceSchemeVO().getKubi()+"酷币/全本   ");
				}else if(bookInfo.getPriceSchemeVO().getKubitype().equals("3")){
					tv_bookinfo_price.setText(bookInfo.getPriceSchemeVO().getKubi()+"酷币/全本   ");
					tv_bookinfo_priceOne.setText(bookInfo.getPriceSchemeVO().getKubi_article()+"酷币/章节");
				}
			}
			
			// Only the first ten characters of the publish time are shown. A null value or one
			// shorter than ten characters throws here, after the other views have already been
			// set.
			String time = bookInfo.getPublic_time().substring(0,10);
			tv_bookinfo_publictime.setText(time);
		}
	}
}
