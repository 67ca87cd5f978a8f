/*
 * One page: its size, decode-state checks, and rendering a slice into a sized Bitmap.
 */
package com.dalteza.android.vgujrati.core.codec;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface CodecPage {
	int getWidth();

	int getHeight();

	Bitmap renderBitmap(int width, int height, RectF pageSliceBounds);

	boolean isDecoding();

	void recycle();

	void waitForDecode();
}
