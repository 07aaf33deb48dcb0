/*
 * Holds one client-level statistics record, with counts, cost and rates plus start and end
 * strings, parsed from the "data" object of a server response.
 */
package com.quaroria.dsp.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientPlanInfo extends BaseEntity {

    public int cid;
    public int click;
    public float cost;
    public float cpc;
    public float cpm;
    public float ctr;
    public String end;
    public int imp;
    public String start;

    /**
     * Returns an empty instance when there is no "data" key; otherwise every key is required and
     * any missing one throws JSONException. cost, cpc, cpm and ctr are read as double and narrowed
     * to float.
     */
    public static ClientPlanInfo parseInfoJson(JSONObject jsonObject) throws JSONException {
        ClientPlanInfo info = new ClientPlanInfo();

        if (jsonObject.has("data")) {
            jsonObject = jsonObject.getJSONObject("data");

            info.cid = jsonObject.getInt("cid");
            info.click = jsonObject.getInt("click");
            info.cost = (float) jsonObject.getDouble("cost");
            info.cpc = (float) jsonObject.getDouble("cpc");
            info.cpm = (float) jsonObject.getDouble("cpm");
            info.ctr = (float) jsonObject.getDouble("ctr");
            info.end = jsonObject.getString("end");
            info.imp = jsonObject.getInt("imp");
            info.start = jsonObject.getString("start");
        }
        return info;
    }
}
