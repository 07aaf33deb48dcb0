/*
 * Text-entry dialog for the client domain. The typed text is checked with the settings presenter's
 * isValidDomain, an invalid entry is reported with the invalid-domain string, and confirmed text
 * goes to updateDomain.
 */
package com.quaroria.dsp.android.activity.main;

import android.app.Activity;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.main.EditTextDialog;

class DomainEditMenu extends EditTextDialog {
    final DomainEditClickListener parent;

    DomainEditMenu(DomainEditClickListener dp, Activity a) {
        super(a);
        parent = dp;
    }

    @Override
    public void onConfirm(String input) {
        parent.activity.settingsPresenter.updateDomain(input);
    }

    /**
     * Validates the dialog's current text through getInputText, asking the presenter each time
     * rather than caching a result.
     */
    @Override
    public boolean isValid() {
        return parent.activity.settingsPresenter.isValidDomain(getInputText());
    }

    @Override
    public String getErrorMessage() {
        return AppUtils.getStringRes(R.string.error_invalid_domain);
    }

    @Override
    public boolean isEmptyAllowed() {
        return true;
    }

    @Override
    public String getHint() {
        return AppUtils.getStringRes(R.string.hint_edit_domain);
    }
}
