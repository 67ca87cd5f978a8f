/*
 * PDF-backed CodecContext: loading this class first loads the native library, and each
 * openDocument call hands the file name straight to PdfDocument.
 */
package com.dalteza.android.vgujrati.pdfdroid.codec;

import android.content.ContentResolver;
import android.util.Log;

import com.dalteza.android.vgujrati.common.CommonLogic;
import com.dalteza.android.vgujrati.core.VuDroidLibraryLoader;
import com.dalteza.android.vgujrati.core.codec.CodecContext;
import com.dalteza.android.vgujrati.core.codec.CodecDocument;

public class PdfContext implements CodecContext {
	
	static {
		// Runs once when the class loads, so the library is in place before any document can be
		// opened.
		VuDroidLibraryLoader.load();
		CommonLogic.logMessage("Loading VuDroid Library", "PDF Context", Log.INFO); //$NON-NLS-1$
	}

	@Override
	public CodecDocument openDocument(String fileName) {
		CommonLogic.logMessage("Open Document", "PDF Context", Log.INFO); //$NON-NLS-1$
		return PdfDocument.openDocument(fileName, ""); //$NON-NLS-1$
	}

	/**
	 * No-op: documents are opened by file name, so no resolver is kept.
	 */
	@Override
	public void setContentResolver(ContentResolver contentResolver) {}

	/**
	 * No-op: this class holds no state that needs releasing.
	 */
	@Override
	public void recycle() {}
}
