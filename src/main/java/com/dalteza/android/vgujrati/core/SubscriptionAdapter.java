/*
 * Binds a list of SubscriptionBean entries to subscription_list_item rows showing name,
 * description and amount. getView reuses the recycled row the list passes in, or inflates a new
 * one when none is given, then fills its three text views from the item at that position. getItem
 * reads the same list that was handed to the superclass.
 */
package com.dalteza.android.vgujrati.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalteza.android.vgujrati.R;
import com.dalteza.android.vgujrati.billing.SubscriptionBean;

import java.util.ArrayList;

public class SubscriptionAdapter extends ArrayAdapter<SubscriptionBean> {

	private ArrayList<SubscriptionBean> mSubscriptionList;
	private LayoutInflater mInflater;
	/**
	 * These hold only the row bound most recently and are rewritten on every getView call.
	 */
	private TextView mSubscriptionName, mSubscriptionDescription, mSubscriptionAmount;
	private SubscriptionBean mSubscriptionEntry;

	public SubscriptionAdapter(Context context, int textViewResourceId, final ArrayList<SubscriptionBean> items) {
		super(context, textViewResourceId, items);
		mSubscriptionList = items;
	}

	@Override
	public SubscriptionBean getItem(int position) {
		return mSubscriptionList.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A row is inflated only when the list has no recycled view to offer; passing false leaves
		// attaching it to the ListView.
		if (v == null) {
			mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = mInflater.inflate(R.layout.subscription_list_item, parent, false);
		}

		mSubscriptionEntry = getItem(position);

		mSubscriptionDescription = (TextView) v.findViewById(R.id.subscription_description);
		mSubscriptionAmount = (TextView) v.findViewById(R.id.subscription_cost);
		mSubscriptionName = (TextView) v.findViewById(R.id.subscription_name);

		mSubscriptionDescription.setText(mSubscriptionEntry.getSubscriptionDesc());
		mSubscriptionAmount.setText(mSubscriptionEntry.getSubscriptionAmount());
		mSubscriptionName.setText(mSubscriptionEntry.getSubscriptionName());

		return v;
	}
}
