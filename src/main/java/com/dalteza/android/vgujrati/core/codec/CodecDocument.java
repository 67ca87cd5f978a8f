/*
 * A decoded document: page count plus page access by index.
 */
package com.dalteza.android.vgujrati.core.codec;

public interface CodecDocument {
	int getPageCount();

	CodecPage getPage(int i);

	void recycle();

}
