/*
 * Starts the app as its host would, here: the server stand-in on its data folder, then
 * SplashActivity in Robolectric. It prints each screen as it shows (activity, dialog, toast), opens
 * the activity that the app starts, and stops when the viewer has shown its pages or a dialog waits.
 * Arguments: [data folder] [lowest versionCode that the server accepts].
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalteza.android.vgujrati.R;
import com.dalteza.android.vgujrati.core.AwesomePagerActivity;
import com.dalteza.android.vgujrati.core.SplashActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) throws Exception {
		File data = new File(args.length > 0 && !args[0].isEmpty() ? args[0] : "stubs/data");
		int lowestVersion = args.length > 1 && !args[1].isEmpty() ? Integer.parseInt(args[1]) : 1;
		PaperServer server = new PaperServer(data, lowestVersion);
		server.useAsProxy();
		System.out.println("server stand-in at " + server.address() + " on " + data.getAbsolutePath()
				+ ", lowest versionCode " + lowestVersion);
		Result result = new JUnitCore().run(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("screen: SplashActivity");
		Toast lastToast = null;
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Toast toast = ShadowToast.getLatestToast();
			if (toast != null && toast != lastToast) {
				lastToast = toast;
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				System.out.println("starts: " + next.getComponent().getShortClassName() + (next.getExtras() == null ? "" : " " + next.getExtras()));
				showViewer(Robolectric.buildActivity(AwesomePagerActivity.class, next).setup().get());
				return;
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				AlertDialog alert = (AlertDialog) dialog;
				System.out.println("dialog: " + shadowOf(alert).getTitle() + " | " + shadowOf(alert).getMessage());
				for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
					Button button = alert.getButton(which);
					if (button != null && button.getVisibility() == Button.VISIBLE) {
						System.out.println("  button: " + button.getText());
					}
				}
				return;
			}
			Thread.sleep(50);
		}
		System.out.println("nothing more shown in 60 seconds");
	}

	/** Prints the viewer's counter and what each page view holds once its page is in. */
	private static void showViewer(AwesomePagerActivity viewer) throws InterruptedException {
		System.out.println("screen: AwesomePagerActivity");
		ViewGroup pager = (ViewGroup) ((ViewGroup) viewer.findViewById(R.id.mainview)).getChildAt(0);
		int width = viewer.getResources().getDisplayMetrics().widthPixels;
		StringBuilder shown = new StringBuilder();
		long end = System.currentTimeMillis() + 30000;
		do {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			shown.setLength(0);
			for (int i = 0; i < pager.getChildCount(); i++) {
				ImageView page = (ImageView) pager.getChildAt(i);
				BitmapDrawable image = (BitmapDrawable) page.getDrawable();
				boolean rendered = image != null && image.getBitmap().getWidth() == width;
				shown.append("  page view ").append(page.getTag()).append(": ").append(rendered ? "rendered page "
						+ image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight() : "loading image").append('\n');
			}
		} while (shown.indexOf("loading image") >= 0 && System.currentTimeMillis() < end);
		System.out.println("counter: " + ((TextView) viewer.findViewById(R.id.pageNo)).getText());
		System.out.print(shown);
	}
}
