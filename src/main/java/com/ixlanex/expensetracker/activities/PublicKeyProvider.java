/*
 * Billing configuration that returns a fixed string literal as the public key and keeps the other
 * defaults.
 */
package com.ixlanex.expensetracker.activities;

import org.solovyev.android.checkout.Billing;

public final class PublicKeyProvider extends Billing.DefaultConfiguration {

    @Override
    public String getPublicKey() {
        return "YOUR_PLAY_LICENSE_PUBLIC_KEY";
    }
}
