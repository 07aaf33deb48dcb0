/*
 * Builds every server endpoint URL once, when the class loads: the API base is a host plus "0.1/",
 * the web base is fixed, and each endpoint is a base plus a path ending in "?", ready for a query
 * string. apiBaseUrl and webBaseUrl must stay declared above the fields built from them, since
 * static fields initialise in declaration order.
 */
package com.quaroria.dsp.android.api;

public class ApiUrls {

    public static final String apiBaseUrl = buildApiBaseUrl();
    public static final String webBaseUrl = buildWebBaseUrl();
    public static final String registerPageUrl = webBaseUrl + "Web/Public/MobileRegister.aspx?";
    public static final String loginPageUrl = webBaseUrl + "View/LoginToPage.aspx?";

    public static final String clientLoginUrl = apiBaseUrl + "account/clientLogin?";
    public static final String setInfoUrl = apiBaseUrl + "account/setInfo?";
    public static final String getInfoUrl = apiBaseUrl + "account/getInfo?";
    public static final String getPlanListUrl = apiBaseUrl + "account/getPlanList?";
    public static final String setBudgetUrl = apiBaseUrl + "account/setBudget?";
    public static final String getStatUrl = apiBaseUrl + "account/getStat?";

    public static final String getAllAdsUrl = apiBaseUrl + "ad/getAllAds?";
    public static final String getAdUrl = apiBaseUrl + "ad/getAd?";
    public static final String createAdUrl = apiBaseUrl + "ad/createAd?";
    public static final String updateAdUrl = apiBaseUrl + "ad/updateAd?";

    public static final String latestClientUrl = apiBaseUrl + "client/latest?";

    /**
     * Unlike apiBaseUrl, this reads the host property again on each call, so it can return a
     * different value if the property changes after class load.
     */
    public static String buildApiBaseUrl(){
        return buildApiHostUrl() + "0.1/";
    }

    public static String buildWebBaseUrl(){
        return "https://c.adservice.example/";
    }

    /**
     * Same host as apiBaseUrl but without the "0.1/" path segment. The system property api.host
     * (e.g. "http://127.0.0.1:8080/") replaces it; set it before ApiUrls loads, as apiBaseUrl is fixed then.
     */
    public static String buildApiHostUrl(){
        return System.getProperty("api.host", "https://dsp.api.adservice.example/");
    }

}
