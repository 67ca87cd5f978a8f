/*
 * Checks the viewer on the intent that an online splash start sends. open finds the pager as
 * mainview's first child. page waits until the view tagged with a PDF path holds a 320-pixel-wide
 * bitmap, the display width. Heights then show which PDF was rendered: width 320 scales a 300xH
 * box to 320*H/300.
 */
package com.dalteza.android.vgujrati.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalteza.android.vgujrati.Host;
import com.dalteza.android.vgujrati.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AwesomePagerActivityTest {

	private AwesomePagerActivity viewer;
	private AwesomePagerActivity.CustomViewPager pager;

	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	private void open() throws Exception {
		viewer = Robolectric.buildActivity(AwesomePagerActivity.class, Host.startOnline()).setup().get();
		// The activity inserts its pager at index 0 of mainview.
		pager = (AwesomePagerActivity.CustomViewPager) ((ViewGroup) viewer.findViewById(R.id.mainview)).getChildAt(0);
	}

	private String counter() {
		return ((TextView) viewer.findViewById(R.id.pageNo)).getText().toString();
	}

	/** The page that the view for this PDF shows, once it is rendered at the display's width. */
	private Bitmap page(final String pdf) throws Exception {
		return Host.await(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				DocumentNewView view = (DocumentNewView) pager.getChildAt(i);
				Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
				// Width 320 is awaited so the rendered page is returned, not the loading image set
				// first.
				if (view.getTag().toString().endsWith(pdf) && bitmap.getWidth() == 320) {
					return bitmap;
				}
			}
			// Null keeps Host.await polling the main looper.
			return null;
		});
	}

	private File stored(String date, String pdf) {
		// The same folder PDFLoader stores pages in: app folder, then the issue date.
		return new File(Environment.getExternalStorageDirectory(), "vyapar_gujarati/" + date + "/" + pdf);
	}

	@Test
	public void showsNewestIssuePageByPage() throws Exception {
		// An older one-page issue and a newer three-page one; only the newer should load.
		Host.issue("20261130", "300x300");
		Host.issue("20261201", "300x450", "300x600", "300x400");
		open();

		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("1/3", counter());
		// 300x450 at width 320 gives 320*450/300 = 480.
		assertEquals(480, page("/20261201/p1.pdf").getHeight());
		assertTrue(stored("20261201", "p1.pdf").isFile());

		pager.beginFakeDrag();
		// A 250-pixel drag to the left moves to the next page; the listener then sets the counter
		// to "2/3".
		pager.fakeDragBy(-250);
		pager.endFakeDrag();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", counter());
		// 300x600 gives 320*600/300 = 640.
		assertEquals(640, page("/20261201/p2.pdf").getHeight());
		// No page of the older issue is fetched.
		assertFalse(stored("20261130", "p1.pdf").exists());
	}

	@Test
	public void pdfStoredBeforeIsNotFetchedAndOneThatCantBeHadShowsZeroPdf() throws Exception {
		Host.issue("20261201", "300x450", "-");
		File storedPdf = stored("20261201", "p1.pdf");
		storedPdf.getParentFile().mkdirs();
		// The stored file says 300x600 while the server's says 300x450, so height 640 proves the
		// stored copy was rendered without a download.
		Files.write(storedPdf.toPath(), "%PDF-1.4 << /Type /Page /MediaBox [0 0 300 600] >>".getBytes("US-ASCII"));
		open();

		assertEquals(640, page("/20261201/p1.pdf").getHeight());
		assertEquals(320, page("/20261201/p2.pdf").getHeight()); // 0.pdf is square
		assertFalse(Host.SERVER.requests.contains("GET /vyaparguj/20261201/p1.pdf"));
		// The failed fetch leaves no PDF for the second page.
		assertFalse(stored("20261201", "p2.pdf").exists());
	}
}
