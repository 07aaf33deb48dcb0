/*
 * Builds one settings list row from the main_settings_list_item layout, showing only the parts the
 * caller supplies. SettingsActivity uses it for every row in its three sections. Views for parts
 * left out keep whatever visibility the layout gives them.
 */
package com.quaroria.dsp.android.activity.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;

class SettingsItemFactory {
    public static View createItem(Context context,
                                  int leftIcon,
                                  String itemText,
                                  int rightIcon,
                                  View.OnClickListener clickListener,
                                  View.OnClickListener editIconListener,
                                  String tag) {
        View view = AppUtils.inflateLayout(context, R.layout.main_settings_list_item);
        // An icon id of 0 or below leaves the left icon as the layout sets it.
        if (leftIcon > 0) {
            ImageView leftIconView = (ImageView) view.findViewById(R.id.main_data_item_left_icon);
            leftIconView.setVisibility(View.VISIBLE);
            leftIconView.setBackgroundResource(leftIcon);
        }
        // Null text skips the text view, while an empty string still makes it visible; section one
        // relies on this so that values filled in later show up.
        if (itemText != null) {
            TextView textView = (TextView) view.findViewById(R.id.main_data_item_text_view);
            textView.setVisibility(View.VISIBLE);
            textView.setText(itemText);
        }
        // The right icon and the edit listener both act on the same view,
        // main_data_item_edit_button.
        if (rightIcon > 0) {
            ImageView editIconView = (ImageView) view.findViewById(R.id.main_data_item_edit_button);
            editIconView.setVisibility(View.VISIBLE);
            editIconView.setBackgroundResource(rightIcon);
        }
        if (clickListener != null)
            view.setOnClickListener(clickListener);
        // The listener is attached even when rightIcon is 0, in which case the button keeps its
        // layout visibility.
        if (editIconListener != null) {
            ImageView editIcon = (ImageView) view.findViewById(R.id.main_data_item_edit_button);
            editIcon.setOnClickListener(editIconListener);
        }
        // The tag is what SettingsActivity.showClientInfo matches map keys against.
        if (tag != null)
            view.setTag(tag);
        return view;
    }
}
