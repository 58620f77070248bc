// Stand-in for the device's media index (MediaStore's provider), which Robolectric lacks: it
// answers video queries from the video files lying under external storage, with the columns asked
// for. The start and the tests register it under MediaStore.AUTHORITY.
package mediaindex;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Video.Media;

import java.io.File;

public class MediaIndexProvider extends ContentProvider {
    static final String[] COLUMNS = {Media.DATA, Media.TITLE, Media.DISPLAY_NAME, Media.SIZE,
            Media.BUCKET_DISPLAY_NAME, Media.DATE_MODIFIED, Media.DURATION};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Ignores uri, selection, selectionArgs and sortOrder, and returns every video file under
     * external storage in listing order, unlike the device's media index, which filters and sorts
     * by them.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
        add(cursor, Environment.getExternalStorageDirectory());
        return cursor;
    }

    void add(MatrixCursor cursor, File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                add(cursor, file);
            } else if (file.getName().matches("(?i).+\\.(mp4|3gp|mkv|webm|avi|mov)")) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                String name = file.getName();
                row.add(Media.DATA, file.getAbsolutePath());
                row.add(Media.TITLE, name.substring(0, name.lastIndexOf('.')));
                row.add(Media.DISPLAY_NAME, name);
                row.add(Media.SIZE, file.length());
                row.add(Media.BUCKET_DISPLAY_NAME, dir.getName());
                row.add(Media.DATE_MODIFIED, file.lastModified() / 1000);
                if (cursor.getColumnIndex(Media.DURATION) >= 0) row.add(Media.DURATION, duration(file));
            }
        }
    }

    static long duration(File file) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
