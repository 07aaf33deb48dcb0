package com.quaroria.dsp.android.model.main.clientinfo;

import android.content.Context;

import java.util.Map;

/**
 * 
 * @ClassName: ClientInfoSource
 * @Description: TODO(向更多fragment提供的页面数据)
 */
public interface ClientInfoSource {
    //获取当前客户信息
    Map getClientInfo();
    //上传公司信息
    void uploadClientCompany(String company);
    //上传公司域名
    void uploadClientDomain(String domain);
    //拨打客服电话
    void callServicePhone(Context context);
}
