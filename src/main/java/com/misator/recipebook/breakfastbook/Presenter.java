package com.misator.recipebook.breakfastbook;

/**
 * Common interface for life cycle methods.
 */

public interface Presenter {
	/**
	 * Implementers receive the matching lifecycle calls from their host; the order of calls is up
	 * to the host.
	 */
	void onCreate();

	void onResume();

	void onPause();

	void onDestroy();
}
