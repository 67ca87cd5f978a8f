package com.dalteza.android.vgujrati.wsaccess;

public class PageDataBean {

	private String pdfFileName;
	private String title;
	private String category;
	private String dirPath;
	private String timeStamp;
	private String firstPageImage;
	private String issueVersion;
	private long issueId;
	private int downloadStatus;
	private String productId;
	private int displayOrder;
	private String issueDate;

	/**
	 * @return the displayOrder
	 */
	public int getDisplayOrder() {

		return displayOrder;
	}

	/**
	 * @param displayOrder the displayOrder to set
	 */
	public void setDisplayOrder(int displayOrder) {

		this.displayOrder = displayOrder;
	}

	/**
	 * @return the pdfFileName
	 */
	public String getPdfFileName() {

		return pdfFileName;
	}

	/**
	 * @param pdfFileName the pdfFileName to set
	 */
	public void setPdfFileName(String pdfFileName) {

		this.pdfFileName = pdfFileName;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {

		return title;
	}

	/**
	 * @param aTitle the title to set
	 */
	public void setTitle(String aTitle) {

		this.title = aTitle;
	}

	/**
	 * @return the category
	 */
	public String getCategory() {
	
		return category;
	}

	/**
	 * @param aCategory the category to set
	 */
	public void setCategory(String aCategory) {
	
		this.category = aCategory;
	}

	/**
	 * @return the dirPath
	 */
	public String getDirPath() {

		return dirPath;
	}

	/**
	 * @param dirPath the dirPath to set
	 */
	public void setDirPath(String dirPath) {

		this.dirPath = dirPath;
	}

	/**
	 * @return the timeStamp
	 */
	public String getTimeStamp() {

		return timeStamp;
	}

	/**
	 * @param timeStamp the timeStamp to set
	 */
	public void setTimeStamp(String timeStamp) {

		this.timeStamp = timeStamp;
	}

	/**
	 * @return the firstPageImage
	 */
	public String getFirstPageImage() {

		return firstPageImage;
	}

	/**
	 * @param aString the firstPageImage to set
	 */
	public void setFirstPageImage(String aString) {

		this.firstPageImage = aString;
	}

	/**
	 * @return the issueVersion
	 */
	public String getIssueVersion() {

		return issueVersion;
	}

	/**
	 * @param issueVersion the issueVersion to set
	 */
	public void setIssueVersion(String issueVersion) {

		this.issueVersion = issueVersion;
	}

	/**
	 * @return the issueId
	 */
	public long getIssueId() {

		return issueId;
	}

	/**
	 * @param issueId the issueId to set
	 */
	public void setIssueId(long issueId) {

		this.issueId = issueId;
	}

	/**
	 * @return the downloadStatus
	 */
	public int getDownloadStatus() {
	
		return downloadStatus;
	}

	/**
	 * @param downloadStatus the downloadStatus to set
	 */
	public void setDownloadStatus(int downloadStatus) {
	
		this.downloadStatus = downloadStatus;
	}

	/**
	 * @return the productId
	 */
	public String getProductId() {
	
		return productId;
	}

	/**
	 * @param productId the productId to set
	 */
	public void setProductId(String productId) {
	
		this.productId = productId;
	}

	/**
	 * @return the issueDate
	 */
	public String getIssueDate() {

		return issueDate;
	}

	/**
	 * @param aIssueDate the issueDate to set
	 */
	public void setIssueDate(String aIssueDate) {

		this.issueDate = aIssueDate;
	}

	@Override
	public String toString() {

		StringBuffer text = new StringBuffer();

		text.append("Display Order: " + displayOrder); //$NON-NLS-1$
		text.append("\nPDF: " + pdfFileName); //$NON-NLS-1$
		text.append("\nTitle: " + title); //$NON-NLS-1$
		text.append("\nCategory: " + category); //$NON-NLS-1$
		text.append("\nDir Path: " + dirPath); //$NON-NLS-1$
		text.append("\nTime Stamp: " + timeStamp); //$NON-NLS-1$
		text.append("\nFirst Page Image: " + firstPageImage); //$NON-NLS-1$
		text.append("\nIssue Version: " + issueVersion); //$NON-NLS-1$
		text.append("\nIssue Id: " + issueId); //$NON-NLS-1$
		text.append("\nProduct Id: " + productId); //$NON-NLS-1$
		text.append("\nDownload Status: " + downloadStatus); //$NON-NLS-1$
		text.append("\nIssue Date: " + issueDate); //$NON-NLS-1$

		return text.toString();
	}
}
