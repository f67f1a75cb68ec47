package com.example.goldmedal.stockreport.Common;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.InstallState;

/**
 * What InAppUpdateManager last learned of an update: the update info from Play and, once a
 * flexible download has started, its install state. Either may be null until known.
 */
public class InAppUpdateStatus {
    private AppUpdateInfo appUpdateInfo;
    private InstallState installState;

    public AppUpdateInfo getAppUpdateInfo() {
        return appUpdateInfo;
    }

    void setAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo;
    }

    public InstallState getInstallState() {
        return installState;
    }

    void setInstallState(InstallState installState) {
        this.installState = installState;
    }
}
