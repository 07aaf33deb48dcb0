/*
 * Text dialog for entering the client domain; on confirm it shows the uploading state on
 * MainPresenter's view and then asks the presenter's model to save the text.
 */
package com.quaroria.dsp.android.presenter.main;

import android.app.Activity;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.main.EditTextDialog;

class DomainEditDialog extends EditTextDialog {

    final DomainClickListener listener;
    DomainEditDialog(DomainClickListener listener,Activity activity){
        super(activity);
        this.listener = listener;
    }

    @Override
    public void onConfirm(String returnValue) {
        listener.presenter.view.startUploadDomain();
        listener.presenter.mainModel.editClientDomain(returnValue);
    }

    @Override
    public String getHint() {
        return AppUtils.getStringRes(R.string.main_edit_domain_edit_hint);
    }

    /**
     * Together with isValid always returning true, any input, empty included, is accepted, so
     * getErrorMessage is never consulted for a real error.
     */
    @Override
    public boolean isEmptyAllowed() {
        return true;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
