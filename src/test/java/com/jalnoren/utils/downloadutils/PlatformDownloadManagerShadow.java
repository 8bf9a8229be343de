package com.jalnoren.utils.downloadutils;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's stand-in for the platform's DownloadManager, as it answers an app that targets sdk
 * 23: Robolectric's own shadow differs from the platform in what this app calls (shared/PLAN.md).
 * Downloads only change state when a test says so; nothing is fetched.
 */
@Implements(DownloadManager.class)
public class PlatformDownloadManagerShadow {

    private static final String[] COLUMNS = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_TITLE,
            DownloadManager.COLUMN_URI, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_LOCAL_URI,
            DownloadManager.COLUMN_LOCAL_FILENAME, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR,
            DownloadManager.COLUMN_TOTAL_SIZE_BYTES};

    /** The queued requests; the id of a download is its place here plus one, as the provider counts. */
    private static final List<Object[]> downloads = new ArrayList<>();

    /** Robolectric resets only its own shadows: a test calls this first. */
    public static void reset() {
        downloads.clear();
    }

    public static int count() {
        return downloads.size();
    }

    /** One column of a download, such as {@link DownloadManager#COLUMN_TITLE}. */
    public static Object get(long id, String column) {
        return downloads.get((int) id - 1)[indexOf(column)];
    }

    public static void setStatus(long id, int status) {
        downloads.get((int) id - 1)[indexOf(DownloadManager.COLUMN_STATUS)] = status;
    }

    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        Uri destination = ReflectionHelpers.getField(request, "mDestinationUri");
        long id = downloads.size() + 1;
        downloads.add(new Object[] {id, ReflectionHelpers.getField(request, "mTitle"),
                ReflectionHelpers.getField(request, "mUri").toString(), DownloadManager.STATUS_PENDING,
                destination.toString(), destination.getPath(), 0L, -1L});
        return id;
    }

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        long[] ids = ReflectionHelpers.getField(query, "mIds");
        Integer statusFlags = ReflectionHelpers.getField(query, "mStatusFlags");
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] download : downloads) {
            int status = (Integer) download[indexOf(DownloadManager.COLUMN_STATUS)];
            if ((ids == null || contains(ids, (Long) download[0]))
                    && (statusFlags == null || (status & statusFlags) != 0)) {
                cursor.addRow(download);
            }
        }
        return cursor;
    }

    private static boolean contains(long[] ids, long id) {
        for (long each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }

    private static int indexOf(String column) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equals(column)) {
                return i;
            }
        }
        throw new IllegalArgumentException(column);
    }

    /** Legacy storage: a public folder of any name lies in the external storage folder. */
    @Implements(DownloadManager.Request.class)
    public static class RequestShadow {

        @RealObject
        private DownloadManager.Request realRequest;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File folder = new File(Environment.getExternalStorageDirectory(), dirType);
            folder.mkdirs();
            return realRequest.setDestinationUri(Uri.fromFile(new File(folder, subPath)));
        }
    }

    /** The platform's own filters, in place of Robolectric's, which ignores the status one. */
    @Implements(DownloadManager.Query.class)
    public static class QueryShadow {
    }
}
