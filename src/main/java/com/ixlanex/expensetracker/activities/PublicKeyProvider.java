package com.ixlanex.expensetracker.activities;

import org.solovyev.android.checkout.f_2;

/**
 * Supplies the public key string that the billing library is given.
 */
public final class PublicKeyProvider extends f_2.j_2 {

    @Override
    public String d() {
        return "YOUR_PLAY_LICENSE_PUBLIC_KEY";
    }
}
