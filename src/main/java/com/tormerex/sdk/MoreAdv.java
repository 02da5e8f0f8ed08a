/*
 * Shows the ad list as a dialog of app names and reacts to a tap on one. setListAdvInfors and
 * setOnCallBackMoreAdv only store references, and show reads the list at that moment, so a list
 * set after show takes effect on the next show. The ListView is built and set as content on the
 * first show and kept, and each later show gives it a new adapter.
 */
package com.tormerex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tormerex.sdk.extendsdata.AdvInfor;
import com.tormerex.sdk.libsdkforandroid.Utils;

import java.util.ArrayList;

/**
 * Hiển thị danh sách more adv: a dialog listing the apps of the ad list by name. A tap on one
 * opens its market page.
 */
public class MoreAdv extends Dialog {
	private Activity activity;
	private ArrayList<AdvInfor> listAdvInfors;
	/** The list as shown, so a tap maps to the row it hit even if the list changes meanwhile. */
	private ArrayList<AdvInfor> listShow = new ArrayList<AdvInfor>();
	private OnCallBackMoreAdv onCallBackMoreAdv;
	private ListView listView;

	public MoreAdv(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public void setListAdvInfors(ArrayList<AdvInfor> listAdvInfors) {
		this.listAdvInfors = listAdvInfors;
	}

	public void setOnCallBackMoreAdv(OnCallBackMoreAdv onCallBackMoreAdv) {
		this.onCallBackMoreAdv = onCallBackMoreAdv;
	}

	@Override
	public void show() {
		if (listView == null) {
			listView = new ListView(activity);
			listView.setOnItemClickListener(onItemClick);
			setContentView(listView);
		}
		// A null list gives an empty dialog rather than an exception.
		listShow = listAdvInfors == null ? new ArrayList<AdvInfor>()
				: new ArrayList<AdvInfor>(listAdvInfors);
		ArrayList<String> names = new ArrayList<String>();
		for (AdvInfor advInfor : listShow) {
			names.add(advInfor.name);
		}
		listView.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, names));
		super.show();
	}

	private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes listShow, whose order matches the adapter's names, so the
			// second row is listShow.get(1).
			AdvInfor advInfor = listShow.get(position);
			if (onCallBackMoreAdv != null) {
				onCallBackMoreAdv.onClickAdv(advInfor);
			}
			// The callback runs before the dialog closes and before the market page opens.
			dismiss();
			Utils.openMakert(activity, advInfor.pkg);
		}
	};
}
