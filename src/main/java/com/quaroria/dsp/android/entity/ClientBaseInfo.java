/*
 * Holds an advertiser account's profile and money figures, built from a server response by
 * parseInfoJson. The parser fills fields only when the response has a "data" object; otherwise it
 * returns an instance with nulls and zeros. Inside data each listed key is required. The domain
 * field is picked out of an array of entries rather than read directly. toString prints every
 * field for logging.
 */
package com.quaroria.dsp.android.entity;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientBaseInfo extends BaseEntity {

    /**
     * 用户CID
     */
    public int cid;

    public String address;
    public int agent;
    public String cname;
    public String company;
    public String companytype;
    public String contact;
    public String contactaddress;
    public String createtime;
    public String domain;
    public String email;
    public String status;
    public String telephone;
    public String updatetime;
    public String url;

    public double balance;
    public double dailyBudget;
    /**
     * Kept as float: parseInfoJson reads a double and narrows it.
     */
    public float predictedTodayCost;

    /**
     * Reads the keys in order, and the first missing or mistyped key throws JSONException. A bad
     * data block therefore yields an exception, never a half-filled object. A response without
     * "data" raises nothing and returns defaults.
     */
    public static ClientBaseInfo parseInfoJson(JSONObject jsonObject) throws JSONException {
        ClientBaseInfo info = new ClientBaseInfo();
        if (jsonObject.has("data")) {
            jsonObject = jsonObject.getJSONObject("data");
            info.address = jsonObject.getString("address");
            info.agent = jsonObject.getInt("agent");
            info.balance = jsonObject.getDouble("balance");
            info.cid = jsonObject.getInt("cid");
            info.cname = jsonObject.getString("cname");
            info.company = jsonObject.getString("company");
            info.companytype = jsonObject.getString("companytype");
            info.contact = jsonObject.getString("contact");
            info.contactaddress = jsonObject.getString("contactaddress");
            info.createtime = jsonObject.getString("createtime");
            info.dailyBudget = jsonObject.getDouble("dailyBudget");
            // Scans the array for the first entry whose domainIndex is "1" and keeps that entry's
            // domain. Entries with an empty index are skipped, and the loop stops at the first
            // match; if none match, domain stays null. For example,
            // [{domainIndex:"2"},{domainIndex:"1",domain:"a"}] gives "a". Each entry visited must
            // have a domainIndex key, or getString throws.
            JSONArray domainArray = jsonObject.getJSONArray("domain");
            for (int i = 0; i < domainArray.length(); i++) {
                JSONObject domainObject = domainArray.getJSONObject(i);
                String domainIndex = domainObject.getString("domainIndex");
                if (TextUtils.isEmpty(domainIndex)) {
                    continue;
                }
                if (domainIndex.equals("1")) {
                    info.domain = domainObject.getString("domain");
                    break;
                }
            }
            info.email = jsonObject.getString("email");
            info.predictedTodayCost = (float) jsonObject.getDouble("predictedTodayCost");
            info.status = jsonObject.getString("status");
            info.telephone = jsonObject.getString("telephone");
            info.updatetime = jsonObject.getString("updatetime");
            info.url = jsonObject.getString("url");
        }

        return info;
    }

    @Override
    public String toString() {
        return "ClientBaseInfo{" +
                "cid=" + cid +
                ", balance=" + balance +
                ", address='" + address + '\'' +
                ", agent=" + agent +
                ", cname='" + cname + '\'' +
                ", company='" + company + '\'' +
                ", companytype='" + companytype + '\'' +
                ", contact='" + contact + '\'' +
                ", contactaddress='" + contactaddress + '\'' +
                ", createtime='" + createtime + '\'' +
                ", dailyBudget=" + dailyBudget +
                ", predictedTodayCost=" + predictedTodayCost +
                ", domain='" + domain + '\'' +
                ", email='" + email + '\'' +
                ", status='" + status + '\'' +
                ", telephone='" + telephone + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
