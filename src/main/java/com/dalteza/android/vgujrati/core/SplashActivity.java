/*
 * Startup screen that decides whether the app can open its page viewer. With a network, it starts
 * a thread that fetches the server IP. A worker thread prepares the app directory, database and
 * blank PDFs, then a Downloader thread checks the app version against the server. If the version
 * passes, the Downloader stores page data for recent issue dates not yet in the database, records
 * success in preferences and opens AwesomePagerActivity. Without a network, an earlier recorded
 * success allows an offline start; otherwise a dialog ends the activity. Background threads report
 * failures by posting codes to handler, which shows the dialogs.
 */
package com.dalteza.android.vgujrati.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.Window;
import android.widget.Toast;

import com.dalteza.android.vgujrati.R;
import com.dalteza.android.vgujrati.common.CommonLogic;
import com.dalteza.android.vgujrati.common.Constants;
import com.dalteza.android.vgujrati.dataaccess.DatabaseHandler;
import com.dalteza.android.vgujrati.wsaccess.DateParser;
import com.dalteza.android.vgujrati.wsaccess.IPExtractor;
import com.dalteza.android.vgujrati.wsaccess.PageDataBean;
import com.dalteza.android.vgujrati.wsaccess.PageDetailParser;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SplashActivity extends Activity {

	private SharedPreferences preferences;
	private AlertDialog alertDialog;

	private String mDatabasePath = null;
	private final String TAG = "SplashActivity";
	/**
	 * Codes that background threads post to handler: error dialog, outdated version dialog,
	 * nothing.
	 */
	private final int DATA_DWNLD_ERROR = 1;
	private final int INVALID_VERSION = 2;
	private final int VALID_VERSION = 3;

	private static final String LAST_CHECK_TIME = "version_last_check";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Lifts this thread's StrictMode restrictions, so network or disk calls on the main thread
		// are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// isConnected also starts the IP lookup thread when it returns true.
		if (isConnected()) {
			// Directory that holds the database file, with a trailing slash; it is set only on the
			// connected path, which is the only one that calls downloadData.
			mDatabasePath = getDatabasePath(Constants.DATABASE_FILE_NAME).getParent() + "/";
			MainThread mainThread = new MainThread();
			mainThread.start();
		} else {
			preferences = getSharedPreferences(Constants.TOKEN, MODE_PRIVATE);
			// A missing key reads as a failure; only a stored success allows the offline start.
			int status = preferences.getInt(Constants.DATA_DOWNLOAD_SUCCESS_KEY, Constants.DATA_DOWNLOAD_FAILURE);
			if (status == Constants.DATA_DOWNLOAD_SUCCESS) {
				showSplashThread showSplash = new showSplashThread();
				showSplash.start();
			} else {
				alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
				alertDialog.setTitle(Constants.NO_CONNECTION_TITLE);
				alertDialog.setCancelable(true);
				alertDialog
						.setMessage(Constants.NO_CONNECTION_MESSAGE);
				// Closing the dialog with OK ends the activity, because there is no data to show.
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				alertDialog.show();
			}
		}
	}

	private boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as connected, so the download may start before
		// the link is ready.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			NetworkAccessThread na = new NetworkAccessThread();
			na.start();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * downloads the data from server
	 * 
	 */
	private void downloadData() {

		String[] issueDates = null;
		try {
			// Any failure posts DATA_DWNLD_ERROR and leaves issueDates null, so nothing below runs.
			issueDates = DateParser.getDates(Constants.NO_OF_DATES);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(DATA_DWNLD_ERROR);
		} catch (SAXException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(DATA_DWNLD_ERROR);
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(DATA_DWNLD_ERROR);
		}

		if (issueDates != null) {
			try {
				ArrayList<PageDataBean[]> newsPapersList = new ArrayList<PageDataBean[]>();

				DatabaseHandler databaseHandler = new DatabaseHandler(mDatabasePath);
				// Only dates with no stored data are fetched; if all are present the list stays
				// empty, yet success is still recorded and the viewer opens.
				for (String issueDate : issueDates) {
					if (!databaseHandler.doesDataExists(issueDate)) {
						PageDataBean[] beans = PageDetailParser.getPageData(issueDate);
						newsPapersList.add(beans);
					}
				}

				// Pages are inserted only after every missing issue has been fetched, so a fetch
				// failure leaves this method with nothing inserted.
				for (int i = 0; i < newsPapersList.size(); i++) {
					PageDataBean[] onePaper = newsPapersList.get(i);
					for (int j = 0; j < onePaper.length; j++) {
						PageDataBean onePage = onePaper[j];
						databaseHandler.insertPaperData(onePage);
					}
				}
				// commit writes at once; onCreate reads this flag on a later start to allow
				// offline use.
				getSharedPreferences(Constants.TOKEN, MODE_PRIVATE).edit()
						.putInt(Constants.DATA_DOWNLOAD_SUCCESS_KEY, Constants.DATA_DOWNLOAD_SUCCESS).commit();
				Intent homeIntent = new Intent(SplashActivity.this, AwesomePagerActivity.class);
				startActivity(homeIntent);
				// Finishing keeps the back button from returning to the splash screen.
				SplashActivity.this.finish();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(DATA_DWNLD_ERROR);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(DATA_DWNLD_ERROR);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(DATA_DWNLD_ERROR);
			} catch (SAXException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(DATA_DWNLD_ERROR);
			}
		}
	}

	/**
	 * Alert dialog to notify usr regarding network error
	 */
	private void noNetDialog() {
		alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
		alertDialog.setTitle(Constants.NO_CONNECTION_TITLE);
		alertDialog.setCancelable(true);
		alertDialog
				.setMessage(Constants.NO_CONNECTION_MESSAGE);
		// OK ends the activity, as in the offline dialog in onCreate.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		alertDialog.show();
	}

	/**
	 * Built when the activity is created on the main thread, so the dialogs it opens run there
	 * even when background threads send the codes.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATA_DWNLD_ERROR:
				noNetDialog();
				break;

			case INVALID_VERSION:
				showIncompatibleVersionDialog();
				break;

			case VALID_VERSION:
				break;
			}
		}
	};

	/**
	 * Thread to check the application directory, database and blank files,
	 * then start the download
	 * 
	 * 
	 */
	public class MainThread extends Thread {

		@Override
		public void run() {
			// The app directory, database and blank PDF checks complete before the download thread
			// starts.
			CommonLogic.checkAppDir();
			CommonLogic.checkDatabase(getBaseContext());
			CommonLogic.checkBlankPdf(getBaseContext(), Constants.DOWNLOAD_MSG_PDF_FILE_NAME);
			CommonLogic.checkBlankPdf(getBaseContext(), Constants.LOADING_MSG_PDF_FILE_NAME);

			new Downloader().start();
		}
	}

	private class Downloader extends Thread {
		@Override
		public void run() {
			// Gives this background thread a Looper, which Android requires before a Handler can
			// be created on it.
			Looper.prepare();
			// checkVersion also returns false when the package lookup fails, so that case shows
			// the outdated version dialog.
			if (checkVersion()) {
				downloadData();
			} else {
				handler.sendEmptyMessage(INVALID_VERSION);
			}
		}
	}

	/**
	 * Thread that fetches the server IP in the background
	 * 
	 * 
	 */

	private class NetworkAccessThread extends Thread {

		@Override
		public void run() {
			// The returned IP is not kept here; checkVersion asks IPExtractor again.
			IPExtractor.getIP(getApplicationContext());
		}
	}

	/**
	 * Offline start: shows a toast, waits three seconds, then opens the viewer with the offline
	 * extras and finishes.
	 */
	private class showSplashThread extends Thread {

		@Override
		public void run() {
			// Shown from the main thread, whose Looper runs.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "Error downloading data .Working with offline data.", Toast.LENGTH_SHORT).show();
				}
			});
			try {
				sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				Intent homeIntent = new Intent(SplashActivity.this, AwesomePagerActivity.class);
				homeIntent.putExtra("numValue", 2);
				homeIntent.putExtra("offline", 0);
				startActivity(homeIntent);
				SplashActivity.this.finish();
			}
		}
	}

	/**
	 * Reads the versionCode that this package declares to the package manager.
	 */
	private int getAppVersion() throws PackageManager.NameNotFoundException {
		PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		System.out.println(pInfo.versionCode + ">>>>>>>>");
		return pInfo.versionCode;
	}

	private boolean checkVersion() {
		boolean isValidVersion = false;
		try {
			String checkVersion = CommonLogic.getVersion(IPExtractor.getIP(getApplicationContext()), getAppVersion());
			// Boolean.valueOf is true only for "true" in any case: "TRUE" passes, while "1" or a
			// null reply counts as an invalid version.
			isValidVersion = Boolean.valueOf(checkVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isValidVersion;
	}

	private void showIncompatibleVersionDialog() {
		alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
		// Every way the dialog closes, including cancel, ends the activity.
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		alertDialog.setCancelable(true);
		alertDialog.setMessage(Constants.INVALID_VERSION_MESSAGE);
		alertDialog.setButton2("Update", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Opens this package's store listing through the market: scheme before closing.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				finish();
			}
		});
		alertDialog.setButton("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		alertDialog.show();
	}
}
