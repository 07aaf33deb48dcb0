package com.quaroria.dsp.android.model.advert.Interface;

/**
 * 账户预算
 */
public interface IClientBudgetModel {

    /**
     * Returns nothing, so the outcome of the submit is reported elsewhere.
     */
    void submitToServer( String userPackage);

    double getClientBudget();
}
