/*
 * Shared base for the presenters, giving them session teardown, navigation to the login screen,
 * toasts shown only in the foreground, and error-code handling. handleErrorCode ties these
 * together: it toasts the cached message for a code and, for two codes, wipes the stored client
 * state and opens login.
 */
package com.quaroria.dsp.android.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quaroria.dsp.android.activity.main.BaseActivity;
import com.quaroria.dsp.android.activity.user.LoginActivity;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.CacheUtil;
import com.quaroria.dsp.android.util.ClientSettings;

public class BaseHelper {

    public void logoutAll() {
        ClientSettings.saveDefaultClientBaseInfo();
        ClientSettings.clearClientLoginInfo();
        ClientSettings.clearSession();
        ClientSettings.clearClientTable();
        ClientSettings.saveLoginState(false);
        ClientSettings.clearCredentials();
    }

    public void goToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK drops the existing back stack so Back cannot return to earlier
        // screens; NEW_TASK also allows starting from the application context that handleErrorCode
        // passes in.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void showToast(String msg) {
        // When the app is in the background the message is dropped, not queued.
        if (AppUtils.isAppInForeground(BaseActivity.getAppContext())) {
            BaseActivity.showMessage(msg);
        }
    }

    public void showToastRes(int id) {
        if (AppUtils.isAppInForeground(BaseActivity.getAppContext())) {
            BaseActivity.showMessage(AppUtils.getStringRes(id));
        }
    }

    public String emptyToBlank(String str) {
        // Null, empty and the literal text "null" all become "", so a "null" from data never
        // reaches the screen.
        return TextUtils.isEmpty(str) || str.equals("null") ? "" : str;
    }

    public String getErrorMessage(int errorCode) {
        return (String) CacheUtil.getInstance().getErrorMessages(BaseActivity.getAppContext()).get(errorCode);
    }

    public void handleErrorCode(int errorCode) {
        String errString = getErrorMessage(errorCode);

                /* show toast if message exists */
        if (!TextUtils.isEmpty(errString))
            showToast(errString);

        if (errorCode == 3002 || errorCode == 3001) {
            // Locking on the class serializes the logout and navigation across all instances and
            // threads.
            synchronized (BaseHelper.class) {
                logoutAll();

                ComponentName componentInfo = AppUtils.getTopActivity(BaseActivity.getAppContext());
                if (componentInfo != null) {
                    String className = componentInfo.getClassName();
                    // There is no navigation when the top activity is unknown or is already the
                    // login screen, so a repeated error does not stack login screens.
                    if (className != null && !className.equals(LoginActivity.class.getName())) {
                        goToLogin(BaseActivity.getAppContext());
                    }
                }
            }
        }
    }
}
