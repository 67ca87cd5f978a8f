/*
 * Decoder backend contract: opens a file by name as a CodecDocument.
 */
package com.dalteza.android.vgujrati.core.codec;

import android.content.ContentResolver;

public interface CodecContext {
	CodecDocument openDocument(String fileName);

	void recycle();

	void setContentResolver(ContentResolver contentResolver);
}
