/*
 * Callback receiving a result string with an accompanying information string.
 */
package com.talvefen.saswell.common;

public interface ResultListener {

	public void onResult(String result, String info);

}
