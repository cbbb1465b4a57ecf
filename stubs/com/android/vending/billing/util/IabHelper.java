// Stand-in for the Play in-app billing helper (IabHelper) behind BaseActivity's mHelper, which no
// registry serves. There is no billing service here: it never reports a purchase, so the user
// stays unpaid, and nothing in it sets the remove-ads status.
package com.android.vending.billing.util;

/**
 * Billing helper; the app only releases it with dispose().
 */
public class IabHelper {

    /**
     * Nothing is held, so there is nothing to release.
     */
    public void dispose() {
    }
}
