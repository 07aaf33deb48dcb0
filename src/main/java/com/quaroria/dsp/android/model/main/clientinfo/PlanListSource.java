/*
 * Supplies the list of plans that a view displays.
 */
package com.quaroria.dsp.android.model.main.clientinfo;

import java.util.List;

/**
 * 
 * @ClassName: PlanListSource
 * @Description: 提供计划列表数据
 */
public interface PlanListSource {
    List getPlanList();
}
