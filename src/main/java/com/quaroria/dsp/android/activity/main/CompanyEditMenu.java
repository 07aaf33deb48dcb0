/*
 * Text-entry dialog for the company field, opened by CompanyEditClickListener, that accepts any
 * input, including an empty one, and hands the confirmed text to the settings presenter's
 * updateCompany.
 */
package com.quaroria.dsp.android.activity.main;

import android.app.Activity;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.main.EditTextDialog;

class CompanyEditMenu extends EditTextDialog {
    final CompanyEditClickListener parent;

    CompanyEditMenu(CompanyEditClickListener cp, Activity a) {
        super(a);
        parent = cp;
    }

    @Override
    public void onConfirm(String input) {
        parent.activity.settingsPresenter.updateCompany(input);
    }

    /**
     * Every input passes, so no error text is supplied and getErrorMessage returns null.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

    @Override
    public boolean isEmptyAllowed() {
        return true;
    }

    @Override
    public String getHint() {
        return AppUtils.getStringRes(R.string.hint_edit_company);
    }
}
