package com.talvefen.saswell.model.control2;

import com.talvefen.saswell.model.control.base.BaseDeviceControl;
import com.talvefen.saswell.presenter.thermostat.control.ReceiverControlSpec;

/**
 * Plain device control bound to the receiver control spec; every operation comes from
 * BaseDeviceControl.
 */
public class ReceiverControlImpl extends BaseDeviceControl implements ReceiverControlSpec.Operations {

    public static ReceiverControlImpl create() {

        return new ReceiverControlImpl();
    }
}
