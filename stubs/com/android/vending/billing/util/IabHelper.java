// Stand-in for the Play in-app billing helper (IabHelper) behind BaseActivity's mHelper, which no
// registry serves. There is no billing service here: it never reports a purchase, so the user
// stays unpaid, and nothing in it sets the remove-ads status.
package com.android.vending.billing.util;

import android.content.Context;

/**
 * Billing helper; the app only releases it with dispose().
 */
public class IabHelper {

    private Context context;

    public IabHelper(Context context) {
        this.context = context;
    }

    /**
     * Releases the context. The helper is not used again afterwards.
     */
    public void dispose() {
        context = null;
    }
}
