package com.dalteza.android.vgujrati.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalteza.android.vgujrati.Host;
import com.dalteza.android.vgujrati.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AwesomePagerActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	@Test
	public void showsNewestIssuePageByPage() throws Exception {
		Host.issue("20261130", "300x300");
		Host.issue("20261201", "300x400", "300x400", "300x400");
		final ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		Intent intent = Host.await(() -> shadowOf(splash.get()).getNextStartedActivity());
		final AwesomePagerActivity viewer = Robolectric.buildActivity(AwesomePagerActivity.class, intent).setup().get();
		final TextView counter = (TextView) viewer.findViewById(R.id.pageNo);
		assertEquals("1/3", counter.getText().toString());
		ViewGroup main = (ViewGroup) viewer.findViewById(R.id.mainview);
		final AwesomePagerActivity.CustomViewPager pager = (AwesomePagerActivity.CustomViewPager) main.getChildAt(0);
		System.out.println("children " + pager.getChildCount());
		Host.await(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				DocumentNewView v = (DocumentNewView) pager.getChildAt(i);
				BitmapDrawable d = (BitmapDrawable) v.getDrawable();
				System.out.println(v.getTag() + " " + d.getBitmap().getWidth() + "x" + d.getBitmap().getHeight());
			}
			return true;
		});
		Thread.sleep(1000);
		Host.await(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				DocumentNewView v = (DocumentNewView) pager.getChildAt(i);
				BitmapDrawable d = (BitmapDrawable) v.getDrawable();
				System.out.println(v.getTag() + " " + d.getBitmap().getWidth() + "x" + d.getBitmap().getHeight() + " " + Integer.toHexString(d.getBitmap().getPixel(5,5)));
			}
			return true;
		});
		pager.setCurrentItem(1);
		assertEquals("2/3", counter.getText().toString());
		System.out.println(Host.SERVER.requests);
		System.out.println(java.util.Arrays.toString(new File(Environment.getExternalStorageDirectory(), "vyapar_gujarati/20261201").list()));
	}
}
