package com.dalteza.android.vgujrati.pdfdroid.codec;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.dalteza.android.vgujrati.core.codec.CodecPage;

/**
 * One page of a PdfDocument; the native library renders it synchronously.
 */
public class PdfPage implements CodecPage {

	private long docHandle;
	private final int pageNumber;
	private final float[] mediaBox = new float[4];

	PdfPage(long docHandle, int pageNumber) {
		this.docHandle = docHandle;
		this.pageNumber = pageNumber;
		getMediaBox(docHandle, pageNumber, mediaBox);
	}

	@Override
	public int getWidth() {
		return (int) (mediaBox[2] - mediaBox[0]);
	}

	@Override
	public int getHeight() {
		return (int) (mediaBox[3] - mediaBox[1]);
	}

	/**
	 * Renders the part of the page in pageSliceBounds (fractions of the page) at width x height.
	 */
	@Override
	public Bitmap renderBitmap(int width, int height, RectF pageSliceBounds) {
		int[] pixels = new int[width * height];
		render(docHandle, pageNumber, new float[] { pageSliceBounds.left, pageSliceBounds.top,
				pageSliceBounds.right, pageSliceBounds.bottom }, width, height, pixels);
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	@Override
	public boolean isDecoding() {
		return false;
	}

	@Override
	public void waitForDecode() {
		// renderBitmap returns only when the page is drawn, so there is never a decode to wait for.
	}

	@Override
	public void recycle() {
		docHandle = 0;
	}

	private static native void getMediaBox(long docHandle, int pageNumber, float[] mediaBox);

	private static native void render(long docHandle, int pageNumber, float[] slice, int width, int height, int[] pixels);
}
