package com.misator.recipebook.breakfastbook;

/**
 * Callback for Adapter Event.
 */
public interface AdapterCallback {
	/**
	 * data is passed straight through from the adapter; its format is up to the implementer.
	 */
	void onAdapterCallback(final String data);
}
