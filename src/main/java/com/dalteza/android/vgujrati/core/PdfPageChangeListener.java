/*
 * Tracks paging in the PDF viewer pager and shows the current page number. onPageSelected reports
 * the 1-based page against the number of URIs. onPageScrolled buffers four pixel offsets, and when
 * the window is full calculateScroll turns them into a logged scroll direction. The same callbacks
 * record the last nonzero position and offset, which are used only in log output.
 */
package com.dalteza.android.vgujrati.core;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.dalteza.android.vgujrati.common.CommonLogic;

import java.util.ArrayList;

public class PdfPageChangeListener implements ViewPager.OnPageChangeListener {

	private ArrayList<Uri> uris;
	private AwesomePagerActivity.CustomViewPager viewpager;
	private int viewerPage;
	private static final String TAG = "PdfPageChangeListener";
	private boolean goToFirst = false, goToLast = false;
	private float posOffset;
	/**
	 * Last position above zero seen while the pager was partly scrolled; position 0 is never
	 * stored here.
	 */
	private int lastPosition;
	private int nextSample = 0;
	/**
	 * Window of four consecutive pixel offsets; nextSample is the next free slot.
	 */
	private int prevPixelPositions[] = new int[4];

	private int diff;

	public PdfPageChangeListener(AwesomePagerActivity.CustomViewPager viewpager, ArrayList<Uri> uris) {
		this.uris = uris;
		this.viewpager = viewpager;
	}

	public void onPageSelected(int position) {
		viewerPage = position;
		// Pager positions start at 0, so position 4 shows as page 5 of uris.size().
		AwesomePagerActivity.showPageNumber(viewerPage + 1, uris.size());
		CommonLogic.logMessage("Viewer Page:- " + viewerPage, TAG, Log.VERBOSE);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Collect a few pixel offsets, then evaluate the scroll direction
		if (nextSample < prevPixelPositions.length) {
			prevPixelPositions[nextSample++] = positionOffsetPixels;
		} else {
			// A sample arriving on a full window is not stored; calculateScroll resets nextSample so the
			// next call starts a fresh window.
			calculateScroll();
		}

		if (positionOffset != 0 && positionOffsetPixels != 0) {
			// Page 0 is skipped, so lastPosition keeps the earlier value while the first page is
			// scrolled.
			if (position != 0) {
				lastPosition = position;
				posOffset = positionOffset;

			}

		}
		// Right after the branch above sets posOffset to positionOffset, this brings it back to 0;
		// on other calls it subtracts from the earlier value.
		posOffset -= positionOffset;

		CommonLogic.logMessage(" Position:-  " + position + " Position Offset:- " + positionOffset + " Position Offset Variable:-  "
				+ posOffset + "  Position Offset Pixels:- " + positionOffsetPixels + " Last Position " + lastPosition, TAG, Log.VERBOSE);
		CommonLogic.logMessage(" Last Position " + lastPosition, TAG, Log.INFO);

	}

	public void onPageScrollStateChanged(int position) {

		CommonLogic.logMessage(" Last Position " + lastPosition, TAG, Log.VERBOSE);
	}

	/**
	 * The sum of adjacent differences telescopes to first minus last sample: offsets 10, 20, 30,
	 * 40 give diff -30 and log "scroll left"; equal samples give 0 and log nothing.
	 */
	private void calculateScroll() {
		// Emptying the window here lets the next onPageScrolled call refill it from slot 0.
		nextSample = 0;
		diff = 0;
		for (int i = 0; i < prevPixelPositions.length - 1; i++) {
			Log.v(TAG, "diff : " + diff + " at  iteration :  " + i);
			diff += prevPixelPositions[i] - prevPixelPositions[i + 1];

		}

		if (diff < 0) {
			Log.v(TAG, "scroll left..." + diff);
		} else if (diff > 0) {
			Log.v(TAG, "scroll rigth..." + diff);
		}
	}

}
