/*
 * Models one ad creative and builds it from server JSON. parseAdListJson walks data.ads and hands
 * each element to parseAdJson. parseAdJson copies each field with strict getters, then derives
 * filenameSuffix from filename through extractExtension. Money and rate values arrive as doubles,
 * and cpc, cpm and ctr are narrowed to float.
 */
package com.quaroria.dsp.android.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Advertisement extends BaseEntity {

    /**
     * parseAdJson stores the server's pause integer unchanged, with no check that it is one of
     * these two values.
     */
    public static final int PAUSE_DISABLE = 0;// 停用
    public static final int PAUSE_ENABLE = 1; // 启用
    /**
     * id
     */
    public String mid = "";

    /**
     * 用户CID
     */
    public int cid;

    /**
     * 广告所属投放计划Id
     */
    public String planId = "";


    /**
     * 广告名称
     */
    public String name = "";

    /**
     * 广告物料是否停用 （0：停用 1:启用）
     */
    public int pause;

    /**
     * 广告物料宽度
     */
    public int width;

    /**
     * 广告物料高度
     */
    public int height;

    /**
     * 物料格式
     */
    public String format = "";

    /**
     * 跳转类型
     * 1. 无··跟clickurl的值一样···
     * 2.下载
     * 3.打开WEB
     * 4.打开浏览器
     */
    public String clickThrough = "";

    /**
     * 跳转目标
     */
    public String clickUrl = "";

    /**
     * 基准底价
     */
    public double basePrice = 1;

    /**
     * 文件名
     */
    public String filename = "";

    /**
     * 展现量
     */
    public int imp;

    /**
     * 点击量
     */
    public int click;

    /**
     * 费用
     */
    public double cost;

    /**
     * 创建时间
     */
    public String createtime = "";

    /**
     * 修改时间
     */
    public String updatetime = "";

    /**
     * url
     */
    public String url = "";

    /**
     * 单次点击费用
     */
    public float cpc;

    /**
     * 千次展示费用
     */
    public float cpm;

    /**
     * ctr 点击率
     */
    public float ctr;

    /**
     * 投放计划名称
     */
    public String planName = "";


    /**
     * 广告状态
     */
    public int status;

    /**
     * 广告状态文本
     */
    public String statusText = "";

    /**
     * 广告状态解释
     */
    public String tips = "";

    /**
     * 广告物料后缀
     */
    public String filenameSuffix = "";

    /**
     * Client-side flag that is not part of the server data; nothing in this class sets it, so
     * callers toggle it themselves.
     */
    public boolean isModifying;

    /**
     * Returns the text after the last dot, or an empty string when the name is null or empty, has
     * no dot, or ends in a dot. For example, "banner.v2.png" gives "png", while "banner" and
     * "banner." give "". ".png" gives "png", because only a trailing dot is rejected.
     */
    private static String extractExtension(String filename) {
        if(TextUtils.isEmpty(filename)) {
            return "";
        }
        if (filename.contains(".") && !filename.endsWith(".")) {
            return filename.substring(filename.lastIndexOf(".") + 1);
        }
        return "";
    }

    /**
     * Accepts either a wrapper holding "data" or the ad object itself. Every key read below must
     * be present with a usable type, or JSONException is thrown and no ad is returned. isModifying
     * is not in the JSON and stays false.
     */
    public static Advertisement parseAdJson(JSONObject jsonObject) throws JSONException {
        Advertisement ad = new Advertisement();
        // Elements passed in by parseAdJsonList normally take the unwrapped path. If an element
        // itself carries a "data" key, though, that inner object is read instead.
        if (jsonObject.has("data")) {
            jsonObject = jsonObject.getJSONObject("data");
        }

        ad.url = jsonObject.getString("url");
        ad.basePrice = jsonObject.getDouble("basePrice");
        ad.cid = jsonObject.getInt("cid");
        ad.click = jsonObject.getInt("click");
        ad.clickThrough = jsonObject.getString("clickThrough");
        ad.clickUrl = jsonObject.getString("clickUrl");
        ad.cost = jsonObject.getDouble("cost");
        ad.createtime = jsonObject.getString("createtime");
        ad.filename = jsonObject.getString("filename");
        ad.format = jsonObject.getString("format");
        ad.height = jsonObject.getInt("height");
        ad.imp = jsonObject.getInt("imp");
        ad.mid = jsonObject.getString("mid");
        ad.name = jsonObject.getString("name");
        ad.pause = jsonObject.getInt("pause");
        ad.planId = jsonObject.getString("planId");
        ad.updatetime = jsonObject.getString("updatetime");
        ad.width = jsonObject.getInt("width");

        // These values are read as double and narrowed to float, so they keep about seven
        // significant digits; for example, 0.1234567891 is stored as roughly 0.12345679.
        ad.cpc = (float ) jsonObject.getDouble("cpc");
        ad.cpm = (float ) jsonObject.getDouble("cpm");
        ad.ctr = (float ) jsonObject.getDouble("ctr");
        ad.planName = jsonObject.getString("planName");
        ad.status = jsonObject.getInt("status");
        ad.statusText = jsonObject.getString("statusText");
        ad.tips = jsonObject.getString("tips");

        // Computed from the parsed filename rather than read from the JSON, so it always matches
        // it; for example, "ad.gif" gives "gif".
        ad.filenameSuffix = extractExtension(ad.filename);
        return ad;
    }

    /**
     * Returns an empty list when "data" or "data.ads" is absent. It throws JSONException when
     * either exists with the wrong type or when any element fails parseAdJson, and then no partial
     * list is returned. Ads keep the array order, and the raw list holds Advertisement objects.
     */
    public static List parseAdListJson(JSONObject jsonObject) throws JSONException {
        List adList = new ArrayList();
        if (!jsonObject.has("data")) return adList;
        jsonObject = jsonObject.getJSONObject("data");

        if (!jsonObject.has("ads")) return adList;

        JSONArray adsArray = jsonObject.getJSONArray("ads");
        int size = adsArray.length();

        for (int i = 0; i < size; i++) {
            jsonObject = adsArray.getJSONObject(i);
            adList.add(parseAdJson(jsonObject));
        }

        return adList;
    }

    @Override
    public String toString() {
        return "Advertisement{" +
                "mid='" + mid + '\'' +
                ", cid=" + cid +
                ", planId='" + planId + '\'' +
                ", name='" + name + '\'' +
                ", pause=" + pause +
                ", width=" + width +
                ", height=" + height +
                ", format='" + format + '\'' +
                ", clickThrough='" + clickThrough + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                ", basePrice=" + basePrice +
                ", filename='" + filename + '\'' +
                ", imp=" + imp +
                ", click=" + click +
                ", cost=" + cost +
                ", createtime='" + createtime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", url='" + url + '\'' +
                ", cpc=" + cpc +
                ", cpm=" + cpm +
                ", ctr=" + ctr +
                ", planName='" + planName + '\'' +
                ", status=" + status +
                ", statusText='" + statusText + '\'' +
                ", tips='" + tips + '\'' +
                ", isModifying=" + isModifying +
                '}';
    }
}
