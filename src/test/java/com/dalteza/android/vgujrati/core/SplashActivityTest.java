/*
 * Drives SplashActivity through its starts. An online start stores new issues and opens the
 * viewer, and a repeat start fetches only unstored dates. The server address is read from its zip,
 * and an outdated version gets a dialog offering update or exit. A server failure stores nothing.
 * Offline starts open the viewer only when data is stored. Helpers wait for the latest showing
 * dialog and click its buttons, idling the main looper.
 */
package com.dalteza.android.vgujrati.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.dalteza.android.vgujrati.Host;
import com.dalteza.android.vgujrati.common.Constants;
import com.dalteza.android.vgujrati.dataaccess.DatabaseHandler;
import com.dalteza.android.vgujrati.wsaccess.IPExtractor;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	private DatabaseHandler database() {
		// DatabaseHandler takes the database folder with a trailing slash.
		return new DatabaseHandler(app.getDatabasePath(Constants.DATABASE_FILE_NAME).getParent() + "/");
	}

	private SplashActivity start() {
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	private void goOffline() {
		// No active network makes the app treat the device as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private AlertDialog dialog() throws Exception {
		return Host.await(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A dialog not yet showing counts as none, so Host.await keeps polling.
			return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
		});
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling runs the work the click posts before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertNetworkDialogClosesSplash(SplashActivity splash) throws Exception {
		AlertDialog dialog = dialog();
		assertEquals("Network Connection", shadowOf(dialog).getTitle().toString());
		assertEquals(Constants.NO_CONNECTION_MESSAGE, shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void onlineStartStoresNewIssuesAndOpensViewer() throws Exception {
		Host.issue("20261201", "300x400", "300x400");
		Intent viewer = Host.startOnline();

		assertEquals(AwesomePagerActivity.class.getName(), viewer.getComponent().getClassName());
		File appDir = new File(Environment.getExternalStorageDirectory(), "vyapar_gujarati");
		// After an online start, both files are present in the app folder on external storage.
		assertTrue(new File(appDir, "0.pdf").isFile() && new File(appDir, "page_render.png").isFile());
		assertTrue(database().doesDataExists("20261201"));
		// "downloadSuccess" is 1 only after a complete download; the failure test expects 0.
		assertEquals(1, app.getSharedPreferences("TOKEN", 0).getInt("downloadSuccess", 0));
		// containsAll, because this check ignores order and other requests; getDates asks for 10
		// dates.
		assertTrue(Host.SERVER.requests.containsAll(Arrays.asList("isVersionValid 1", "getDates 10", "getXmlInfo 20261201")));

		// A second start fetches only the date not stored yet.
		Host.issue("20261202", "300x400");
		Host.SERVER.requests.clear();
		Host.startOnline();
		// The full log this time: two version checks, and page data only for the date not yet
		// stored.
		assertEquals(Arrays.asList("isVersionValid 1", "isVersionValid 1", "getDates 10", "getXmlInfo 20261202"),
				Host.SERVER.requests);
		assertTrue(database().doesDataExists("20261202"));
	}

	@Test
	public void serverAddressIsReadFromADeflatedZipSentWithoutLength() throws Exception {
		// Clears IPExtractor's cached address by reflection and deletes the stored zip, so getIP
		// must obtain the address anew.
		Field known = IPExtractor.class.getDeclaredField("ip");
		known.setAccessible(true);
		known.set(null, null);
		new File(app.getApplicationInfo().dataDir, "vyaparguj_data.zip").delete();
		assertEquals(Host.SERVER.address(), IPExtractor.getIP(app));
	}

	@Test
	public void outdatedVersionOffersUpdateOrExit() throws Exception {
		// Lowest accepted version 2 rejects the app's version 1.
		Host.SERVER.setLowestVersion(2);
		SplashActivity splash = start();
		AlertDialog dialog = dialog();
		assertEquals(Constants.INVALID_VERSION_MESSAGE, shadowOf(dialog).getMessage().toString());
		// The positive button exits, and the negative one opens the store page for the app id.
		// Both finish the splash.
		assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("market://details?id=com.dalteza.android.vgujrati",
				shadowOf(splash).getNextStartedActivity().getDataString());
		assertTrue(splash.isFinishing());
		// No dates are requested once the version is rejected.
		assertFalse(Host.SERVER.requests.contains("getDates 10"));

		splash = start();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void serverFailureWhileDownloadingStoresNothingAndShowsDialog() throws Exception {
		Host.issue("20261201", "300x400");
		// A date folder without pages.txt, so the server can't give that date's pages.
		new File(Host.DATA, "20261202").mkdirs(); // a date whose page list the server can't give
		SplashActivity splash = start();
		assertNetworkDialogClosesSplash(splash);
		// The good date isn't stored either, so a failed run saves nothing partial.
		assertFalse(database().doesDataExists("20261201"));
		assertEquals(0, app.getSharedPreferences("TOKEN", 0).getInt("downloadSuccess", 0));
	}

	@Test
	public void offlineStartWithStoredDataOpensViewer() throws Exception {
		Host.issue("20261201", "300x400");
		// An online start first, so the database holds an issue before going offline.
		Host.startOnline();
		goOffline();
		final SplashActivity splash = start();
		Intent viewer = Host.await(() -> shadowOf(splash).getNextStartedActivity());
		assertEquals("Error downloading data .Working with offline data.", ShadowToast.getTextOfLatestToast());
		assertEquals(AwesomePagerActivity.class.getName(), viewer.getComponent().getClassName());
		// The extras the viewer receives on an offline start: numValue 2 and offline 0.
		assertEquals(2, viewer.getIntExtra("numValue", -1));
		assertEquals(0, viewer.getIntExtra("offline", -1));
	}

	@Test
	public void offlineStartWithNothingStoredShowsDialog() throws Exception {
		// Offline with an empty database gives the same network dialog as a server failure.
		goOffline();
		assertNetworkDialogClosesSplash(start());
	}
}
