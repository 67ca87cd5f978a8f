/*
 * Checks three public calls against the shared server data folder. ProductInfoAccessor reads the
 * product XML placed there, and SubscriptionAdapter shows those products as rows.
 * ImageDownloaderTask stores a title image and sets it on a view. With the file already stored, a
 * second run makes no new request. Without a network it does nothing. Each test resets the folder
 * and request log first, so request counts cover only that test.
 */
package com.dalteza.android.vgujrati.wsaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalteza.android.vgujrati.Host;
import com.dalteza.android.vgujrati.R;
import com.dalteza.android.vgujrati.billing.SubscriptionBean;
import com.dalteza.android.vgujrati.core.SubscriptionAdapter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The subscription list and the title images, fetched from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private String ip;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		// The server address, handed to each ImageDownloaderTask.
		ip = IPExtractor.getIP(app);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void productListIsShownAsRows() throws Exception {
		StringBuilder xml = new StringBuilder("<products>");
		// Each entry is split on "|" into name, amount, productId, description and type, the child
		// elements of one product.
		for (String product : new String[] { "Monthly|99|m1|One month|subs", "Yearly|999|y1|One year|subs" }) {
			String[] field = product.split("\\|");
			xml.append("\n <product>\n  <name>").append(field[0]).append("</name>\n  <amount>").append(field[1])
					.append("</amount>\n  <productId>").append(field[2]).append("</productId>\n  <description>")
					.append(field[3]).append("</description>\n  <type>").append(field[4]).append("</type>\n </product>");
		}
		// Written where the accessor's request for this file finds it.
		Files.write(new File(Host.DATA, "ProductInfo_Android.xml").toPath(), xml.append("\n</products>").toString().getBytes("UTF-8"));

		ArrayList<SubscriptionBean> products = ProductInfoAccessor.getProductList();
		assertEquals(2, products.size());
		assertEquals("y1", products.get(1).getProductId());
		// Products keep file order, so index 1 is the yearly one.
		assertEquals("subs", products.get(1).getProductType());

		SubscriptionAdapter adapter = new SubscriptionAdapter(app, R.layout.subscription_list_item, products);
		// A null convertView makes the adapter inflate a new row.
		View row = adapter.getView(1, null, new LinearLayout(app));
		assertEquals("Yearly", text(row, R.id.subscription_name));
		assertEquals("One year", text(row, R.id.subscription_description));
		assertEquals("999", text(row, R.id.subscription_cost));
		// Passing the old row back for position 0 checks that a reused row gets the new product's
		// text.
		assertEquals("Monthly", text(adapter.getView(0, row, new LinearLayout(app)), R.id.subscription_name));
	}

	private void download(ImageView view, File file) throws Exception {
		// get() blocks until the background part ends; idling then runs the main-thread part that
		// updates the view.
		new ImageDownloaderTask(app, view, file, "News", ip).execute().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void titleImageIsFetchedOnceAndSetOnTheView() throws Exception {
		// The task asks the server for "Cat_" plus the category, here "Cat_News.png".
		Files.copy(Paths.get("stubs/data/Cat_Samachar.png"), new File(Host.DATA, "Cat_News.png").toPath());
		File file = new File(app.getFilesDir(), "Cat_News.png");
		ImageView view = new ImageView(app);
		download(view, file);
		assertTrue(file.isFile());
		assertNotNull(view.getDrawable());
		assertEquals("News", view.getTag());

		// A second run with the file already stored still tags the new view, but sends no request.
		ImageView again = new ImageView(app);
		download(again, file);
		assertEquals("News", again.getTag());
		// Exactly one GET across both runs.
		assertEquals(1, Collections.frequency(Host.SERVER.requests, "GET /vyaparguj/Cat_News.png"));
	}

	@Test
	public void nothingIsFetchedWithoutNetwork() throws Exception {
		Files.copy(Paths.get("stubs/data/Cat_Samachar.png"), new File(Host.DATA, "Cat_News.png").toPath());
		// No active network: nothing is fetched, stored or set on the view.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		File file = new File(app.getFilesDir(), "Cat_News.png");
		ImageView view = new ImageView(app);
		download(view, file);
		assertFalse(file.exists());
		assertNull(view.getTag());
		assertFalse(Host.SERVER.requests.contains("GET /vyaparguj/Cat_News.png"));
	}
}
