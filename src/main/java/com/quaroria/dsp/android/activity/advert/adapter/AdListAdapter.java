/*
 * Binds a list of Advertisement objects to rows of the ad management screen, showing for each a
 * play or pause toggle, its status, its title and three styled statistics. The list passed to the
 * constructor is kept by reference, so changes made to it elsewhere show up after
 * notifyDataSetChanged. Every toggle carries its row position as a tag and shares one
 * PauseToggleListener, which reads that tag back to find the ad. While an ad's isModifying flag is
 * set, its toggle is made unclickable.
 */
package com.quaroria.dsp.android.activity.advert.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.util.AppUtils;

import java.util.ArrayList;

public class AdListAdapter extends BaseAdapter {
    /**
     * Owning screen, also used as the Context for inflation, resources and dp conversion.
     */
    final ManageAdsActivityAdapter activity;
    private ArrayList<Advertisement> ads = new ArrayList<Advertisement>();
    /**
     * One listener is shared by every row; it tells rows apart only by the position tag set in
     * getView.
     */
    View.OnClickListener clickListener;

    public AdListAdapter(ManageAdsActivityAdapter manageAdsActivityAdapter, ArrayList<Advertisement> ads) {
        super();
        clickListener=new PauseToggleListener(this);
        this.activity=manageAdsActivityAdapter;
        this.ads = ads;
    }

    /**
     * Formats the template with text, then enlarges and recolours the last occurrence of text in
     * the result. Example: template "Clicks: %s" with text "35" gives "Clicks: 35", start is 8, so
     * both spans cover 8 to 10.
     */
    private void setStyledText(TextView textview, String template, String text) {
        String rawTxt = String.format(template, text);
        SpannableStringBuilder textStyle = new SpannableStringBuilder(rawTxt);
        int start = rawTxt.lastIndexOf(text);
        textStyle.setSpan(new AbsoluteSizeSpan(AppUtils.dpToPx(activity, 12.0F)), start, start+ text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textStyle.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.ad_list_stat_value)), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(textStyle);
    }

    public Advertisement getAd(int position) {
        return ads.get(position);
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public Object getItem(int position) {
        return getAd(position);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when offered, otherwise a fresh one is inflated; a recycled row
        // keeps its old icon when pause is neither 0 nor 1.
        if (convertView==null)
            convertView=AppUtils.inflateLayout(activity, R.layout.view_ad_list_advert);
        Advertisement ad = ads.get(position);

        ImageView refBtnToggle =(ImageView) convertView.findViewById(R.id.adlist_btn_toggle_pause);
        if (ad.pause==1){
            refBtnToggle.setImageResource(R.drawable.tv_btnplay);
        }else if (ad.pause==0){
            refBtnToggle.setImageResource(R.drawable.tv_btnpause);
        }
        // The listener casts this tag back to Integer, so it must stay the row position.
        refBtnToggle.setTag(position);
        refBtnToggle.setOnClickListener(clickListener);
        if (ad.isModifying){
            refBtnToggle.setClickable(false);
        }else {
            refBtnToggle.setClickable(true);
        }

        ((TextView) convertView.findViewById(
                R.id.adlist_txt_status)).setText(ad.statusText);
        ((TextView) convertView.findViewById(
                R.id.adlist_txt_title)).setText(ad.name);
        //曝光
        setStyledText((TextView) convertView.findViewById(
                        R.id.adlist_txt_expose)
                , AppUtils.getStringRes(R.string.format_expose), "" + ad.imp);
        //点击
        setStyledText((TextView) convertView.findViewById(
                        R.id.adlist_txt_click)
                , AppUtils.getStringRes(R.string.format_click)
                , "" + ad.click);
        //总花费
        String costStr=String.format(AppUtils.getStringRes(R.string.ox),
                AppUtils.formatDouble(ad.cost,2));
        // Cost is rounded to two decimals, wrapped by the ox format, and that whole string is what
        // gets styled.
        setStyledText((TextView) convertView.findViewById(
                        R.id.adlist_txt_cost),
                AppUtils.getStringRes(R.string.format_cost),
                costStr);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged(){
        super.notifyDataSetChanged();
    }
}
