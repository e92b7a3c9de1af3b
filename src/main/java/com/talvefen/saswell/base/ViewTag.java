/*
 * Empty marker interface, extended by DeviceContract.DevicePresenter.
 */
package com.talvefen.saswell.base;

public interface ViewTag {
}
