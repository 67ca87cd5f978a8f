package com.dalteza.android.vgujrati.dataaccess;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalteza.android.vgujrati.common.Constants;
import com.dalteza.android.vgujrati.wsaccess.PageDataBean;

/*******************************************************************************
 * Class that handle all database related activities.
 */
public class DatabaseHandler {

	/**
	 * Tag used for logging purpose.
	 */
	private static final String TAG = ">>> DatabaseHandler"; //$NON-NLS-1$

	/**
	 * Database object
	 */
	private SQLiteDatabase iDatabase;

	/**
	 * Directory path prefixed to the SQLite database file name
	 */
	private String iDatabasePath;

	public DatabaseHandler(String aDBPath) {

		iDatabasePath = aDBPath;
	}

	/**
	 * Insert a new record into iPaperData table
	 * 
	 * @param pageData
	 *            PageDataBean object containing values for the record to be
	 *            inserted
	 * @return void
	 */
	public void insertPaperData(PageDataBean pageData) {

		SQLiteDatabase database = SQLiteDatabase.openDatabase(
				iDatabasePath + Constants.DATABASE_FILE_NAME,
				null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		try {
			String insertQuery = "insert into iPaperData values (NULL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"; //$NON-NLS-1$

			// A missing field is stored as NULL.
			Object[] insertArgs = new Object[] {
					pageData.getIssueDate(),
					pageData.getIssueVersion(),
					Integer.valueOf(pageData.getDisplayOrder()),
					pageData.getPdfFileName(),
					pageData.getTitle().replace("'", ""), //$NON-NLS-1$ //$NON-NLS-2$
					pageData.getCategory(),
					pageData.getDirPath(),
					Integer.valueOf(pageData.getDownloadStatus()),
					pageData.getTimeStamp(),
					pageData.getFirstPageImage(),
					pageData.getProductId() };

			database.execSQL(insertQuery, insertArgs);
		} finally {
			database.close();
		}
	}

	/**
	 * Checks whether an record already exists in iPaperData table based on the
	 * Issue Date of the Issue
	 * 
	 * @param aIssueDate
	 *            Issue Date parameter to be searched in iPaperData table
	 * @return True if record exists; False otherwise.
	 */
	public boolean doesDataExists(String aIssueDate) {

		boolean recordExists = false;

		SQLiteDatabase database = null;

		Cursor cursor = null;
		try {
			database = SQLiteDatabase.openDatabase(iDatabasePath
					+ Constants.DATABASE_FILE_NAME,
					null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			database.setLockingEnabled(false);

			cursor = database.rawQuery("Select * from iPaperData where issueDate = ?", //$NON-NLS-1$
					new String[] { String.valueOf(aIssueDate) });

			int noOfRows = cursor.getCount();

			if (noOfRows != 0) {
				recordExists = true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (database != null) {
				database.close();
			}
		}

		return recordExists;
	}

	/**
	 * Deletes the Issue records with the given Issue Date from the iPaperData
	 * table
	 * 
	 * @param aIssueDate
	 *            Issue Date of the records to be deleted
	 * @return void
	 */
	public void deleteRecord(String aIssueDate) {

		SQLiteDatabase database = null;
		try {
			database = SQLiteDatabase.openDatabase(iDatabasePath + Constants.DATABASE_FILE_NAME,
					null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

			database.setLockingEnabled(false);

			String deleteQuery = "delete from iPaperData where IssueDate = ?"; //$NON-NLS-1$

			database.execSQL(deleteQuery, new Object[] { String.valueOf(aIssueDate) });
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}
}
