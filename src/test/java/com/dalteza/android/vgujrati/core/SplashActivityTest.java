package com.dalteza.android.vgujrati.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalteza.android.vgujrati.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	@Test
	public void onlineStartStoresNewIssuesAndOpensViewer() throws Exception {
		Host.issue("20261201", "300x400", "300x400");
		final ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		Intent viewer = Host.await(() -> shadowOf(splash.get()).getNextStartedActivity());
		assertEquals(AwesomePagerActivity.class.getName(), viewer.getComponent().getClassName());
		System.out.println(Host.SERVER.requests);
	}
}
