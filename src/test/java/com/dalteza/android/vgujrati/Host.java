package com.dalteza.android.vgujrati;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalteza.android.vgujrati.core.SplashActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import standin.PaperServer;

/** The server stand-in that all tests share, its data folder, and waiting on the app's threads. */
public class Host {
	public static final File DATA;
	public static final PaperServer SERVER;

	static {
		try {
			DATA = Files.createTempDirectory("paper-data").toFile();
			SERVER = new PaperServer(DATA, 1);
			SERVER.useAsProxy();
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Empties the data folder and the request log. */
	public static void reset() throws IOException {
		delete(DATA);
		DATA.mkdirs();
		SERVER.requests.clear();
		SERVER.setLowestVersion(1);
	}

	/** Starts the app online and returns the intent with which it opens the viewer. */
	public static Intent startOnline() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return await(() -> shadowOf(splash).getNextStartedActivity());
	}

	/** Adds an issue with a PDF for each page that has a size ("WxH"); "-" stands for a page without one. */
	public static void issue(String date, String... pageSizes) throws IOException {
		File folder = new File(DATA, date);
		folder.mkdirs();
		StringBuilder pages = new StringBuilder("1\n");
		for (int i = 0; i < pageSizes.length; i++) {
			pages.append("p").append(i + 1).append(".pdf|Page ").append(i + 1).append("|News|p").append(i + 1).append(".png\n");
			if (!pageSizes[i].equals("-")) {
				String box = pageSizes[i].replace('x', ' ');
				Files.write(new File(folder, "p" + (i + 1) + ".pdf").toPath(), ("%PDF-1.4\n1 0 obj\n<< /Type /Page /MediaBox [0 0 "
						+ box + "] >>\nendobj\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
			}
		}
		Files.write(new File(folder, "pages.txt").toPath(), pages.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the main looper until check gives a value, for 20 seconds at the most. */
	public static <T> T await(Callable<T> check) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = check.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("Timed out");
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
