package com.quaroria.dsp.android.model.user.contract;

import com.quaroria.dsp.android.entity.ClientLoginInfo;

import java.util.List;

/**
 * 
 * @ClassName: ClientListContract
 * @Description: 客户列表页面接口
 * 
 */
public interface ClientListContract {
    /**
     * 获取客户列表
     * @return
     */
    List getClientListFromDB();
    /**
     * 保存登陆客户信息
     * @param loginInfo
     */
    void saveLoginedClientInfo(ClientLoginInfo loginInfo);
    /**
     * 获取APPURL
     */
    String getMobilePurchaseUrl(String username,String password,int cid);
}
