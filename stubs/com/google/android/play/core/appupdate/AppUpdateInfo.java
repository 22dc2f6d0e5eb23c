// Stand-in for Play Core's com.google.android.play.core.appupdate.AppUpdateInfo.
package com.google.android.play.core.appupdate;

import java.util.Arrays;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final int[] allowedTypes;

    public AppUpdateInfo(int updateAvailability, int... allowedUpdateTypes) {
        this.updateAvailability = updateAvailability;
        this.allowedTypes = allowedUpdateTypes;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return Arrays.stream(allowedTypes).anyMatch(t -> t == appUpdateType);
    }
}
