/*
 * Wraps a native document handle. openDocument turns a zero handle into a RuntimeException. Pages
 * share the handle. recycle frees it once and zeroes it, so later recycle calls do nothing.
 */
package com.dalteza.android.vgujrati.pdfdroid.codec;

import com.dalteza.android.vgujrati.core.codec.CodecDocument;
import com.dalteza.android.vgujrati.core.codec.CodecPage;

/**
 * A PDF file opened by the native vudroid library, which PdfContext loads.
 */
public class PdfDocument implements CodecDocument {

	private long docHandle;

	private PdfDocument(long docHandle) {
		this.docHandle = docHandle;
	}

	public static PdfDocument openDocument(String fileName, String password) {
		long docHandle = open(fileName, password);
		// Zero is treated as a failed open, so no PdfDocument ever holds a zero handle until
		// recycled.
		if (docHandle == 0) {
			throw new RuntimeException("Cannot open PDF " + fileName);
		}
		return new PdfDocument(docHandle);
	}

	@Override
	public int getPageCount() {
		return getPageCount(docHandle);
	}

	@Override
	public CodecPage getPage(int pageNumber) {
		// The page keeps this same handle, so it must not be rendered after the document is
		// recycled.
		return new PdfPage(docHandle, pageNumber);
	}

	@Override
	public void recycle() {
		if (docHandle != 0) {
			free(docHandle);
			docHandle = 0;
		}
	}

	private static native long open(String fileName, String password);

	private static native int getPageCount(long docHandle);

	private static native void free(long docHandle);
}
