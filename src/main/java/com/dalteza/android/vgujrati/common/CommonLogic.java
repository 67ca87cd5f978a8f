/*
 * Static helpers that copy the app's SQLite database and PDF files from bundled assets onto the
 * device, make the folders on external storage that hold them, call SOAP 1.1 services at a given
 * server address, and parse signed purchase JSON. Each service method builds a request, sends it
 * with ksoap2 and returns the reply as text, or Constants.SERVER_ERROR on any failure. The
 * request, envelope and transport live in static fields that each call sets and then nulls in its
 * finally block, so calls overlapping from different threads share them. processJson fills the
 * static purchase fields that the getters and getJson read, so it must run before them.
 */
package com.dalteza.android.vgujrati.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CommonLogic {
	/**
	 * Set by processJson from the first order of the last parsed data and null before any parse; a
	 * parse that fails partway leaves earlier fields with new values and later ones with the old.
	 */
	private static String nonce = null;
	private static String notificationId = null;
	private static String purchaseTime = null;
	private static String purchaseState = null;
	private static String productId = null;
	private static String packageName = null;
	private static String transactionId = null;
	/**
	 * The JSON text rebuilt by processJson from the purchase fields; getJson returns it.
	 */
	private static String jSon = null;
	private static final String TAG = ">>> CommonLogic ";
	/**
	 * The request, envelope and transport of the SOAP call in progress; each service method
	 * assigns them and clears them in its finally block.
	 */
	@SuppressWarnings("unused")
	private static SoapObject requestObject = null;
	@SuppressWarnings("unused")
	private static SoapSerializationEnvelope envelope = null;
	@SuppressWarnings("unused")
	private static HttpTransportSE transportSE = null;
	
	public static String getNonce() {
		return nonce;
	}

	public static String getNotificationId() {
		return notificationId;
	}


	/**
	 * Parses the stored text on every call, so it throws NumberFormatException while purchaseTime
	 * is still null or holds non-numeric text.
	 */
	public static long getPurchaseTime() {
		return Long.parseLong(purchaseTime);
	}


	public static String getPurchaseState() {
		return purchaseState;
	}


	public static String getProductId() {
		return productId;
	}


	public static String getPackageName() {
		return packageName;
	}


	public static String getTransactionId() {
		return transactionId;
	}

	public static String getJson()
	{
		return jSon;
	}
	
	public static void logMessage(String messg, String tag, int logLevel) {
		switch (logLevel) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;

		default:
			break;
		}
	}

	/**
	 * Copies the bundled database into the app's database path only when no file exists there, so
	 * an existing copy is never replaced. openOrCreateDatabase runs first and creates the file and
	 * its folder; the asset bytes then overwrite it. Errors other than IOException are only
	 * printed, and the handle is closed in finally in every case.
	 */
	public static void checkDatabase(Context context) {
		SQLiteDatabase dbw = null;
		File databaseFile = null;
		try {
			databaseFile = context
					.getDatabasePath(Constants.DATABASE_FILE_NAME);
			if (!databaseFile.exists()) {
				dbw = context.openOrCreateDatabase(
						Constants.DATABASE_FILE_NAME,
						Context.MODE_WORLD_READABLE, null);
				dbw.setLockingEnabled(false);
				copyDatasbase(context.getAssets(),
						Constants.DATABASE_FILE_NAME,
						databaseFile.toString());
			}
		} catch (IOException mie) {
			mie.printStackTrace();
			// An empty or part-copied database would never be copied again.
			context.deleteDatabase(Constants.DATABASE_FILE_NAME);
		} catch (Exception me) {
			me.printStackTrace();
		} finally {
			if (dbw != null)
				dbw.close();
		}
	}

	/**
	 * Copies the named asset into APP_STORAGE_DIR on external storage unless a file with that name
	 * is already there; e.g. "a.pdf" goes to <external root>/<APP_STORAGE_DIR>/a.pdf. The folder
	 * must already exist, e.g. from checkAppDir; otherwise the copy fails and the error is only
	 * printed.
	 */
	public static void checkBlankPdf(Context context, String fileNamePdf) {
		StringBuffer pdfLoc = new StringBuffer();
		pdfLoc.append(Environment.getExternalStorageDirectory().toString()
				+ "/" + Constants.APP_STORAGE_DIR + "/");
		try {
			File pdfFile = new File(pdfLoc.toString(), fileNamePdf);
			if (!pdfFile.exists()) {
				// pdfLoc already ends in '/', so plain concatenation gives the full target path.
				copyPdf(context.getAssets(), fileNamePdf,
						pdfLoc + fileNamePdf);
			}
		} catch (IOException mie) {
			mie.printStackTrace();
		} catch (Exception me) {
			me.printStackTrace();
		}
	}

	/**
	 * Streams the asset into the target file in 1 KB chunks until read reports end of stream,
	 * overwriting any existing file. Both streams are closed in finally, so the IOException from a
	 * failed open or write still reaches the caller after cleanup.
	 */
	private static void copyPdf(AssetManager assetManager, String fromFile,
			String toFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open(fromFile);
			out = new FileOutputStream(toFile);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}

		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.flush();
				out.close();
			}
		}
	}

	/**
	 * Same copy loop as copyPdf with a 3 KB buffer; the FileOutputStream truncates the empty
	 * database file that checkDatabase just created.
	 */
	private static void copyDatasbase(AssetManager assetManager,
			String fromFile, String toFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open(fromFile);
			out = new FileOutputStream(toFile);
			byte[] buffer = new byte[3072];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.flush();
				out.close();
			}
		}
	}

	/**
	 * mkdir creates only the last level, so the external storage root must exist; its result is
	 * not checked and the method does nothing when the folder is present.
	 */
	public static void checkAppDir() {
		File folder = new File(
				Environment.getExternalStorageDirectory().toString() + '/'
						+ Constants.APP_STORAGE_DIR);
		if (!folder.exists()) {
			folder.mkdir();
		}
	}

	/**
	 * Builds <external root>/<APP_STORAGE_DIR>/<paperdate>, creating any missing parents with
	 * mkdirs, and returns the folder whether new or existing. Example: paperdate "x" gives
	 * .../<APP_STORAGE_DIR>/x; a paperdate holding '/' gives nested folders. Throws an IOException
	 * with no message when the folders cannot be made.
	 */
	public static File checkStorageDir(String paperdate) throws IOException {
		StringBuffer diskLocTemp = new StringBuffer();
		diskLocTemp.append(Environment.getExternalStorageDirectory()
				.toString() + '/' + Constants.APP_STORAGE_DIR);

		diskLocTemp.append('/' + paperdate);

		File folder = new File(diskLocTemp.toString());
		if (!folder.exists()) {
			if (!folder.mkdirs()) {
				throw new IOException();
			}
		}
		return folder;
	}

	
	/**
	 * Sends deviceId and token to the transaction start service and returns the reply text. A null
	 * reply makes toString throw NullPointerException, which is caught, so a missing reply also
	 * yields SERVER_ERROR.
	 */
	public static String startTransacation(String serverIp,String deviceId,String token)
	{
		String METHOD_NAME = "startTransaction" ;
		String NAMESPACE= "http://android.jbipaper.dalteza.com";
		// Namespace and method name are joined with no separator to form the SOAPAction header
		// value.
		String SOAP_ACTION = NAMESPACE+METHOD_NAME;
		String serviceUrl = "http://" +serverIp+"/vyaparguj/services/StartTransactionImpl";		
		String result="";
		try { 
		        
		        requestObject = new SoapObject(NAMESPACE,METHOD_NAME);
		        requestObject.addProperty("deviceId",deviceId);
				requestObject.addProperty("token",token);
				
				Log.v("StartTranaction","deviceId : "+deviceId);
		        
		        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		        envelope.setOutputSoapObject(requestObject);
		        
		        transportSE = new HttpTransportSE(serviceUrl);
		        // call posts the envelope and stores the parsed reply body in it; getResponse then
		        // returns the first result of that body.
		        transportSE.call(SOAP_ACTION, envelope);
		        
		        Object response = envelope.getResponse();
		        result = response.toString();
		} 
		 catch (NullPointerException ne) {
				ne.printStackTrace();
				result = Constants.SERVER_ERROR;
			}catch (XmlPullParserException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (SoapFault e) {
				e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		}catch (Exception e) {
			result = Constants.SERVER_ERROR;
			e.printStackTrace();
			}finally{
				// Runs after success and failure alike, so the shared static fields never keep a
				// finished call's objects.
				requestObject = null;
				envelope = null;
				transportSE = null;
		}
		
		return result;
	    	
	}
	
	
	/**
	 * Sends token, device id, the signed purchase JSON and the app version code to the
	 * end-transaction service and returns its reply text or SERVER_ERROR. The version goes as an
	 * int property, and the full JSON is written to the verbose log.
	 */
	public static String endTransactionVerification(String serverIp,String signedData, String token, String deviceId, int versionCode)
	{
		String METHOD_NAME = "doEndTransaction" ;
		String NAMESPACE= "http://android.jbipaper.dalteza.com";
		String SOAP_ACTION = NAMESPACE+METHOD_NAME;
		String serviceUrl = "http://" +serverIp+"/vyaparguj/services/EndTransactionV3";		
		String result="";
		try { 
		        
		        requestObject = new SoapObject(NAMESPACE,METHOD_NAME);
		        requestObject.addProperty("token",token);		       
		        requestObject.addProperty("deviceId",deviceId);
		        requestObject.addProperty("jsonString",signedData);		        
		        requestObject.addProperty("version",versionCode);
		        Log.v("endTransaction ","deviceId : "+deviceId+
		        								" JSON : "+signedData+"version"+versionCode);
		        
		        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		        envelope.setOutputSoapObject(requestObject);
		        
		        transportSE = new HttpTransportSE(serviceUrl);
		        transportSE.call(SOAP_ACTION, envelope);
		        
		        Object response = envelope.getResponse();
		        result = response.toString();
		} catch (NullPointerException ne) {
			ne.printStackTrace();
			result = Constants.SERVER_ERROR;
		}catch (XmlPullParserException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (SoapFault e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		}catch (Exception e) {
			result = Constants.SERVER_ERROR;
			e.printStackTrace();
			}finally{
				requestObject = null;
				envelope = null;
				transportSE = null;
			}
		return result;
	}
	

	/**
	 * Sends token and device id to the subscription check service; its reply text is returned
	 * unchanged, and every failure, a null reply included, becomes SERVER_ERROR.
	 */
	public static String doVerification(String serverIp,String token, String deviceId)
	{
		String METHOD_NAME = "doVerification" ;
		String NAMESPACE= "http://android.jbipaper.dalteza.com";
		String SOAP_ACTION = NAMESPACE+METHOD_NAME;
		
		String serviceUrl = "http://" +serverIp+"/vyaparguj/services/VerifySubscription";		
		String result=""; 
		try { 
		        
		        requestObject = new SoapObject(NAMESPACE,METHOD_NAME);
		        requestObject.addProperty("token",token);		       
		        requestObject.addProperty("deviceId",deviceId);
		      	        
		        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		        envelope.setOutputSoapObject(requestObject);
		        
		        transportSE = new HttpTransportSE(serviceUrl);
		        transportSE.call(SOAP_ACTION, envelope);
		        
		        Object response = envelope.getResponse();
		        result = response.toString();
		} catch (NullPointerException ne) {
			ne.printStackTrace();
			result = Constants.SERVER_ERROR;
		}catch (XmlPullParserException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (SoapFault e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		}catch (Exception e) {
			result = Constants.SERVER_ERROR;
			e.printStackTrace();
			}finally{
				requestObject = null;
				envelope = null;
				transportSE = null;
			}
		return result;
	}
	/**
	 * Sends the account id and password to the token service. Unlike the other calls, it tests for
	 * a null reply directly and logs it before returning SERVER_ERROR.
	 */
	public static String generateToken(String serverIp,String accountId, String passwd) {
		String METHOD_NAME = "generateToken" ;
		String NAMESPACE= "http://android.jbipaper.dalteza.com";
		String SOAP_ACTION = NAMESPACE+METHOD_NAME;
		
		// The password goes over TLS alone.
		String serviceUrl = "https://" +serverIp+ "/vyaparguj/services/TokenGenerator";		
		String result=""; 
		try { 
		        
		        requestObject = new SoapObject(NAMESPACE,METHOD_NAME);
		        requestObject.addProperty("accountId",accountId);		       
		        requestObject.addProperty("password",passwd);
		   	        
		        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		        envelope.setOutputSoapObject(requestObject);
		        
		        transportSE = new HttpTransportSE(serviceUrl);
		        transportSE.call(SOAP_ACTION, envelope);
		        
		        Object response = envelope.getResponse();
		        if(response!=null){
		        result = response.toString();
		        }else{
		        	Log.v("Consts : generateToken", "getResponse: : null");
		        	result = Constants.SERVER_ERROR;
		        }

		} catch (NullPointerException ne) {
			ne.printStackTrace();
			result = Constants.SERVER_ERROR;
		}catch (XmlPullParserException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (SoapFault e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		}catch (Exception e) {
			result = Constants.SERVER_ERROR;
			e.printStackTrace();
			}finally{
				requestObject = null;
				envelope = null;
				transportSE = null;
			}
		return result;
	}
	
	/**
	 * Reads the nonce and the first element of "orders" into the static fields, then always
	 * rebuilds jSon from those fields, even when signedData is null or parsing failed; fields not
	 * reached keep their earlier values or the text "null". Parse errors are logged and printed,
	 * not thrown. The rebuilt text quotes every value, so nonce 5 becomes "nonce":"5".
	 */
	public static void processJson(String signedData) {

		JSONObject jObject;
		JSONArray jArray = null;
		JSONObject jorder = null;
		boolean flag = false;
		String purchaseToken = null;
		try {
			if (signedData != null) {
				jObject = new JSONObject(signedData);
				// getLong also accepts a numeric string; storing String.valueOf(n) turns "5" and 5
				// into the same text.
				long n = jObject.getLong("nonce");
				nonce = String.valueOf(n);
				if ((jArray = jObject.optJSONArray("orders")) != null) {
					// Only index 0 is read; an empty array throws here and the catch below leaves
					// all order fields unchanged.
					jorder = jArray.getJSONObject(0);
					notificationId = jorder.getString("notificationId");
					packageName = jorder.getString("packageName");
					purchaseState = String.valueOf(jorder
							.getInt("purchaseState"));
					// get keeps whatever JSON type the field has and String.valueOf turns it into
					// text, e.g. the number 1234 becomes "1234".
					purchaseTime = String.valueOf(
							jorder.get("purchaseTime"));

					transactionId = jorder.getString("orderId");
					productId = jorder.getString("productId");
					
					// purchaseToken is optional; flag records whether it was found so the rebuilt
					// JSON adds that key only then.
					if(jorder.has("purchaseToken"))
					{
						flag =true;
						purchaseToken = jorder.getString("purchaseToken");
					}
				}
			}
		} catch (JSONException e) {
			Log.v("processJSON ", "Error");
			e.printStackTrace();
		} catch (Exception e) {
			Log.v("processJSON ", "Error");
			e.printStackTrace();
		}

		// Keys come out as nonce, then one order with notificationId, orderId, packageName,
		// productId, purchaseTime and purchaseState, each value wrapped in quotes as plain text.
		jSon = "{"+"\""+"nonce"+"\""+":"+"\""+nonce+"\""+","+"\""+"orders"+"\""+":["+
		"{"+
		"\""+"notificationId"+"\""+":"+"\""+notificationId+"\""+",\""+
		"orderId"+"\""
		+":"+"\""+transactionId+"\""+",\""+
		"packageName"+"\""+":"+"\""+packageName+"\""+",\""+
		"productId"+"\""+
		":"+"\""+productId+"\""+",\""+
		"purchaseTime"+"\""+
		":"+"\""+purchaseTime+"\""+",\""+
		"purchaseState"+"\""+
		":"+"\""+purchaseState+"\"";		
			if(flag){
				jSon += ","+"\""+"purchaseToken"+"\""+
				":"+"\""+purchaseToken+"\"";
				}
		
			jSon+="}]}";
			Log.v("Result", jSon);
		
	}
	

	
	/**
	 * Returns the notificationId of every order, in array order; e.g. orders with ids "a" and "b"
	 * give {"a","b"}, and an empty array gives a zero-length array. It returns null when
	 * signedData is null, the text does not parse, or "orders" is missing (the length call throws
	 * and the exception is caught). If an order lacks notificationId, the array is still returned
	 * with nulls from that index on.
	 */
	public static String[] verifyJSON(String signedData) {

		JSONObject jObject;
		JSONArray jArray = null;
		JSONObject jorder = null;
		String[] notificationIds = null;
		try {
			if (signedData != null) {
				jObject = new JSONObject(signedData);

				jArray = jObject.optJSONArray("orders");
				int i = 0;
				notificationIds = new String[jArray.length()];
				while (i < notificationIds.length) {
					jorder = jArray.getJSONObject(i);
					notificationIds[i] = jorder
							.getString("notificationId");
					i++;
				}
			}
		} catch (JSONException e) {
			Log.v("processJSON ", "Error");
			e.printStackTrace();
		} catch (Exception e) {
			Log.v("processJSON ", "Error");
			e.printStackTrace();
		}
		return notificationIds;
	}
	
	/**
	 * Same endpoint and parameters as startTransacation; only the method name in the request and
	 * SOAPAction differs, and that name picks the cancel operation.
	 */
	public static String startTransacationCancel(String serverIp,String deviceId,String token)
	{
		String METHOD_NAME = "startTransactionCancel" ;
		String NAMESPACE= "http://android.jbipaper.dalteza.com";
		String SOAP_ACTION = NAMESPACE+METHOD_NAME;
		String serviceUrl = "http://" +serverIp+"/vyaparguj/services/StartTransactionImpl";		
		String result="";
		try { 
		        
		        requestObject = new SoapObject(NAMESPACE,METHOD_NAME);
		        requestObject.addProperty("deviceId",deviceId);
		        requestObject.addProperty("token",token);
		           	        
		        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		        envelope.setOutputSoapObject(requestObject);
		        
		        transportSE = new HttpTransportSE(serviceUrl);
		        transportSE.call(SOAP_ACTION, envelope);
		        
		        Object response = envelope.getResponse();
		        result = response.toString();
		} 
		 catch (NullPointerException ne) {
				ne.printStackTrace();
				result = Constants.SERVER_ERROR;
			}catch (XmlPullParserException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (SoapFault e) {
				e.printStackTrace();
				result = Constants.SERVER_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		}catch (Exception e) {
			result = Constants.SERVER_ERROR;
			e.printStackTrace();
			}finally{
				requestObject = null;
				envelope = null;
				transportSE = null;
			}
		return result;
	    	
	}
	
	/**
	 * Sends the account id to the id service and returns its reply text, or SERVER_ERROR when the
	 * reply is null or any step throws.
	 */
	public static String getId(String serverIp, String accountId) {

		String METHOD_NAME = "getId";
		String NAMESPACE = "http://android.jbipaper.dalteza.com";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;

		String serviceUrl = "http://" + serverIp + "/vyaparguj/services/GetId";
		String result = "";
		try {

			requestObject = new SoapObject(NAMESPACE, METHOD_NAME);
			requestObject.addProperty("accountId", accountId);

			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestObject);

			transportSE = new HttpTransportSE(serviceUrl);
			transportSE.call(SOAP_ACTION, envelope);
			transportSE.call(SOAP_ACTION, envelope);

			Object response = envelope.getResponse();
			if (response != null) {
				result = response.toString();
			} else {
				Log.v("getId", "getting null response");
				result = Constants.SERVER_ERROR;
			}

		} catch (NullPointerException ne) {
			ne.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (SoapFault e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (Exception e) {
			result = Constants.SERVER_ERROR;
			e.printStackTrace();
		} finally {
			requestObject = null;
			envelope = null;
			transportSE = null;
		}
		return result;
	}

	/**
	 * Sends the app version code to the version check service, printing the service URL to
	 * standard output first, and returns the reply text or SERVER_ERROR.
	 */
	public static String getVersion(String serverIp, int versionCode) {

		String METHOD_NAME = "isVersionValid";
		String NAMESPACE = "http://android.jbipaper.dalteza.com";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;

		String serviceUrl = "http://" + serverIp + "/vyaparguj/services/VersionCheck";
		System.out.println(serviceUrl);
		String result = "";
		try {

			requestObject = new SoapObject(NAMESPACE, METHOD_NAME);
			requestObject.addProperty("version", versionCode);

			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(requestObject);

			transportSE = new HttpTransportSE(serviceUrl);
			transportSE.call(SOAP_ACTION, envelope);
			transportSE.call(SOAP_ACTION, envelope);

			Object response = envelope.getResponse();
			if (response != null) {
				result = response.toString();
			} else {
				Log.v("getVersion", "getting null response");
				result = Constants.SERVER_ERROR;
			}

		} catch (NullPointerException ne) {
			ne.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (SoapFault e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			result = Constants.SERVER_ERROR;
		} catch (Exception e) {
			result = Constants.SERVER_ERROR;
			e.printStackTrace();
		} finally {
			requestObject = null;
			envelope = null;
			transportSE = null;
		}
		return result;
	}
}
