/*
 * Shows one page's PDF in a DocumentNewView. displayPDF first puts a loading image on the view. A
 * background thread then finds the PDF by its URI's last path segment in the paper date's storage
 * folder, downloading it first if absent, and renders page 0 at the display width. Any failure
 * swaps in a render of the message PDF from the app folder. The bitmap is handed back through
 * runOnUiThread.
 */
package com.dalteza.android.vgujrati.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.dalteza.android.vgujrati.common.CommonLogic;
import com.dalteza.android.vgujrati.common.Constants;
import com.dalteza.android.vgujrati.core.codec.CodecDocument;
import com.dalteza.android.vgujrati.core.codec.CodecPage;
import com.dalteza.android.vgujrati.pdfdroid.codec.PdfContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows a page's PDF from the paper date's folder, downloading it there first when it is missing.
 */
public class PDFLoader {

	private static final String TAG = "PDFLoader";
	private final Context context;
	private final String paperDate;

	public PDFLoader(Context context, String paperDate) {
		this.context = context;
		this.paperDate = paperDate;
	}

	/**
	 * Shows the loading image at once, then the page rendered at the display's width, or the 0.pdf
	 * page where the page's PDF can't be had.
	 */
	public void displayPDF(final Uri uri, final Activity activity, final DocumentNewView documentNewView) {
		final File appDir = new File(Environment.getExternalStorageDirectory(), Constants.APP_STORAGE_DIR);
		// Read on the calling thread; the same width is used for the page and for the fallback
		// render.
		final int width = context.getResources().getDisplayMetrics().widthPixels;
		// Set synchronously, so the view shows something while the thread downloads and renders.
		documentNewView.setImageBitmap(BitmapFactory.decodeFile(new File(appDir, Constants.LOADING_MSG_PDF_FILE_NAME).getPath()));
		new Thread() {
			@Override
			public void run() {
				Bitmap page;
				try {
					// A URI ending "/d/p1.pdf" maps to "p1.pdf" in this date's folder.
					File pdf = new File(CommonLogic.checkStorageDir(paperDate), uri.getLastPathSegment());
					// An existing file is rendered without contacting the server.
					if (!pdf.exists()) {
						download(uri, pdf);
					}
					page = render(pdf, width);
				} catch (Exception e) {
					Log.w(TAG, "Page not available: " + uri, e);
					page = render(new File(appDir, Constants.DOWNLOAD_MSG_PDF_FILE_NAME), width);
				}
				final Bitmap shown = page;
				// The bitmap is set on the UI thread, as Android requires for view changes.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						documentNewView.setImageBitmap(shown);
					}
				});
			}
		}.start();
	}

	private static void download(Uri uri, File pdf) throws IOException {
		// Bytes go to "<name>.part" and are renamed only after a full copy, so pdf.exists() holds
		// only for complete files. An interrupted download leaves only the .part, which
		// FileOutputStream overwrites next time.
		File part = new File(pdf.getPath() + ".part");
		// Opened before the try, so a failed request throws before any file is created.
		InputStream in = new URL(uri.toString()).openStream();
		OutputStream out = null;
		try {
			out = new FileOutputStream(part);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			if (out != null) {
				out.close();
			}
		}
		// A failed rename becomes an IOException, which displayPDF turns into the fallback page.
		if (!part.renameTo(pdf)) {
			throw new IOException("Cannot store " + pdf);
		}
	}

	private static Bitmap render(File pdf, int width) {
		CodecDocument document = new PdfContext().openDocument(pdf.getPath());
		try {
			CodecPage page = document.getPage(0);
			// Height keeps the page's aspect ratio, multiplying before dividing so the int
			// division rounds only once: width 320 and a 300x450 page give 320*450/300 = 480. The
			// RectF(0,0,1,1) slice is the whole page.
			return page.renderBitmap(width, width * page.getHeight() / page.getWidth(), new RectF(0, 0, 1, 1));
		} finally {
			// Recycled in finally, so the native document is freed even when rendering throws.
			document.recycle();
		}
	}
}
