/*
 * Launch screen that shows an intro ViewPager of three full-screen image pages above a row of dot
 * indicators. onCreate only hides the title bar and sends message 0 to LauncherHandler after 2000
 * ms, and onDestroy removes that message. setupPages builds the pages and indicators, and
 * openLogin starts LoginActivity and finishes this screen. Nothing in this class calls either
 * method itself; the class passes itself to LauncherHandler, LauncherClickListener and
 * LauncherPageChangeListener.
 */
package com.quaroria.dsp.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.user.LoginActivity;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.pager.ViewListPagerAdapter;

import java.util.ArrayList;

/**
 * 启动页
 */
public class LauncherActivity extends BaseActivity {
    public static SparseArray pageSlots=new SparseArray();
    LinearLayout indicatorContainer;
    /**
     * Page views in display order; both the pager adapter's items and the indicator count come
     * from this list.
     */
    ArrayList<RelativeLayout> pages=new ArrayList<RelativeLayout>();
    Handler handler =new LauncherHandler(this);

    /**
     * Inflates one page, sets its background and action button style, and appends it to pages.
     * Only when isLast is set does the button become visible and get a LauncherClickListener;
     * otherwise its visibility is whatever the layout gives it.
     */
    private RelativeLayout addPage(
            RelativeLayout.LayoutParams lp,int backgroundRes,boolean isLast,int actionBackground,int actionTextColor){
        RelativeLayout pageView =(RelativeLayout)AppUtils.inflateLayout(
                this,
                R.layout.view_page_launcher);
        View pageBackground=pageView.findViewById(R.id.launcher_img_background);
        pageBackground.setLayoutParams(lp);
        pageBackground.setBackgroundResource(backgroundRes);

        //action
        Button action = (Button) pageView.findViewById(
                R.id.launcher_page_btn_action);
        action.setBackgroundResource(actionBackground);
        action.setTextColor(getResources().getColor(actionTextColor));

        if(isLast){
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(new LauncherClickListener(this));
        }
        pages.add(pageView);
        return pageView;
    }

    final void setupPages(){
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        LinearLayout launcherView=(LinearLayout)findViewById(R.id.launcher_layout_viewpage_parent);
        // Three pages; only the third is built with isLast, so only it carries a working action
        // button.
        addPage(lp,R.drawable.tv_launcher_1,false,R.drawable.tv_actionbtn_2,R.color.launcher_action_text);
        addPage(lp,R.drawable.tv_launcher_2,false,R.drawable.tv_actionbtn_1,R.color.white);
        addPage(lp,R.drawable.tv_launcher_3,true,R.drawable.tv_actionbtn_2,R.color.launcher_action_text);



        ViewListPagerAdapter launcherAdapter=new ViewListPagerAdapter();
        launcherAdapter.setItems(pages);
        //viewpage
        ViewPager viewPager =new ViewPager(this);
        LinearLayout.LayoutParams lpPager = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(lpPager);
        viewPager.setAdapter(launcherAdapter);
        viewPager.setOnPageChangeListener(new LauncherPageChangeListener(this));
        // Index 0 puts the pager before any children the layout already holds.
        launcherView.addView(viewPager,0);
        indicatorContainer=(LinearLayout) findViewById(R.id.launcher_layout_viewpager_indicators_parent);
        indicatorContainer.removeAllViews();
        // One dot per page, with the first marked current to match setCurrentItem(0) below;
        // setPadding here takes pixels.
        for(int i=0;i<pages.size();i++){
            ImageView indicator =new ImageView(this);
            LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            indicator.setLayoutParams(lp2);
            indicator.setPadding(8, 8, 8, 8);
            if (0 == i) {
                indicator.setImageResource(R.drawable.launcher_point_current);
            } else {
                indicator.setImageResource(R.drawable.launcher_point_normal);
            }
            indicatorContainer.addView(indicator);
        }
        viewPager.setCurrentItem(0);
    }





    final void openLogin(){
        Intent intent =new Intent();
        intent.setClass(this,LoginActivity.class);
        startActivity(intent);
        // finish takes the launcher off the back stack, so pressing back from login does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisible(false);
        handler.sendEmptyMessageDelayed(0,2000);
    }

    @Override
    protected void onDestroy() {
        // A launcher left within the two seconds neither builds pages nor opens login.
        handler.removeMessages(0);
        super.onDestroy();
    }


}
