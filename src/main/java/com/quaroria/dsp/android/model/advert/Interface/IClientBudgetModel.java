package com.quaroria.dsp.android.model.advert.Interface;

/**
 * 账户预算
 */
public interface IClientBudgetModel {

    /**
     * The outcome of the submit goes to the presenter that the model was made with.
     */
    void submitToServer( String newBudget);

    double getClientBudget();
}
