/*
 * Keeps the signed-in user's data in two stores: single values in the "user_settings" preferences
 * file through AppUtils, and the list of client login records in the "client" table through
 * DatabaseHelper. Each kind of data has a save, a read and a clear method. The clear methods write
 * the same values the readers fall back to, such as certStatus 2, zeros and empty strings. Client
 * base info is flattened into "name:value" strings, saved as one string set and parsed back by
 * prefix. Session and credentials share the username key, so whichever is saved last wins.
 */
package com.quaroria.dsp.android.util;

import android.text.TextUtils;

import com.quaroria.dsp.android.database.DatabaseHelper;
import com.quaroria.dsp.android.database.Row;
import com.quaroria.dsp.android.database.Rows;
import com.quaroria.dsp.android.entity.ClientBaseInfo;
import com.quaroria.dsp.android.entity.ClientLoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClientSettings {

    /**
     * Each value is committed separately, so this makes three disk writes. A key missing from the
     * map gives null. putString with null removes that preference, so getSession then reads "" for
     * it.
     */
    public static void saveSession(Map<String, String> session) {
        AppUtils.saveString("user_settings", "id", session.get("id"));
        AppUtils.saveString("user_settings", "token", session.get("token"));
        AppUtils.saveString("user_settings", "username", session.get("username"));
    }

    /**
     * Blanks the session but leaves is_login untouched; saveLoginState must be called separately.
     */
    public static void clearSession() {
        AppUtils.saveString("user_settings", "id", "");
        AppUtils.saveString("user_settings", "token", "");
        AppUtils.saveString("user_settings", "username", "");
    }

    /**
     * The password is stored exactly as given and read back by getCredentials.
     */
    public static void saveCredentials(String username, String password) {
        AppUtils.saveString("user_settings", "username", username);
        AppUtils.saveString("user_settings", "password", password);
    }

    public static void clearCredentials() {
        AppUtils.saveString("user_settings", "username", "");
        AppUtils.saveString("user_settings", "password", "");
    }

    /**
     * Errors are printed and swallowed; the helper is closed in finally whenever its constructor
     * succeeded.
     */
    public static void clearClientTable() {
        DatabaseHelper base = null;
        try {
            base = new DatabaseHelper("client", DatabaseHelper.writeAccess);
            base.deleteRows(null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != base) {
                base.close();
            }
        }
    }

    /**
     * One write helper serves the whole list, and each record becomes a map from column name to
     * text. Appending "" turns numbers into text and turns a null certStatusText into the word
     * "null", while a null cname goes in as null. An exception stops the loop and is only printed.
     */
    public static void saveClientLoginInfoList(List<ClientLoginInfo> clientLoginInfoList) {
        DatabaseHelper base = null;
        try {
            base = new DatabaseHelper("client", DatabaseHelper.writeAccess);
            for (ClientLoginInfo clientLoginInfo : clientLoginInfoList) {
                // A fresh map for each record, so no column value carries over from the previous
                // one.
                HashMap<String, String> test = new HashMap<>();
                test.put("cid", clientLoginInfo.cid + "");
                test.put("cname", clientLoginInfo.cname);
                test.put("licEffect", clientLoginInfo.licEffect + "");
                test.put("pid", clientLoginInfo.pid + "");
                test.put("roleId", clientLoginInfo.roleId + "");
                test.put("autopause", clientLoginInfo.autopause + "");
                test.put("certStatus", clientLoginInfo.certStatus + "");
                test.put("certStatusText", clientLoginInfo.certStatusText + "");
                test.put("dailyBudget", clientLoginInfo.dailyBudget + "");
                base.insertRecord(test, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != base) {
                base.close();
            }
        }

    }

    /**
     * Stores the chosen record in preferences, one commit per field, for getClientLoginInfo to
     * read back.
     */
    public static void saveClientLoginInfo(ClientLoginInfo clientLoginInfo) {
        AppUtils.saveInt("user_settings", "cid", clientLoginInfo.cid);
        AppUtils.saveString("user_settings", "cname", clientLoginInfo.cname);
        AppUtils.saveInt("user_settings", "licEffect", clientLoginInfo.licEffect);
        AppUtils.saveInt("user_settings", "pid", clientLoginInfo.pid);
        AppUtils.saveInt("user_settings", "roleId", clientLoginInfo.roleId);
        AppUtils.saveInt("user_settings", "autopause", clientLoginInfo.autopause);
        AppUtils.saveInt("user_settings", "certStatus", clientLoginInfo.certStatus);
        AppUtils.saveString("user_settings", "certStatusText", clientLoginInfo.certStatusText);
        // Preferences have no double type, so the budget is narrowed to float; 0.1 comes back
        // through getClientLoginInfo as 0.10000000149011612.
        AppUtils.saveFloat("user_settings", "dailyBudget", (float)clientLoginInfo.dailyBudget);
    }

    public static void clearClientLoginInfo() {
        AppUtils.saveInt("user_settings", "cid", 0);
        AppUtils.saveString("user_settings", "cname", "");
        AppUtils.saveInt("user_settings", "licEffect", 0);
        AppUtils.saveInt("user_settings", "pid", 0);
        AppUtils.saveInt("user_settings", "roleId", 0);
        AppUtils.saveInt("user_settings", "autopause", 0);
        // 2 matches the default getClientLoginInfo uses, so a cleared state and a never-saved
        // state read the same.
        AppUtils.saveInt("user_settings", "certStatus", 2);
        AppUtils.saveString("user_settings", "certStatusText", "");
        AppUtils.saveFloat("user_settings", "dailyBudget", 0);
    }

    public static void saveLoginState(boolean is_login) {
        // isLoggedIn reads only this flag, which does not depend on the session values.
        AppUtils.saveBoolean("user_settings", "is_login", is_login);
    }

    public static void saveClientBaseInfo(ClientBaseInfo clientBaseInfo) {
        // Null text fields are written as "name:null" and later read back as the text "null". Each
        // entry starts with a different name, so the set never drops one as a duplicate.
        Set<String> client_base_info = new HashSet<>();
        client_base_info.add("address:" + clientBaseInfo.address);
        client_base_info.add("agent:" + clientBaseInfo.agent);
        client_base_info.add("balance:" + clientBaseInfo.balance);
        client_base_info.add("cid:" + clientBaseInfo.cid);
        client_base_info.add("cname:" + clientBaseInfo.cname);
        client_base_info.add("company:" + clientBaseInfo.company);
        client_base_info.add("companytype:" + clientBaseInfo.companytype);
        client_base_info.add("contact:" + clientBaseInfo.contact);
        client_base_info.add("contactaddress:" + clientBaseInfo.contactaddress);
        client_base_info.add("createtime:" + clientBaseInfo.createtime);
        client_base_info.add("dailyBudget:" + clientBaseInfo.dailyBudget);
        client_base_info.add("domain:" + clientBaseInfo.domain);
        client_base_info.add("email:" + clientBaseInfo.email);
        client_base_info.add("predictedTodayCost:" + clientBaseInfo.predictedTodayCost);
        client_base_info.add("status:" + clientBaseInfo.status);
        client_base_info.add("telephone:" + clientBaseInfo.telephone);
        client_base_info.add("updatetime:" + clientBaseInfo.updatetime);
        client_base_info.add("url:" + clientBaseInfo.url);
        AppUtils.saveStringSet("user_settings", "client_base_info", client_base_info);
    }

    /**
     * Numbers are written as "0" or "0.00" so the parsers in getClientBaseInfo accept them; text
     * fields read back as "".
     */
    public static void saveDefaultClientBaseInfo() {
        Set<String> client_base_info = new HashSet<>();
        client_base_info.add("address:");
        client_base_info.add("agent:0");
        client_base_info.add("balance:0.00");
        client_base_info.add("cid:0");
        client_base_info.add("cname:");
        client_base_info.add("company:");
        client_base_info.add("companytype:");
        client_base_info.add("contact:");
        client_base_info.add("contactaddress:");
        client_base_info.add("createtime:");
        client_base_info.add("dailyBudget:0.00");
        client_base_info.add("domain:");
        client_base_info.add("email:");
        client_base_info.add("predictedTodayCost:0.00");
        client_base_info.add("status:");
        client_base_info.add("telephone:");
        client_base_info.add("updatetime:");
        client_base_info.add("url:");
        AppUtils.saveStringSet("user_settings", "client_base_info", client_base_info);
    }

    /**
     * Reads at most 1000 rows ordered by cid ascending. On any error the list comes back empty.
     * The helper is closed before the rows are walked. Although the return type is a raw List,
     * every element is a ClientLoginInfo.
     */
    public static List getClientLoginInfoList() {
        List<ClientLoginInfo> clientLoginInfoList = new ArrayList<>();
        DatabaseHelper base = null;
        Rows rows = null;
        try {
            base = new DatabaseHelper("client");
            rows = new Rows(base.queryPage(null, "cid asc", 1000));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != base) {
                base.close();
            }
        }

        if (null != rows) {
            for (Row row : rows) {
                ClientLoginInfo clientLoginInfo = new ClientLoginInfo();
                clientLoginInfo.cid = row.getInt("cid");
                clientLoginInfo.cname = row.get("cname");
                clientLoginInfo.licEffect = row.getInt("licEffect");
                clientLoginInfo.pid = row.getInt("pid");
                clientLoginInfo.roleId = row.getInt("roleId");
                clientLoginInfo.autopause = row.getInt("autopause");
                clientLoginInfo.certStatus = row.getInt("certStatus");
                clientLoginInfo.certStatusText = row.get("certStatusText");
                clientLoginInfo.dailyBudget = row.getDouble("dailyBudget");
                clientLoginInfoList.add(clientLoginInfo);
            }
        }
        return clientLoginInfoList;
    }

    public static boolean isLoggedIn() {
        // False when the flag was never saved.
        return (AppUtils.loadBoolean("user_settings", "is_login", false));
    }

    public static Map getSession() {
        Map<String, String> result = new HashMap<>();
        // Missing keys read as "", the same value clearSession writes.
        result.put("id", AppUtils.loadString("user_settings", "id", ""));
        result.put("token", AppUtils.loadString("user_settings", "token", ""));
        result.put("username", AppUtils.loadString("user_settings", "username", ""));
        return result;
    }

    public static String[] getCredentials() {
        // Index 0 holds the username and index 1 the password; both are "" when unset.
        String[] credential = new String[2];
        credential[0] = AppUtils.loadString("user_settings", "username", "");
        credential[1] = AppUtils.loadString("user_settings", "password", "");
        return credential;
    }

    public static ClientLoginInfo getClientLoginInfo() {
        ClientLoginInfo clientLoginInfo = new ClientLoginInfo();
        clientLoginInfo.cid = AppUtils.loadInt("user_settings", "cid", 0);
        clientLoginInfo.cname = AppUtils.loadString("user_settings", "cname", "");
        clientLoginInfo.licEffect = AppUtils.loadInt("user_settings", "licEffect", 0);
        clientLoginInfo.pid = AppUtils.loadInt("user_settings", "pid", 0);
        clientLoginInfo.roleId = AppUtils.loadInt("user_settings", "roleId", 0);
        clientLoginInfo.autopause = AppUtils.loadInt("user_settings", "autopause", 0);
        clientLoginInfo.certStatus = AppUtils.loadInt("user_settings", "certStatus", 2);
        clientLoginInfo.certStatusText = AppUtils.loadString("user_settings", "certStatusText", "");
        // The stored float is widened to double, keeping the precision lost when it was saved.
        clientLoginInfo.dailyBudget = AppUtils.loadFloat("user_settings", "dailyBudget", 0);
        return clientLoginInfo;
    }

    public static ClientBaseInfo getClientBaseInfo() {
        // An absent key gives the empty set, so every field keeps the value a new ClientBaseInfo
        // starts with.
        Set<String> client_base_infos = AppUtils.loadStringSet("user_settings", "client_base_info", new HashSet<String>());
        ClientBaseInfo clientBaseInfo = new ClientBaseInfo();
        for (String info : client_base_infos) {
            // Entries are tested against the names below in order, and the first match wins. Every
            // branch takes the value after a fixed-length prefix, so it relies on the name being
            // at the start, as saveClientBaseInfo writes it.
            if (TextUtils.isEmpty(info)) {
                continue;
            }
            // "contactaddress:" also contains "address:", so match the prefix only
            if (info.startsWith("address:")) {
                clientBaseInfo.address = info.substring("address:".length());
                continue;
            }
            if (info.contains("agent:")) {
                String agent = info.substring("agent:".length());
                // isInteger keeps an empty value from reaching parseInt, so "agent:" leaves agent
                // unchanged.
                if (AppUtils.isInteger(agent)) {
                    clientBaseInfo.agent = Integer.parseInt(agent);
                }
                continue;
            }
            if (info.contains("balance:")) {
                String balance = info.substring("balance:".length());
                if (!TextUtils.isEmpty(balance)) {
                    // Only emptiness is checked, so a non-numeric value throws
                    // NumberFormatException out of this method and no further fields are read.
                    clientBaseInfo.balance = Double.parseDouble(balance);
                }
                continue;
            }
            if (info.contains("cid:")) {
                String cid = info.substring("cid:".length());
                if (AppUtils.isInteger(cid)) {
                    clientBaseInfo.cid = Integer.parseInt(cid);
                }
                continue;
            }
            if (info.contains("cname:")) {
                clientBaseInfo.cname = info.substring("cname:".length());
                continue;
            }
            // Similar names do not collide: "companytype:x" does not contain "company:" because a
            // t follows, and "contactaddress:" does not contain "contact:".
            if (info.contains("company:")) {
                clientBaseInfo.company = info.substring("company:".length());
                continue;
            }
            if (info.contains("companytype:")) {
                clientBaseInfo.companytype = info.substring("companytype:".length());
                continue;
            }
            if (info.contains("contact:")) {
                clientBaseInfo.contact = info.substring("contact:".length());
                continue;
            }
            if (info.contains("contactaddress:")) {
                clientBaseInfo.contactaddress = info.substring("contactaddress:".length());
                continue;
            }
            if (info.contains("createtime:")) {
                clientBaseInfo.createtime = info.substring("createtime:".length());
                continue;
            }
            if (info.contains("dailyBudget:")) {
                String dailyBudget = info.substring("dailyBudget:".length());
                if (!TextUtils.isEmpty(dailyBudget)) {
                    clientBaseInfo.dailyBudget = Double.parseDouble(dailyBudget);
                }
                continue;
            }
            if (info.contains("domain:")) {
                clientBaseInfo.domain = info.substring("domain:".length());
                continue;
            }
            if (info.contains("email:")) {
                clientBaseInfo.email = info.substring("email:".length());
                continue;
            }
            if (info.contains("predictedTodayCost:")) {
                String predictedTodayCost = info.substring("predictedTodayCost:".length());
                if (!TextUtils.isEmpty(predictedTodayCost)) {
                    // Parsed as a float, unlike balance and dailyBudget.
                    clientBaseInfo.predictedTodayCost = Float.parseFloat(predictedTodayCost);
                }
                continue;
            }
            if (info.contains("status:")) {
                clientBaseInfo.status = info.substring("status:".length());
                continue;
            }
            if (info.contains("telephone:")) {
                clientBaseInfo.telephone = info.substring("telephone:".length());
                continue;
            }
            if (info.contains("updatetime:")) {
                clientBaseInfo.updatetime = info.substring("updatetime:".length());
                continue;
            }
            if (info.contains("url:")) {
                clientBaseInfo.url = info.substring("url:".length());
                continue;
            }
        }

        return clientBaseInfo;
    }
}
