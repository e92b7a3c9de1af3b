/*
 * Binds ProgramPresenter to ProgramContract's model and view through empty subinterfaces that add
 * no methods, so only the type names differ.
 */
package com.talvefen.saswell.contract.control.base;

import com.talvefen.saswell.control.thermostat.ProgramPresenter;

public interface ProgramContract2
{
    abstract class ControlFragmentBasePresenter<M extends ProgramData, V extends ProgramPageView> extends ProgramPresenter<M, V>
    {
    }

    interface ProgramPageView extends ProgramContract.ProgramFragmentView
    {
    }

    interface ProgramData extends ProgramContract.ProgramModel
    {
    }
}
