package com.jalnoren.utils.downloadutils;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/** Reads a download's progress from the DownloadManager. */
public class BBDownloadManagerPro {

    /** The downloads provider's table of this app's downloads. */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private final DownloadManager downloadManager;

    public BBDownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /** {bytes so far, total bytes, status} of the download, {-1, -1, 0} when there is none. */
    public int[] getBytesAndStatus(long downloadId) {
        int[] bytesAndStatus = new int[] {-1, -1, 0};
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return bytesAndStatus;
        }
        try {
            if (cursor.moveToFirst()) {
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            cursor.close();
        }
        return bytesAndStatus;
    }
}
