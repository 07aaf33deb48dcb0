/*
 * Adapts the activity's items list to client rows, reading the list directly on each call so
 * changes show after notifyDataSetChanged. Each row shows the client name, a divider only on the
 * first row, and a normal or error look chosen from certStatus.
 */
package com.quaroria.dsp.android.activity.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.util.AppUtils;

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
		// The row id is the client's cid, so every item has to be a ClientLoginInfo.
		return ((ClientLoginInfo) activity.items.get(position)).cid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup listView) {
		// Recycled rows arrive with the state of their previous position, so the divider,
		// background, icon and name are all set again on every call.
		if (convertView == null) {
			convertView = AppUtils.inflateLayout(activity,
					R.layout.client_list_item);
		}
		ClientLoginInfo info = (ClientLoginInfo) activity.items.get(position);

		RelativeLayout itemLayout = (RelativeLayout) convertView
				.findViewById(R.id.client_item_layout);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.client_item_icon);
		TextView nameText = (TextView) convertView
				.findViewById(R.id.client_item_name);
		View divider = convertView.findViewById(R.id.client_item_divider);
		
		// Only position 0 shows the divider; later rows use GONE, so the divider takes no space
		// there.
		if (position == 0) {
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
		}

		// Status 0 and 9 use the normal look, every other status the error look
		if ((info.certStatus == 0) || (info.certStatus == 9)) {
			itemLayout.setBackgroundResource(R.drawable.bg_client_item_normal);
			imageView.setBackgroundResource(R.drawable.ic_client_normal);
		} else {
			itemLayout.setBackgroundResource(R.drawable.bg_client_item_error);
			imageView.setBackgroundResource(R.drawable.ic_client_error);
		}

		nameText.setText(info.cname);
		return convertView;
	}

	final ClientListActivity activity;
}
