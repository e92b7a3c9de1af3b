/*
 * Holds a model and a view of any types, set together by attach and cleared together by detach.
 */
package com.talvefen.saswell.base;

public abstract class MvpPresenter<M, V> {
    public M model;
    public V view;

    /**
     * The model handed to attach(); presenters override this or createModel().
     */
    public Object getModel() {
        return createModel();
    }

    public Object createModel() {
        return null;
    }

    public void attach(M model, V view) {
        this.model = model;
        this.view = view;
        // Both fields are assigned first, so onAttached can use either one.
        this.onAttached();
    }

    public abstract void onAttached();

    public void detach() {
        this.view = null;
        this.model = null;
    }
}
