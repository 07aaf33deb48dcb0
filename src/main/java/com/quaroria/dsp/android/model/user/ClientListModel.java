/*
 * Serves the client list page: it reads and saves client login records through ClientSettings and
 * builds the signed URL that opens the purchase page for one client.
 */
package com.quaroria.dsp.android.model.user;

import com.quaroria.dsp.android.api.ApiUrls;
import com.quaroria.dsp.android.mvp.presenter.ClientListPresenter;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.ClientSettings;
import com.quaroria.dsp.android.util.DesEncoder;
import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.model.user.contract.ClientListContract;

import java.util.List;

/**
 * 
 * @ClassName: ClientListModel
 * @Description: 该model实现客户列表页面的接口,该页面的客户端为多客户端。
 */
public class ClientListModel implements ClientListContract {
    private ClientListPresenter mClientListPresenter;
    public ClientListModel(ClientListPresenter clientListPresenter) {
        mClientListPresenter = clientListPresenter;
    }
    /**
     * 获取用户客户端列表
     */
    @Override
    public List getClientListFromDB() {
        return ClientSettings.getClientLoginInfoList();
    }
    /**
     * 保存登陆的客户端
     */
    @Override
    public void saveLoginedClientInfo(ClientLoginInfo clientLoginInfo) {
        ClientSettings.saveClientLoginInfo(clientLoginInfo);
    }
    /**
     * 获取跳转到App页面的URL
     */
    @Override
    public String getMobilePurchaseUrl(String username,String password,int cid) {
        // Username and password go through DesEncoder while cid stays plain. The key encodes the
        // cid, an underscore and the day formatted as yyyyMMdd, so cid 42 gives 42_ followed by
        // eight digits, and the key changes every day. The fields are appended straight after
        // ApiUrls.loginPageUrl, and no separator is added here.
        return ApiUrls.loginPageUrl + "userName=" + DesEncoder.encode(username)
                + "&password=" + DesEncoder.encode(password)
                + "&cid=" + cid
                + "&resourceId=118&masterResourceId=12&subResourceId=153"
                + "&key=" + DesEncoder.encode(cid + "_" + AppUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd"));
    }
}
