/*
 * Holds the name, description, amount, product id and product type of one subscription item as
 * plain strings. It is filled either by the five-argument constructor or, after the no-argument
 * constructor, through the setters, which log each value before storing it.
 */
package com.dalteza.android.vgujrati.billing;

import android.util.Log;

/**
 * This class holds the details of the subscription item
 * 
 */
public class SubscriptionBean {
	private static final String TAG = "SubscriptionBean";
	private String mSubscriptionName;
	private String mSubscriptionDesc;
	/**
	 * Kept as text exactly as given; nothing here parses or checks it as a number.
	 */
	private String mSubscriptionAmount;
	private String mProductId;
	private String mProductType;
	
	/**
	 * The first four fields are assigned directly and not logged; only the product type passes
	 * through its setter and gets printed.
	 */
	public SubscriptionBean(String SubsName, String SubsDesc, String SubsAmount, String productId,String productType) {
		super();
		mSubscriptionName = SubsName;
		mSubscriptionDesc = SubsDesc;
		mSubscriptionAmount = SubsAmount;
		mProductId = productId;
		setmProductType(productType);
	}
	
	public SubscriptionBean()
	{}

	public String getSubscriptionDesc() {
		return mSubscriptionDesc;
	}

	public String getSubscriptionAmount() {
		return mSubscriptionAmount;
	}

	public String getProductId() {
		return mProductId;
	}

	public String getSubscriptionName() {
		return mSubscriptionName;
	}

	public void setmSubscriptionName(String subscriptionName) {
		Log.v(TAG,"SubscriptionName : " + subscriptionName);
		this.mSubscriptionName = subscriptionName;
	}

	public void setmSubscriptionDesc(String subscriptionDesc) {
		Log.v(TAG,"SubscriptionDesc : " + subscriptionDesc);
		this.mSubscriptionDesc = subscriptionDesc;
	}

	public void setmSubscriptionAmount(String subscriptionAmount) {
		Log.v(TAG,"SubscriptionAmount" + subscriptionAmount);
		this.mSubscriptionAmount = subscriptionAmount;
	}

	public void setmProductId(String productId) {
		Log.v(TAG,"ProductId : " + productId);
		this.mProductId = productId;
	}

	/**
	 * Writes to standard output instead of the Android log used by the other setters.
	 */
	public void setmProductType(String productType) {
		System.out.println(productType);
		this.mProductType = productType;
	}

	public String getProductType() {
		return mProductType;
	}
	
}
