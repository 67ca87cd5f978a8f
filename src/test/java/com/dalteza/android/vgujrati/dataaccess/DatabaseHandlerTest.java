/*
 * Checks DatabaseHandler against the shipped database file, which CommonLogic.checkDatabase
 * prepares. It inserts pages for two dates and checks which dates exist. It reads the first row
 * back column by column and deletes one date.
 */
package com.dalteza.android.vgujrati.dataaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalteza.android.vgujrati.common.CommonLogic;
import com.dalteza.android.vgujrati.wsaccess.PageDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Page records in the iPaperDB.sqlite that the app ships. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	private static PageDataBean page(String date, String title) {
		PageDataBean page = new PageDataBean();
		page.setIssueDate(date);
		page.setIssueVersion("v2");
		page.setDisplayOrder(3);
		page.setPdfFileName("p3.pdf");
		page.setTitle(title);
		page.setCategory("News");
		page.setDirPath(date);
		page.setDownloadStatus(0);
		page.setTimeStamp("1700");
		page.setFirstPageImage("p3.png");
		page.setProductId("PAID");
		return page;
	}

	@Test
	public void storesFindsAndDeletesAnIssuesPages() {
		Context app = RuntimeEnvironment.getApplication();
		CommonLogic.checkDatabase(app);
		String path = app.getDatabasePath("iPaperDB.sqlite").getPath();
		// Keeps everything up to and including the last '/', the folder form the handler expects.
		DatabaseHandler handler = new DatabaseHandler(path.substring(0, path.lastIndexOf('/') + 1));

		handler.insertPaperData(page("20261201", "Today's news"));
		handler.insertPaperData(page("20261202", "More"));
		assertTrue(handler.doesDataExists("20261201"));
		assertFalse(handler.doesDataExists("20261130"));

		SQLiteDatabase database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		// Ordered by IssueId, so the first inserted page is read first.
		Cursor row = database.rawQuery("select IssueDate, IssueVersion, DisplayOrder, PdfFileName, Title, Category, DirPath,"
				+ " DownloadStatus, TimeStamp, FirstPageImage, ProductId from iPaperData order by IssueId", null);
		row.moveToFirst();
		String[] values = new String[11];
		for (int i = 0; i < values.length; i++) {
			values[i] = row.getString(i);
		}
		row.close();
		database.close();
		// The title comes back as "Todays news", without its apostrophe. DisplayOrder and
		// DownloadStatus come back as the strings "3" and "0".
		assertEquals("20261201|v2|3|p3.pdf|Todays news|News|20261201|0|1700|p3.png|PAID", String.join("|", values));

		// Deletion goes by issue date only; the other date's row stays.
		handler.deleteRecord("20261201");
		assertFalse(handler.doesDataExists("20261201"));
		assertTrue(handler.doesDataExists("20261202"));
	}
}
