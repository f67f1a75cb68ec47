/*
 * A broadcast receiver that takes the download id from the intent, queries DownloadManager for
 * that download's status and toasts whether it finished. A successful status gives "Download
 * complete"; any other status found gives "Download failed".
 */
package com.example.goldmedal.stockreport.Common;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // -1 is the default used when the intent carries no id, and nothing is shown in that case.
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                // try-with-resources closes the cursor even if reading the status throws.
                try (Cursor cursor = downloadManager.query(query)) {
                    // If no row matches the id, no toast is shown.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(columnIndex);
                        // Every status other than successful, including pending or running, is
                        // reported as failed.
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            // Download complete
                            Toast.makeText(context, "Download complete", Toast.LENGTH_SHORT).show();
                        } else {
                            // Download failed
                            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }
}
