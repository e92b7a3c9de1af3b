package com.talvefen.saswell.contract.control.base;

import com.talvefen.saswell.control.thermostat.ProgramPresenter;

/**
 * Extends the program contract with a thermostat id setter on the model.
 */
public interface ControlBaseContract
{
    abstract class ControlBaseAbstractPresenter<M extends BasePresenter, V extends ControlBaseView> extends ProgramPresenter<M, V>
    {
    }

    interface ControlBaseView extends ProgramContract.ProgramFragmentView
    {
    }

    interface BasePresenter extends ProgramContract.ProgramModel
    {

        void setHostName(String hostName);
    }
}
