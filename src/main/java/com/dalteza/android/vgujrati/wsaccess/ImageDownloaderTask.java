package com.dalteza.android.vgujrati.wsaccess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Asynchronous (on separate thread) image downloading task.
 */
public class ImageDownloaderTask extends AsyncTask<Object, Void, Object> {

	/**
	 * Tag for logging purpose
	 */
	private static final String TAG = "MenuImageDownloader"; //$NON-NLS-1$
	
	/**
	 * File to store downloaded image.
	 */
	private File imageFile;

	/**
	 * Public constructor
	 * 
	 * @param aContext
	 *            Context
	 * @param aImageView
	 *            ImageView place holder for menu's title image.
	 * @param aImageFile
	 *            Image file placeholder for menu's title image.
	 * @param aTitle
	 *            Title of the menu.
	 * @param aIP
	 *            IP of the server to download the image from.
	 * @return None
	 */
	public ImageDownloaderTask(Context aContext, ImageView aImageView, File aImageFile, String aTitle, String aIP) {
		imageFile = aImageFile;
		title = aTitle;
		titleImage = aImageView;
		context = aContext;
		ip = aIP;
	}

	/** Context object */
	private Context context;

	/** Image view containing the title image of menu */
	private ImageView titleImage;

	/** Title of menu */
	private String title;
	
	private static String ip;

	/**
	 * Background task to download the image.
	 * 
	 * @param params
	 * 			  Unused
	 * @return None
	 */
	@Override
	protected Object doInBackground(Object... params) {
		
		if (!imageFile.exists() && isConnected()) {
			HttpURLConnection con = null;
			InputStream inputStream = null;
			OutputStream outputStream = null;
			try {
				URL url = new URL("http://" + ip + "/vyaparguj/" + "Cat_" + title + ".png");
				con = (HttpURLConnection) url.openConnection();
				inputStream = con.getInputStream();

				ByteArrayOutputStream tmpOut;
				int contentLength = con.getContentLength();
				
				if (contentLength != -1) {
					tmpOut = new ByteArrayOutputStream(contentLength);
				} else {
					tmpOut = new ByteArrayOutputStream(16384); // Pick some appropriate size
				}
				byte[] buf = new byte[512];
				while (true) {
					int len = inputStream.read(buf);
					if (len == -1) {
						break;
					}
					tmpOut.write(buf, 0, len);
				}
				
				inputStream.close();
				tmpOut.close();

				byte[] array = tmpOut.toByteArray();

				outputStream = new FileOutputStream(imageFile);
				BufferedOutputStream outBuff = new BufferedOutputStream(outputStream);
				outBuff.write(array);
				outBuff.flush();
				outputStream.close();
				inputStream.close();
			} catch (MalformedURLException e) {
				// Image is left unset when the download fails
			} catch (IOException e) {
				// Image is left unset when the download fails; a part-written file goes, so a later run fetches it again
				imageFile.delete();
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
				} catch (IOException e) {
					// Nothing more to release
				}
				if (con != null) {
					con.disconnect();
				}
			}
		}
		return null;
	}

	/**
	 * This method sets the downloaded image to titleImage placeholder of the
	 * calling Activity
	 * 
	 * @param result
	 *            Result from doInBackground method.
	 * @return None
	 */
	@Override
	protected void onPostExecute(Object result) {

		if (imageFile.exists()) {

			Bitmap img = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

			titleImage.setImageBitmap(img);

			titleImage.setTag(title);
		}
	}

	/**
	 * Checks whether device is connected to a active network
	 * 
	 * @return Boolean value to indicate whether network in available or not.
	 */
	private boolean isConnected() {
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		
		return false;
	}
}
