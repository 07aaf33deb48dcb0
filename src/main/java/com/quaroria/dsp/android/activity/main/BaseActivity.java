/*
 * Common base for the app's screens. It installs a shared layout with a title bar and a content
 * area, fills the content area with the layout named after the subclass, and keeps the most
 * recently created or resumed screen in a static weak reference. Static helpers use that reference
 * to show toasts and to find a Context, falling back to the application. startLoading and
 * stopLoading post string-keyed messages to a handler, and the title bar helpers show, hide or
 * restyle fixed button and text ids.
 */
package com.quaroria.dsp.android.activity.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class  BaseActivity extends Activity {

    /**
     * Weak, so that holding it statically does not keep a finished screen from being collected;
     * reads can therefore find it empty.
     */
    private static WeakReference currentActivity;
    public static boolean debugMode =true;

    private Animation rotateAnim;
    ImageView loadingIcon;
    /**
     * Keys for running loads, cleared on create and used as the lock in startLoading and
     * stopLoading.
     */
    Map<String, Boolean> loadingKeys = new HashMap<String, Boolean>();
    /**
     * Gets message 10000 from startLoading and 10001 from stopLoading, each carrying the key as
     * its object.
     */
    private Handler loadingHandler = new ProgressHandler(this);

    /**
     * 按类名(小写)查找同名布局并加入内容区
     */
    private View inflateContent(View view) {
        ViewGroup parent = (ViewGroup)findViewById(R.id.bt_layout);
        if(view==null){
            try {
                // Looks up an R.layout field named after the lower-cased class name, so
                // AboutActivity asks for a field named aboutactivity. With no such field the
                // exception is printed and nothing is added.
                int id = R.layout.class.getField(
                        getClass().getSimpleName().toLowerCase(Locale.getDefault())).getInt(R.layout.class);
                view = LayoutInflater.from(this).inflate(id, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(view!=null){
            // bt_layout comes from base_toptitlelayout, so this needs setContentView to have run.
            parent.addView(view);
        }
        return view;
    }

    /**
     * 设置当前Activity
     * @param activity
     */
    public static void setCurrentActivity(BaseActivity activity){
        currentActivity=new WeakReference(activity);
    }

    private static void showToastOn(String text, Activity context) {
        if(context!=null){//注意,直接在线程调用Toast是不可以的(Handler不用这个)
            // A null context, when no screen is current, drops the text.
            context.runOnUiThread(new ToastRunnable(context,text));
        }
    }

    @Override
    public void setTitle(int titleRes){
        TextView title =(TextView)findViewById(R.id.bt_txt_title);
        title.setText(AppUtils.getStringRes(titleRes));
    }

    private void initLoadingIcon() {
        // The icon starts hidden and still, with no keys recorded.
        this.loadingIcon = (ImageView)findViewById(R.id.loading_icon_progress);
        this.loadingIcon.clearAnimation();
        this.loadingIcon.setVisibility(View.GONE);
        loadingKeys.clear();
    }

    Animation getRotateAnim() {
        // Loaded once on first use and then reused.
        if (rotateAnim ==null){
            rotateAnim = AnimationUtils.loadAnimation(this, R.anim.animaition_loading);
        }
        return rotateAnim;
    }

    private void setupTitleBar(){
        FrameLayout content =(FrameLayout)findViewById(R.id.bt_layout_titlebar_content);
        content.addView(AppUtils.inflateLayout(this,R.layout.header_title_bar));
        View refBack =content.findViewById(R.id.bt_btn_back);
        // The back button gets a FinishClickListener bound to this screen; setLeftButtonListener
        // replaces it, and setTitleBar removes it along with the rest of the header.
        refBack.setOnClickListener(new FinishClickListener(this));
    }

    public static void showMessage(String text) {
        BaseActivity currentActivity = getCurrentActivity();
        if(currentActivity!=null){
        }
        showToastMessage(text);
    }

    public static void showToastMessage(String text){
        showToastOn(text, getCurrentActivity());
    }

    /**
     * Returns null if no screen was registered or it has been collected.
     */
    public static BaseActivity getCurrentActivity() {
        BaseActivity activity = null;
        if(currentActivity!=null&&currentActivity.get()!=null){
            activity =(BaseActivity)currentActivity.get();
        }
        return activity;
    }

    public static Context getAppContext() {
        Context context;
        if(currentActivity!=null&&currentActivity.get()!=null){
            context =(Context)currentActivity.get();
        }else{
            // With no live screen, the application instance serves as the Context.
            context = BaseApplication.getInstance();
        }
        return context;
    }

    public void setRightButtonListener(View.OnClickListener listener){
        findViewById(R.id.bt_btn_right).setOnClickListener(listener);
        findViewById(R.id.bt_btn_right).setVisibility(View.VISIBLE);
    }

    public void setTitleBarLayout(int res){
        View contentView = AppUtils.inflateLayout(this,res);
        setTitleBar(contentView);
    }

    public void setLeftButtonListener(View.OnClickListener listener){
        findViewById(R.id.bt_btn_back).setVisibility(View.VISIBLE);
        findViewById(R.id.bt_btn_back).setOnClickListener(listener);
    }

    public void setRightButtonVisibility(int visibility){
        // Any value other than VISIBLE, GONE included, becomes INVISIBLE, so the button keeps its
        // space in the bar.
        if(visibility != View.VISIBLE){
            View btnRight = findViewById(R.id.bt_btn_right);
            btnRight.setVisibility(View.INVISIBLE);
        }else{
            View btnRight = findViewById(R.id.bt_btn_right);
            btnRight.setVisibility(View.VISIBLE);
        }
    }

    public void startLoading(String key) {
        synchronized (loadingKeys) {
            // Null or empty keys are ignored; sendToTarget queues the message on the handler
            // instead of handling it here.
            if (!TextUtils.isEmpty(key)) {
                loadingHandler.obtainMessage(10000,key).sendToTarget();
            }
        }
    }

    protected void setTitleBarVisible(boolean visibility){
        if(visibility){
            FrameLayout titleBar = (FrameLayout)findViewById(R.id.bt_layout_titlebar_content);
            titleBar.setVisibility(View.VISIBLE);
        }else{
            FrameLayout titleBar = (FrameLayout)findViewById(R.id.bt_layout_titlebar_content);
            titleBar.setVisibility(View.GONE);
        }
    }

    public void setRightButtonBackground(int resid){
        View rightImage = findViewById(R.id.bt_img_right);
        rightImage.setBackgroundResource(resid);
        findViewById(R.id.bt_img_right).setVisibility(View.VISIBLE);
        View rightButton = findViewById(R.id.bt_btn_right);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void stopLoading(String key) {
        synchronized (loadingKeys) {
            if (!TextUtils.isEmpty(key)) {
                // Same as startLoading, but with message code 10001.
                loadingHandler.obtainMessage(10001, key).sendToTarget();
            }
        }
    }

    public void setRightButtonText(int resid){
        TextView rightText=(TextView)findViewById(R.id.bt_txt_right);
        rightText.setText(resid);
        findViewById(R.id.bt_btn_right).setVisibility(View.VISIBLE);
        findViewById(R.id.bt_txt_right).setVisibility(View.VISIBLE);
    }

    public void setLeftButtonVisibility(int visibility){
        if(visibility != View.VISIBLE){
            View btnBack = findViewById(R.id.bt_btn_back);
            btnBack.setVisibility(View.INVISIBLE);
        }else{
            View btnBack = findViewById(R.id.bt_btn_back);
            btnBack.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftButtonBackground(int res){
        findViewById(R.id.bt_btn_back).setVisibility(View.VISIBLE);
        findViewById(R.id.bt_img_back).setBackgroundResource(res);
        findViewById(R.id.bt_img_back).setVisibility(View.VISIBLE);
    }

    public void setTitleText(String text){
        TextView tvTitle = (TextView)findViewById(R.id.bt_txt_title);
        tvTitle.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and the title bar, content and
        // loading icon steps all need the views that setContentView creates.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_toptitlelayout);
        setupTitleBar();
        inflateContent(null);
        initLoadingIcon();
        // Registered last, once the layout is fully built.
        BaseActivity.setCurrentActivity(this);
    }

    public void setTitleBar(View titleBar){
        FrameLayout titleBarLayout = (FrameLayout) findViewById(R.id.bt_layout_titlebar_content);
        // Clearing first leaves only the new bar, so the default header from setupTitleBar, back
        // button included, is dropped.
        titleBarLayout.removeAllViews();
        FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        titleBar.setLayoutParams(params);
        titleBarLayout.addView(titleBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to a screen makes it current again, so toasts target the one in front.
        BaseActivity.setCurrentActivity(this);
    }

}
