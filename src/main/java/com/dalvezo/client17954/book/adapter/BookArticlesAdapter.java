/*
 * Backs the chapter list. It shows the book's chapters a page at a time, and for each chapter
 * whose buy status is not 0 it shows a download button. That button's label and action follow the
 * chapter's record in downStatusMap. The map is filled in three ways: setDownStatusMap merges a
 * list of saved records, which the constructor asks SectionController for; downLoad adds a record
 * when a download starts; and DownReceiver stores each DownService report after handing it to the
 * controller. The receiver is registered in the constructor and stays registered until
 * onStopReceive.
 */
package com.dalvezo.client17954.book.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.kting.base.vo.client.bookinfo.CBookArticleVO;
import com.kting.base.vo.client.bookinfo.CBookInfoVO;
import com.dalvezo.client17954.R;
import com.dalvezo.client17954.book.BookInfoActivity;
import com.dalvezo.client17954.book.controller.SectionController;
import com.dalvezo.client17954.common.constant.StatusConstant;
import com.dalvezo.client17954.download.vo.CDownLoadParam;
import com.dalvezo.client17954.download.vo.DownloadArticleVO;
import com.dalvezo.client17954.download.vo.DownloadBookVO;
import com.dalvezo.client17954.service.DownService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 章节列表: shows 20 chapters, 20 more per setListMore; each bought or free chapter can be
 * downloaded, paused and resumed, and DownService's reports are stored through SectionController.
 */
public class BookArticlesAdapter extends BaseAdapter {
	private static final int PAGE_SIZE = 20;

	private BookInfoActivity bookInfoActivity;
	private CBookInfoVO bookInfo;
	/**
	 * Starts at one page of 20; getCount caps it by the real chapter count.
	 */
	private int showCount = PAGE_SIZE;
	private SectionController controller;
	// 章节id -> 下载记录
	private Map<Integer, DownloadArticleVO> downStatusMap = new HashMap<Integer, DownloadArticleVO>();
	private BroadcastReceiver downReceiver = new DownReceiver();

	public BookArticlesAdapter(BookInfoActivity act, CBookInfoVO bookInfo) {
		this.bookInfoActivity = act;
		this.bookInfo = bookInfo;
		controller = new SectionController(act, this);
		act.registerReceiver(downReceiver, new IntentFilter(DownService.ACTION));
		controller.getDownLoading(act.bookID);
	}

	public void setBookInfo(CBookInfoVO bookInfo) {
		this.bookInfo = bookInfo;
	}

	public void setListMore() {
		// Grows the visible count without checking the total, so going past the end does no harm.
		// Example: with 45 chapters, showCount goes 20, 40, 60 and getCount gives 20, 40, 45. The
		// list shows the new rows only after notifyDataSetChanged.
		showCount += PAGE_SIZE;
	}

	public int getSectionSize() {
		return bookInfo.getBookArticleVOList().size();
	}

	@Override
	public int getCount() {
		return Math.min(showCount, getSectionSize());
	}

