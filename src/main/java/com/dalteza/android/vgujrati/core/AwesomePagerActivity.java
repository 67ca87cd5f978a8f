/*
 * Shows the pages of the newest stored issue in a pager. onCreate reads the newest IssueDate from
 * the app's SQLite database, then that date's rows ordered by DisplayOrder. Each row becomes a
 * server URL. The one URI list goes to both the adapter and the page-change listener. The static
 * pageNumberView is set in onCreate and cleared in onDestroy, so showPageNumber can update the
 * counter without a reference to the activity.
 */
package com.dalteza.android.vgujrati.core;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalteza.android.vgujrati.R;
import com.dalteza.android.vgujrati.common.Constants;
import com.dalteza.android.vgujrati.wsaccess.IPExtractor;

import java.util.ArrayList;

/**
 * Shows the newest stored issue page by page, each page's PDF in a swipeable pager.
 */
public class AwesomePagerActivity extends Activity {

	/** Page counter of the viewer on screen. */
	private static TextView pageNumberView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_page);
		// Must be set before showPageNumber runs at the end of onCreate, or the first counter text
		// is dropped.
		pageNumberView = (TextView) findViewById(R.id.pageNo);

		String paperDate = null;
		ArrayList<Uri> uris = new ArrayList<Uri>();
		String server = "http://" + IPExtractor.getIP(getApplicationContext()) + "/vyaparguj/";
		// The finally below closes the database even if a query throws.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(getDatabasePath(Constants.DATABASE_FILE_NAME).getPath(),
				null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		try {
			// Newest issue first.
			Cursor cursor = database.rawQuery(Constants.QUERY + "IssueDate is not null" + Constants.QUERY1, null);
			// Only the first row is used. With no dated row, paperDate stays null, no URIs are
			// collected and the counter reads "1/0".
			if (cursor.moveToFirst()) {
				paperDate = cursor.getString(0);
			}
			cursor.close();
			if (paperDate != null) {
				// The date is bound as a parameter, and DisplayOrder sets the list order, so list
				// index i is pager position i.
				cursor = database.rawQuery("select DirPath, PdfFileName from iPaperData where IssueDate = ? order by DisplayOrder",
						new String[] { paperDate });
				while (cursor.moveToNext()) {
					uris.add(Uri.parse(server + cursor.getString(0) + "/" + cursor.getString(1)));
				}
				cursor.close();
			}
		} finally {
			database.close();
		}

		// The pager is built in code and inserted at index 0 of mainview, where callers look for
		// it as the first child.
		CustomViewPager viewPager = new CustomViewPager(this);
		((ViewGroup) findViewById(R.id.mainview)).addView(viewPager, 0);
		viewPager.setAdapter(new PdfPagerAdapter(this, paperDate, getWindowManager().getDefaultDisplay(), viewPager, uris));
		viewPager.setOnPageChangeListener(new PdfPageChangeListener(viewPager, uris));
		showPageNumber(1, uris.size());
	}

	@Override
	protected void onDestroy() {
		// The counter is cleared only when it belongs to this activity, so a newer viewer that set
		// it before this one is destroyed keeps its own.
		if (pageNumberView != null && pageNumberView.getContext() == this) {
			pageNumberView = null;
		}
		super.onDestroy();
	}

	/**
	 * Shows "page/total" in the counter of the viewer on screen.
	 */
	public static void showPageNumber(int page, int total) {
		// The view is null before onCreate and after onDestroy; calls made then change nothing.
		if (pageNumberView != null) {
			pageNumberView.setText(page + "/" + total);
		}
	}

	/**
	 * The pager that holds the page views.
	 */
	public static class CustomViewPager extends ViewPager {

		public CustomViewPager(Context context) {
			super(context);
		}
	}
}
