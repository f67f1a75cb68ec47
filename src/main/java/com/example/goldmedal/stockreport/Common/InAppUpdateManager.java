package com.example.goldmedal.stockreport.Common;

import android.content.IntentSender;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Google Play in-app update for an activity, set up through chained calls. Building it starts a
 * first check; when Play offers an update of the chosen mode, Play's update flow opens with the
 * given request code, and its result comes back to the activity's onActivityResult. A flexible
 * update downloads in the background and then asks the user to restart the app. With
 * resumeUpdates, each return to the activity picks up an update already under way.
 */
public class InAppUpdateManager implements LifecycleEventObserver {

    public interface InAppUpdateHandler {
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(InAppUpdateStatus status);

        void onInAppUpToDate();
    }

    private static final String TAG = "InAppUpdateManager";

    private final AppCompatActivity activity;
    private final int requestCode;
    private final AppUpdateManager appUpdateManager;
    private final InAppUpdateStatus inAppUpdateStatus = new InAppUpdateStatus();
    private InAppConstants.UpdateMode mode = InAppConstants.UpdateMode.FLEXIBLE;
    private boolean resumeUpdates = true;
    private InAppUpdateHandler handler;

    private final InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(@NonNull InstallState state) {
            inAppUpdateStatus.setInstallState(state);
            reportStatus();
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate();
            }
        }
    };

    private InAppUpdateManager(AppCompatActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.registerListener(installStateUpdatedListener);
        activity.getLifecycle().addObserver(this);
        // The answer arrives on the main thread after the builder calls, so it sees the chosen
        // mode and handler.
        checkForAppUpdate();
    }

    public static InAppUpdateManager Builder(AppCompatActivity activity, int requestCode) {
        return new InAppUpdateManager(activity, requestCode);
    }

    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        this.resumeUpdates = resumeUpdates;
        return this;
    }

    public InAppUpdateManager mode(InAppConstants.UpdateMode mode) {
        this.mode = mode;
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * Asks Play for an update and opens its update flow when one of the chosen mode is available.
     * With none, the handler hears onInAppUpToDate.
     */
    public void checkForAppUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            inAppUpdateStatus.setAppUpdateInfo(appUpdateInfo);
            reportStatus();
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(updateType())) {
                startAppUpdate(appUpdateInfo);
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE
                    && handler != null) {
                handler.onInAppUpToDate();
            }
        }).addOnFailureListener(e -> Log.d(TAG, "Update check failed: " + e.getMessage()));
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME && resumeUpdates) {
            checkForResumeUpdate();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
            activity.getLifecycle().removeObserver(this);
        }
    }

    /**
     * A flexible update already downloaded asks again for the restart; an immediate update that
     * was left part way opens its flow again.
     */
    private void checkForResumeUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            inAppUpdateStatus.setAppUpdateInfo(appUpdateInfo);
            if (mode == InAppConstants.UpdateMode.FLEXIBLE
                    && appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate();
            } else if (mode == InAppConstants.UpdateMode.IMMEDIATE
                    && appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startAppUpdate(appUpdateInfo);
            }
        }).addOnFailureListener(e -> Log.d(TAG, "Update resume check failed: " + e.getMessage()));
    }

    private int updateType() {
        return mode == InAppConstants.UpdateMode.IMMEDIATE ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE;
    }

    private void startAppUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activity,
                    AppUpdateOptions.defaultOptions(updateType()), requestCode);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "Could not start the update flow", e);
            if (handler != null) {
                handler.onInAppUpdateError(mode == InAppConstants.UpdateMode.IMMEDIATE
                        ? InAppConstants.UPDATE_ERROR_START_APP_UPDATE_IMMEDIATE
                        : InAppConstants.UPDATE_ERROR_START_APP_UPDATE_FLEXIBLE, e);
            }
        }
    }

    private void reportStatus() {
        if (handler != null) {
            handler.onInAppUpdateStatus(inAppUpdateStatus);
        }
    }

    /** The flexible download is done: the app restarts into the update once the user agrees. */
    private void popupSnackbarForCompleteUpdate() {
        View rootView = activity.findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }
        Snackbar.make(rootView, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
                .setAction("RESTART", view -> appUpdateManager.completeUpdate())
                .show();
    }
}
