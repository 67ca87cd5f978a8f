package com.dalteza.android.vgujrati.core;

import android.app.Activity;
import android.view.Display;
import android.widget.ImageView;

/**
 * Holds one page of the viewer: PDFLoader sets the rendered page, or a placeholder, on it.
 */
public class DocumentNewView extends ImageView {

	public DocumentNewView(Activity activity, Display display, AwesomePagerActivity.CustomViewPager viewPager) {
		super(activity);
		setScaleType(ScaleType.FIT_START);
		setAdjustViewBounds(true);
	}
}
