/*
 * Lays out five equal-width vertical cells, one per entry of KEYS, each a value TextView above a
 * fixed label taken from LABELS at the same index. initViews builds the cells once and keeps the
 * value views in valueViews, and setStatInfo later writes into them by the same index. KEYS,
 * LABELS and valueViews must therefore stay the same length and in matching order.
 */
package com.quaroria.dsp.android.view.main.Abstract;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * Row of five stat cells (impressions, clicks, CTR, CPC, CPM), each a value over its label.
 */
public class IStatInfoView extends LinearLayout {

    /**
     * Map keys read by setStatInfo; position i also selects LABELS[i] and valueViews[i].
     */
    private static final String[] KEYS = {"imp", "click", "ctr", "cpc", "cpm"};
    private static final String[] LABELS = {"展示量", "点击量", "点击率", "点击均价", "千次展示成本"};

    private final TextView[] valueViews = new TextView[KEYS.length];

    public IStatInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public IStatInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IStatInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < KEYS.length; i++) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);

            valueViews[i] = new TextView(context);
            valueViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            valueViews[i].setTextColor(0xFF333333);
            valueViews[i].setGravity(Gravity.CENTER);
            // Placeholder shown until setStatInfo is first called.
            valueViews[i].setText("--");
            cell.addView(valueViews[i]);

            TextView labelView = new TextView(context);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            labelView.setTextColor(0xFF999999);
            labelView.setGravity(Gravity.CENTER);
            labelView.setText(LABELS[i]);
            cell.addView(labelView);

            // Width 0 with weight 1 splits the row's width evenly among the five cells.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Values are already formatted strings keyed imp, click, ctr, cpc and cpm.
     */
    public void setStatInfo(Map<String, String> stats) {
        // stats must not be null; a key missing from the map passes null to setText, which blanks
        // that cell rather than keeping its old value.
        for (int i = 0; i < KEYS.length; i++) {
            valueViews[i].setText(stats.get(KEYS[i]));
        }
    }
}
