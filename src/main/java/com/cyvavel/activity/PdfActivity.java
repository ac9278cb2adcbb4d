/*
 * Shows a PDF-backed page: the newsid, pagenum and date extras are handed to PdfHelper, which
 * supplies the open button. PdfLoadTask is then started on that helper. The news_type extra stays
 * in this activity for getNewsType, and the open button's listener receives the activity.
 */
package com.cyvavel.activity;

import android.os.Bundle;
import android.widget.Button;

import com.cyvavel.R;
import com.cyvavel.activity.helper.PdfHelper;
import com.cyvavel.activity.task.PdfLoadTask;

public class PdfActivity extends BaseActivity {
	private PdfLoadTask pdfLoader;
	private Button openButton;
	private PdfHelper pdfHelper;
	private String newsId;
	private String pageNum;
	private String newsType;
	private String date;

	/**
	 * Null when the launching intent carried no news_type extra.
	 */
	public final String getNewsType() {
		return newsType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pdf);
		newsType = getIntent().getStringExtra(
				"news_type");
		pdfHelper = new PdfHelper(this);
		newsId = getIntent()
				.getStringExtra("newsid");
		pageNum = getIntent().getStringExtra(
				"pagenum");
		date = getIntent().getStringExtra("date");
		pdfHelper.setNewsId(newsId);
		pdfHelper.setDate(date);
		pdfHelper.setPageNum(pageNum);
		openButton = pdfHelper.getOpenButton();
		openButton.setOnClickListener(new PdfButtonClickListener(
				this));

		// The loader is built only when the field is still unset, after the helper has its id,
		// date and page number.
		if (pdfLoader == null) {
			pdfLoader = new PdfLoadTask(
					pdfHelper);
		}
		pdfLoader.start();
	}
}