	@Override
	public Object getItem(int position) {
		return bookInfo.getBookArticleVOList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setDownStatusMap(List<DownloadArticleVO> list) {
		// A null list still refreshes the rows. A later record for the same chapter id replaces an
		// earlier one, so the last one in the list wins.
		if (list != null) {
			for (DownloadArticleVO vo : list) {
				downStatusMap.put(vo.getSectionId(), vo);
			}
		}
		notifyDataSetChanged();
	}

	public void onStopReceive() {
		// Call this once only: a second call finds the receiver already unregistered, and Android
		// then throws IllegalArgumentException.
		bookInfoActivity.unregisterReceiver(downReceiver);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so each branch below sets the button's visibility, text and enabled
		// state itself. Otherwise a recycled row could keep another chapter's button.
		if (convertView == null) {
			convertView = LayoutInflater.from(bookInfoActivity).inflate(
					R.layout.book_section_item, parent, false);
		}
		final CBookArticleVO vo = (CBookArticleVO) getItem(position);
		TextView title = (TextView) convertView.findViewById(R.id.tv_section_title);
		TextView price = (TextView) convertView.findViewById(R.id.tv_section_price);
		Button down = (Button) convertView.findViewById(R.id.btn_section_download);

		title.setText(vo.getSection_title());
		// 正在播放的章节
		title.setTextColor(bookInfoActivity.getResources().getColor(
				vo.getId() == bookInfoActivity.acrticleID ? R.color.section_playing
						: R.color.section_text));
		// Buy status 0 shows the chapter price from the price scheme and hides the button. It
		// returns early, so no click listener is set. Any other status is shown as bought.
		if (vo.getBuy_status() == 0) {
			price.setText(bookInfo.getPriceSchemeVO().getKubi_article() + "酷币");
			down.setVisibility(View.GONE);
			return convertView;
		}
		price.setText("已购买");
		down.setVisibility(View.VISIBLE);

		// Looked up once per bind and captured by the listener, so a click acts on the record the
		// row was drawn with. notifyDataSetChanged after each change rebinds the rows with the
		// current record.
		final DownloadArticleVO d = downStatusMap.get(vo.getId());
		// A chapter with no record counts as DOWNLOADINIT and is labelled 下载. A finished chapter
		// keeps its visible button, but the button is disabled.
		int status = d == null ? StatusConstant.DOWNLOADINIT : d.getStatus();
		down.setEnabled(status != StatusConstant.DOWNLOADFINISH);
		if (status == StatusConstant.DOWNLOADING) {
			down.setText("暂停");
		} else if (status == StatusConstant.DOWNLOADPAUSE) {
			down.setText("继续");
		} else if (status == StatusConstant.DOWNLOADFINISH) {
			down.setText("已下载");
		} else {
			down.setText("下载");
		}
		down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No record creates and starts a download, and DOWNLOADING pauses. Any other
				// status, such as paused or a saved init record, resumes through waitDown. A
				// finished record never gets here because its button is disabled.
				if (d == null) {
					downLoad(vo, position);
				} else if (d.getStatus() == StatusConstant.DOWNLOADING) {
					// The shared record's status is changed before the controller call, so the
					// rebind below shows the new label at once.
					d.setStatus(StatusConstant.DOWNLOADPAUSE);
					controller.pauseDown(d);
				} else {
					d.setStatus(StatusConstant.DOWNLOADING);
					controller.waitDown(d);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/** 保存下载任务并开始下载 */
	private void downLoad(CBookArticleVO vo, int position) {
		// Builds a one-chapter request made of a book record and a chapter record, both marked
		// DOWNLOADING.
		DownloadBookVO book = new DownloadBookVO();
		book.setBook_id(bookInfoActivity.bookID);
		book.setBook_name(bookInfo.getBook_name());
		book.setBook_imageurl(bookInfo.getBook_img());
		book.setPerformer(bookInfo.getAnchor());
		book.setStatus(StatusConstant.DOWNLOADING);
		book.setCtime(System.currentTimeMillis());

		DownloadArticleVO d = new DownloadArticleVO();
		d.setBookId(bookInfoActivity.bookID);
		d.setSectionId(vo.getId());
		d.setSectionName(vo.getSection_title());
		// The list position is stored as the chapter index, as a string.
		d.setSectionIndex(String.valueOf(position));
		d.setDownloadUrl(vo.getMp3_url());
		d.setMp3name(vo.getMp3_url().substring(vo.getMp3_url().lastIndexOf('/') + 1));
		d.setPerformer(bookInfo.getAnchor());
		d.setStatus(StatusConstant.DOWNLOADING);
		d.setCtime(String.valueOf(System.currentTimeMillis()));

		List<DownloadArticleVO> list = new ArrayList<DownloadArticleVO>();
		list.add(d);
		CDownLoadParam p = new CDownLoadParam();
		p.setDownloadBookVO(book);
		p.setDownloadArticleList(list);
		// Put in the map before the controller call. The click handler's notifyDataSetChanged then
		// shows 暂停 before DownService sends any report.
		downStatusMap.put(d.getSectionId(), d);
		controller.downLoad(p);
	}

	/** DownService 的下载进度 */
	private class DownReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast carries its own deserialised copy of the service's record, and that
			// copy replaces the map entry. The row therefore follows the service's latest report.
			DownloadArticleVO d = (DownloadArticleVO) intent.getSerializableExtra("ArticleVO");
			// DownService broadcasts for every book, so reports about other books are dropped
			// here.
			if (d.getBookId() != bookInfoActivity.bookID) {
				return;
			}
			// A MSG other than these three is not stored through the controller, but its record
			// still replaces the map entry and refreshes the rows.
			switch (intent.getIntExtra("MSG", 0)) {
			case DownService.FILE_SIZE:
				controller.updateFileSize(d);
				break;
			case DownService.PROGRESS:
				controller.updateCompleteSize(d);
				break;
			case DownService.COMPLETE:
				controller.completeDown(d);
				break;
			}
			downStatusMap.put(d.getSectionId(), d);
			notifyDataSetChanged();
		}
	}
}
