/*
 * Models an ad delivery plan and parses it from server JSON. parsePlanListJson reads the "data"
 * array and passes each element to parsePlanJson, collecting results in array order. Here
 * JSONException is caught and printed rather than thrown, so a bad key yields a partly filled plan
 * instead of an error. Only budget, dates, maxImp, name, pause and id are parsed; the other fields
 * keep their defaults unless set elsewhere.
 */
package com.quaroria.dsp.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Plan extends BaseEntity {

    public static final int PAUSE_PAUSE = 0;// 停用
    public static final int PAUSE_ENABLE = 1; // 启用
    /**
     * Fixed serialization id; changing it makes Plan objects serialized earlier fail to
     * deserialize.
     */
    public static final long serialVersionUID = 1L;

    /**
     * 计划id
     */
    public String id;

    /**
     * 计划名称
     */
    public String name;

    /**
     * 计划预算
     */
    public double budget;

    /**
     * 投放地域
     */
    public String region;

    /**
     * 排期
     */
    public String schedule;

    /**
     * 开始日期
     */
    public String startDate;
    /**
     * 结束日期
     */
    public String endDate;
    /**
     * 是否停用
     */
    public int pause;
    /**
     * 状态
     */
    public int status;
    /**
     * 添加日期
     */
    public String addTime;
    /**
     * 更新时间
     */
    public String updateTime;
    /**
     * 每日展示限额
     */
    public int maxImp;

    /**
     * 包含的广告的展示量
     */
    public long imp;

    /**
     * 包含的广告的点击量
     */
    public long clicks;
    /**
     * 包含的广告的消费量
     */
    public double consumptions;

    /**
     * 状态信息
     */
    public String statusMsg;

    /**
     * Copies the fields in order, and the first failing key stops the copy while the partly filled
     * plan is still returned. For example, if "maxImp" is missing, budget, endDate and startDate
     * are set, but name and id stay null and pause stays 0. The key "end" maps to endDate, "start"
     * to startDate and "planid" to id.
     */
    public static Plan parsePlanJson(JSONObject jsonObject) {
        Plan plan = new Plan();

        try {
            plan.budget = jsonObject.getDouble("budget");
            plan.endDate = jsonObject.getString("end");
            plan.startDate = jsonObject.getString("start");
            plan.maxImp = jsonObject.getInt("maxImp");
            plan.name = jsonObject.getString("name");
            plan.pause = jsonObject.getInt("pause");
            plan.id = jsonObject.getString("planid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return plan;
    }

    /**
     * Returns an empty list when "data" is absent or is not an array. parsePlanJson catches its
     * own JSONException, so the inner catch only covers getJSONObject failing on a non-object
     * element, and that element is skipped.
     */
    public static List parsePlanListJson(JSONObject jsonObject) {
        List planList = new ArrayList();

        if (!jsonObject.has("data")) {
            return planList;
        }

        JSONArray jsonArray = null;
        try {
            jsonArray = jsonObject.getJSONArray("data");
        } catch (JSONException e1) {
            e1.printStackTrace();
            return planList;
        }

        int size = jsonArray.length();

        Plan plan;
        for (int i = 0; i < size; i++) {
            try {
                plan = parsePlanJson(jsonArray.getJSONObject(i));
                planList.add(plan);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return planList;
    }

    @Override
    public String toString() {
        return "Plan{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", budget=" + budget +
                ", region='" + region + '\'' +
                ", schedule='" + schedule + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", pause=" + pause +
                ", status=" + status +
                ", addTime='" + addTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", maxImp=" + maxImp +
                ", imp=" + imp +
                ", clicks=" + clicks +
                ", consumptions=" + consumptions +
                ", statusMsg='" + statusMsg + '\'' +
                '}';
    }
}
