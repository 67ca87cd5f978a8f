package com.dalteza.android.vgujrati.wsaccess;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;

/**
 * Utility for extracting the server IP from a Zip file.
 */
public class IPExtractor {

	/**
	 * Tag used for logging purpose.
	 */
	private static final String TAG = " >>> IPExtractor "; //$NON-NLS-1$
	
	/**
	 * Zip File Password
	 */
	private static final String ZIP_PASSWORD = "<zip-password>"; //$NON-NLS-1$

	/**
	 * IP extracted from Zip file
	 */
	private static String ip = null;
	
	private final String sourceFile;
	
	/**
	 * Zip File name
	 */
	private static String mZipFile = null;
	
	public IPExtractor() {
		sourceFile = "http://downloads.example/Android_IP.zip";
	}
	
	/**
	 * Method to get the server IP, downloading and extracting the Zip file
	 * on first use
	 * @param context Context
	 * @return IP extracted from the Zip file
	 */
	public static synchronized String getIP(Context context) {
		if(ip == null) {
			mZipFile = context.getApplicationInfo().dataDir + "/vyaparguj_data.zip"; //$NON-NLS-1$
			IPExtractor extractor = new IPExtractor();
			
			File file = new File(mZipFile);
			
			if(!file.exists()) {
				extractor.downloadZipFile();
			}
			
			ip = extractor.extractZipFile(ZIP_PASSWORD);
		}
		
		return ip;
	}
	
	/**
	 * Method to get the IP extracted from Zip File 
	 * @return IP extracted so far, or null if none yet
	 */
	public static synchronized String getIP() {
		return ip;
	}
	
	private void downloadZipFile() {
		DataInputStream dataInput = null;
		DataOutputStream outputStream = null;
		try {
			URL url = new URL(sourceFile);
			
			// Read to the end: the server need not send the length.
			dataInput = new DataInputStream(url.openStream());
			ByteArrayOutputStream fileData = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int bytesRead;
			while ((bytesRead = dataInput.read(chunk)) != -1) {
				fileData.write(chunk, 0, bytesRead);
			}
	         
	         outputStream = new DataOutputStream(new FileOutputStream(mZipFile));
	         outputStream.write(fileData.toByteArray());
	         outputStream.flush();
	         
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A part-written zip would never be fetched again.
			new File(mZipFile).delete();
		} finally {
			try {
				closeFileHandlers(dataInput);
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}
	}

	/**
	 * Method to retrieve the IP value from IP zip file
	 * 
	 * @param aPassword
	 *            Password of the Zip file
	 * @return String text that contains IP of Server
	 */
	private String extractZipFile(String aPassword) {
		
		String ipFile = null;
		
		ZipInputStream inputStream = null;
		
		try {
			ZipFile zipFile = new ZipFile(mZipFile);
			
			if(zipFile.isEncrypted()) {
				zipFile.setPassword(aPassword);
			}
			
			final List<FileHeader> fileHeaders = zipFile.getFileHeaders();
					
			for (int index = 0; index < fileHeaders.size(); index++) {
				FileHeader fileHeader = fileHeaders.get(index);
				if (fileHeader != null) {
					inputStream = zipFile.getInputStream(fileHeader);
			
					byte[] readBuffer = new byte[(int) fileHeader.getUncompressedSize()];
					new DataInputStream(inputStream).readFully(readBuffer);
			
					ipFile = new String(readBuffer).trim();
				}
			}
		} catch (ZipException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			try {
				closeFileHandlers(inputStream);
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}

		Log.v(TAG, "Zip extraction complete."); //$NON-NLS-1$

		return ipFile;
	}
	
	private void closeFileHandlers(InputStream aInputStream) throws IOException {
		if (aInputStream != null) {
			aInputStream.close();
		}
	}
}
