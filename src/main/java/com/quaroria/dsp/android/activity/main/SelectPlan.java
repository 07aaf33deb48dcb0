/*
 * Lets the user pick one plan from a list that PlanPresenter loads, and shows a tappable link to
 * the platform's full plan page below the list. onCreate wires the title bar, starts the load and
 * builds the link text. The presenter calls back onListUpdated, which adds one row per plan and
 * checks the plan passed in the intent. Row clicks go through PlanItemClickListener into
 * selectPlan, and currentPlan keeps the latest choice for the confirm listener set on the right
 * button.
 */
package com.quaroria.dsp.android.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.main.callback.DateRangeListCallback;
import com.quaroria.dsp.android.entity.Plan;
import com.quaroria.dsp.android.presenter.main.PlanPresenter;
import com.quaroria.dsp.android.util.AppUtils;

import java.util.List;

public class SelectPlan extends BaseActivity implements DateRangeListCallback {
    /**
     * The vertical container holding one inflated row per plan, in list order.
     */
    LinearLayout listContainer;
    private PlanPresenter presenter;

    /**
     * The text view that the formatted link is appended to.
     */
    private TextView linkView;



    /**
     * The latest selection; it may be null when the intent carries no plan.
     */
    Plan currentPlan;

    // Lets the item click listener mark a plan as selected.
    static void selectPlan(SelectPlan activity, Plan plan) {
        activity.highlightPlan(plan);
    }

    /**
     * Records the selection and shows the green check only on the row whose tagged plan has the
     * same string id; every other row hides its check.
     */
    private void highlightPlan(Plan plan)
    {
        this.currentPlan = plan;
        int childCount = listContainer.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View itemView = listContainer.getChildAt(i);
            Plan itemPlan = (Plan)itemView.getTag();
            ImageView checkIcon = (ImageView)itemView.findViewById(R.id.edit_list_item_selected_icon);
            // A null plan or an empty id matches no row, so every check is hidden. That happens,
            // for example, when the intent lacks intent_extra_current_plan.
            if ((this.currentPlan != null) && (!TextUtils.isEmpty(this.currentPlan.id)) && (this.currentPlan.id.equals(itemPlan.id)))
            {
                checkIcon.setVisibility(View.VISIBLE);
                checkIcon.setBackgroundResource(R.drawable.icon_green_check);
            }
            else
            {
                checkIcon.setVisibility(View.GONE);
            }
        }
    }



    public View createPlanView(Context context, Plan plan, boolean isLast)
    {
        View itemView = AppUtils.inflateLayout(context, R.layout.edit_list_item);
        // The last row drops its bottom border, so the list ends without a trailing line.
        if (isLast) {
            itemView.findViewById(R.id.edit_list_item_border_bottom).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.edit_list_item_border_bottom).setVisibility(View.VISIBLE);
        }
        TextView textView = (TextView) itemView.findViewById(R.id.edit_list_item_text);
        textView.setVisibility(View.VISIBLE);
        textView.setText(plan.name );
        textView.setPadding(AppUtils.dpToPx(this, 10.0F), 0, 0, 0);
        ImageView checkIcon = (ImageView) itemView.findViewById(R.id.edit_list_item_selected_icon);
        // Every row starts out checked; highlightPlan runs after all rows are added and hides the
        // check on every row but the selected one.
        checkIcon.setVisibility(View.VISIBLE);
        checkIcon.setBackgroundResource(R.drawable.icon_green_check);
        android.view.ViewGroup.LayoutParams layoutParams = checkIcon.getLayoutParams();
        // Only LinearLayout params get the 12dp right margin; with any other params the icon keeps
        // the margin from its layout.
        if ((layoutParams != null) && ((layoutParams instanceof LinearLayout.LayoutParams)))
        {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)layoutParams;
            linearParams.rightMargin = AppUtils.dpToPx(this, 12.0F);
        }
        // The tag carries the plan, so highlightPlan can compare ids straight from each row.
        itemView.setTag(plan);
        itemView.setOnClickListener(new PlanItemClickListener(this));
        return itemView;
    }


    @Override
    public void onListUpdated(List list) {
        int count = list.size();
        for (int i = 0; i < count; i++)
        {
            Plan plan = (Plan) list.get(i);
            // For a list of 3 plans, only index 2 is the last row and hides its border.
            boolean isLast = i == (count - 1);
            listContainer.addView(createPlanView(this, plan, isLast));
        }

        // The preselected plan is read only after the rows exist, so highlighting can find its
        // row.
        currentPlan = ((Plan)getIntent().getSerializableExtra("intent_extra_current_plan"));
        highlightPlan(currentPlan);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_plan_title);
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.selector_img_action_finish);
        setRightButtonListener(new SelectPlanConfirmListener(this));
        listContainer = (LinearLayout) findViewById(R.id.set_plan_list_container);
        presenter = new PlanPresenter(this);
        // The load is started only after listContainer is assigned, because onListUpdated adds
        // rows to it.
        presenter.loadPlans();


        linkView = (TextView) findViewById(R.id.set_plan_list_link_view);

        // The URL is inserted into the link_platform string, and its position in the result is
        // then looked up to bound the spans.
        String str = String.format(AppUtils.getStringRes(R.string.link_platform), "http://c.platform.example/View/Adx/AllPlan.aspx");
        SpannableString ss = new SpannableString(str);
        // The clickable span covers exactly the URL: if it starts at index 8 and is N characters
        // long, the span runs from 8 to 8 + N. SPAN_POINT_MARK is the exclusive-exclusive mode, so
        // text added at either edge is not covered.
        ss.setSpan(new PlanLinkSpan(this), str.indexOf("http://c.platform.example/View/Adx/AllPlan.aspx"), (
                +str.indexOf("http://c.platform.example/View/Adx/AllPlan.aspx")
                + "http://c.platform.example/View/Adx/AllPlan.aspx".length()), Spanned.SPAN_POINT_MARK);
        // Colors the same character range in the theme blue, so the tappable part stands out from
        // the surrounding text.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ThemeBlue)), str

                .indexOf("http://c.platform.example/View/Adx/AllPlan.aspx"),
                +str.indexOf("http://c.platform.example/View/Adx/AllPlan.aspx")
                + "http://c.platform.example/View/Adx/AllPlan.aspx".length(), Spanned.SPAN_POINT_MARK);

        // A LinkMovementMethod is what routes taps on the text view to the ClickableSpan; without
        // it PlanLinkSpan would never fire.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
        // Append keeps any text the layout already put in the view and adds the styled string
        // after it.
        linkView.append(ss);

    }
}
