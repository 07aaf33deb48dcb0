package com.quaroria.dsp.android.model.main.clientinfo;

import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.entity.DateRangeEntity;

/**
 * 
 * @ClassName: MainDataSource
 * @Description: 注册主体给view层提供的数据和接口
 * 
 */
public interface MainDataSource {
    //获取服务器激活状态提示文本
    String[] getCertStatusTexts();
    //从服务器获取客户基本信息
    void getClientInfoFromServer();
    //客户登陆后系统标记信息
    ClientLoginInfo getClientLoginInfo();
    //修改客户域名
    void editClientDomain(String domain);
    //获取计划数据
    void getPlanInfoFromServer(DateRangeEntity dateRange);
    //获取新版本信息
    void checkNewVersion();
}
