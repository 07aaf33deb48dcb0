/*
 * Lets the user pick one date range from a list that DateRangePresenter loads. onCreate sets up
 * the title bar and starts the load. The presenter calls back onListLoaded, which builds one row
 * per range and then marks the range passed in the starting intent. Row clicks go through
 * DateRangeItemClickListener into selectRange, which moves the check mark. currentRange always
 * holds the latest selection, within reach of the confirm listener created in onCreate.
 */
package com.quaroria.dsp.android.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.main.callback.PlanListCallback;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.presenter.main.DateRangePresenter;
import com.quaroria.dsp.android.util.AppUtils;

import java.util.List;

public class SelectDateRange extends BaseActivity implements PlanListCallback {
    /**
     * The vertical container holding one inflated row per range; row order follows the list the
     * presenter delivers.
     */
    LinearLayout listContainer;
    private DateRangePresenter presenter;
    /**
     * The latest selection, set both by the intent extra and by row clicks.
     */
    DateRangeEntity currentRange;

    // Lets the item click listener mark a range as selected.
    static void selectRange(SelectDateRange activity, DateRangeEntity range) {
        activity.highlightRange(range);
    }

    /**
     * Records the selection and walks every row, comparing the id of the entity kept in each row's
     * tag. The matching row shows the green check and all other rows hide theirs. The range must
     * be non-null, because its id is read without a check.
     */
    private void highlightRange(DateRangeEntity range)
    {
        this.currentRange = range;
        int childCount = listContainer.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View itemView = listContainer.getChildAt(i);
            DateRangeEntity itemRange = (DateRangeEntity)itemView.getTag();
            ImageView checkIcon = (ImageView)itemView.findViewById(R.id.edit_list_item_selected_icon);
            if (this.currentRange.id == itemRange.id)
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

    public View createRangeView(Context context, DateRangeEntity dateRangeEntity, boolean isLast)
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
        textView.setText(dateRangeEntity.description);
        textView.setPadding(AppUtils.dpToPx(this, 10.0F), 0, 0, 0);
        ImageView checkIcon = (ImageView) itemView.findViewById(R.id.edit_list_item_selected_icon);
        // Every row starts out checked; highlightRange, which runs after all rows are added, hides
        // the check on every row but the selected one.
        checkIcon.setVisibility(View.VISIBLE);
        checkIcon.setBackgroundResource(R.drawable.icon_green_check);
        android.view.ViewGroup.LayoutParams layoutParams = checkIcon.getLayoutParams();
        // Only LinearLayout params get the 12dp right margin; with any other params, or none, the
        // icon keeps the margin from its layout.
        if ((layoutParams != null) && ((layoutParams instanceof LinearLayout.LayoutParams)))
        {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)layoutParams;
            linearParams.rightMargin = AppUtils.dpToPx(this, 12.0F);
        }
        // The tag carries the entity, so highlightRange can read each row's id back without a
        // separate list.
        itemView.setTag(dateRangeEntity);
        itemView.setOnClickListener(new DateRangeItemClickListener(this));
        return itemView;
    }

    @Override
    public void onListLoaded(List rangeList)
    {
        int count = rangeList.size();
        for (int i = 0; i < count; i++) {
            DateRangeEntity range = (DateRangeEntity) rangeList.get(i);
            // For a list of 4 ranges, only the row at index 3 gets isLast set to true, so only
            // that row hides its border.
            boolean isLast = i == (count - 1);
            listContainer.addView(createRangeView(this, range, isLast));
        }
        // The preselected range comes from the intent_extra_current_range extra. It is applied
        // only after all rows exist, so the check can land on the right row.
        this.currentRange = ((DateRangeEntity)getIntent().getSerializableExtra("intent_extra_current_range"));
        highlightRange(currentRange);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_date_range_title);
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.selector_img_action_finish);
        setRightButtonListener(new SelectDateRangeConfirmListener(this));
        listContainer = (LinearLayout) findViewById(R.id.set_range_list_container);
        presenter = new DateRangePresenter(this);
        // The load is started only after listContainer is assigned, because onListLoaded adds rows
        // to it.
        presenter.loadDateRanges();
    }
}
