// Stand-in for the media store of the phones the app was written for (Android 9 and before): it takes a picture as
// the app adds it, by its path (_data), in the phone's camera album (DCIM/Camera). Robolectric's own media store
// refuses a path, as Android 11 and later do.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

public class MediaStore extends ContentProvider {
    public final List<ContentValues> pictures = new ArrayList<>();

    public static MediaStore attach() {
        MediaStore store = new MediaStore();
        ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, store);
        return store;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        pictures.add(values);
        return ContentUris.withAppendedId(uri, pictures.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The platform media store answers a query with a cursor, but this stub always gives null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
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
