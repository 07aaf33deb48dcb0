/*
 * Gives the page's time picker the list of date ranges.
 */
package com.quaroria.dsp.android.model.main.clientinfo;

import java.util.List;

/**
 * 
 * @ClassName: DateRangeSource
 * @Description: 更多页面顶部时间选择器提供给刷新页面的时间对象
 */
public interface DateRangeSource {
    List getDateRangeList();
}
