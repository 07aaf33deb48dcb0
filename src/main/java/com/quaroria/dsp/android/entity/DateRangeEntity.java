/*
 * Plain data holder for a statistics date range: an id, start and end dates, display text and a
 * description.
 */
package com.quaroria.dsp.android.entity;

/**
 * 统计的日期范围
 */
public class DateRangeEntity extends BaseEntity {
    public int id;
    /**
     * yyyy-MM-dd
     */
    public String startDate;
    public String endDate;
    public String dateRangeShowText;
    public String description;
}
