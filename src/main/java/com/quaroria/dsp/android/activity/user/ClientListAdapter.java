package com.quaroria.dsp.android.activity.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.util.AppUtils;

/**
 * Reads activity.items live for count, items and ids, so any change to the list needs
 * notifyDataSetChanged.
 */
class ClientListAdapter extends BaseAdapter {

	ClientListAdapter(ClientListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int location) {
		return activity.items.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the client's cid.
		long clientId = ((ClientLoginInfo) activity.items.get(position)).cid;
		return clientId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup listView) {
		// A recycled view is reused. Every child below is set on each call, so nothing stale
		// carries over.
		if (convertView == null) {
			convertView = AppUtils.inflateLayout(activity,
					2130903071);
		}
		ClientLoginInfo info = (ClientLoginInfo) activity.items.get(position);

		RelativeLayout objRLayout = (RelativeLayout) convertView
				.findViewById(2131230826);
		ImageView imageView = (ImageView) convertView
				.findViewById(2131230827);
		TextView txInfo = (TextView) convertView
				.findViewById(2131230828);
		View line = (View) convertView.findViewById(2131230825);
		
		// Only the first row shows the divider. Both branches set it because rows are recycled.
		if (position == 0) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}

		// Status 0 and 9 use the normal look, every other status the error look
		if ((info.certStatus == 0) || (info.certStatus == 9)) {
			objRLayout.setBackgroundResource(2130837611);
			imageView.setBackgroundResource(2130837593);
		} else {
			objRLayout.setBackgroundResource(2130837612);
			imageView.setBackgroundResource(2130837595);
		}

		txInfo.setText(info.cname);
		return convertView;
	}

	final ClientListActivity activity;
}
