/*
 * Wraps ConnectivityManager so that a ReadyChecker caller can ask whether a network is up; isReady
 * just delegates to isConnected.
 */
package com.ixlanex.expensetracker.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Ready when the system reports a connected active network.
 */
public final class ConnectivityChecker implements ReadyChecker {
    private final Context context;

    public ConnectivityChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public boolean isReady() {
        return isConnected();
    }
}
