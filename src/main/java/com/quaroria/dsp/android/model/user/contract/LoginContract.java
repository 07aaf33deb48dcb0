package com.quaroria.dsp.android.model.user.contract;

import android.content.Context;

import java.util.List;

/**
 * 
 * @ClassName: LoginContract
 * @Description: 该类暴露出登录页面用户信息接口和登陆验证接口
 * 
 */
public interface LoginContract {
    /**
     * 保存登陆用户信息
     * @param username
     * @param password
     */
    void saveLoginParameters(String username, String password);

    /**
     * 设置用户登陆状态true/false为登陆或退出
     * @param state
     */
    void setUserLoginState(boolean state);
    /**
     * 获取当前登陆用户状态
     */
    boolean getUserLoginState();

    /**
     * 判断当前登陆用户是否为一客户用户
     */
    boolean isSingleClient(List clientList);

    /**
     * 存入用户客户端列表
     * @param clientList
     */
    void saveClientList(List clientList);
    /**
     * 一客户拨打客服电话接口
     */
    void callServicePhone(Context context);

    /**
     * 一客户登陆
     * @param username
     * @param password
     * @param isRememberPassword
     */
    void login(String username, String password, boolean isRememberPassword);

    /**
     * 获取用户名
     */
    String getLoginParameterUsername();

    /**
     * 获取密码
     */
    String getLoginParameterPassword();

    /**
     * 获取是否记住密码
     */
    boolean getLoginParameterIsRememberPassword();

    /**
     * 跳转至注册页面
     */
    void registerAccount(Context context);
}
