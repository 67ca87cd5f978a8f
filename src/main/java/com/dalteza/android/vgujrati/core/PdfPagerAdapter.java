/*
 * Supplies the pager with one DocumentNewView per URI. instantiateItem builds the view, adds it to
 * the pager, tags it with the URI string and has a PDFLoader render that URI into it. The
 * PDFLoader is created once for the paper date. The returned view is also the page key, so
 * isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.dalteza.android.vgujrati.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.dalteza.android.vgujrati.common.CommonLogic;

import java.util.ArrayList;

public class PdfPagerAdapter extends PagerAdapter {

	private Activity activity;
	private ArrayList<Uri> uris;
	/**
	 * Holds only the page view created most recently; each instantiateItem call replaces it.
	 */
	private DocumentNewView documentNewView;
	private PDFLoader pdfLoader;
	private AwesomePagerActivity.CustomViewPager customViewPager;
	private Context context;
	private static final String TAG = "PdfPagerAdapter";
	private Display display;

	public PdfPagerAdapter(Activity activity, String paperDate, Display display, AwesomePagerActivity.CustomViewPager awesomePager,
			ArrayList<Uri> uris) {
		this.activity = activity;
		this.customViewPager = awesomePager;
		this.display = display;

		this.uris = uris;
		this.pdfLoader = new PDFLoader(activity.getApplicationContext(), paperDate);
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// With a null list the pager shows no pages, not an exception.
		return uris == null ? 0 : uris.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		CommonLogic.logMessage("Instantiate Item Called ", TAG, Log.VERBOSE);
		documentNewView = new DocumentNewView(activity, display, customViewPager);
		((ViewPager) collection).addView(documentNewView, 0);
		// The tag is the URI's string form, so a page view can be matched to its document.
		documentNewView.setTag(String.valueOf(uris.get(position)));

		Log.i("value of uri :", String.valueOf(uris.get(position)));
		// The view is already attached to the pager when the loader receives it.
		pdfLoader.displayPDF(uris.get(position), activity, documentNewView);
		return documentNewView;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((DocumentNewView) view);
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state across recreation, and
		// restoreState ignores what it is given.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	// Forces every page to be recreated on notifyDataSetChanged()

	@Override	

	public int getItemPosition(Object object) {

		return POSITION_NONE;

	}

}
