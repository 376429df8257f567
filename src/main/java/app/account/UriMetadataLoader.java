package app.account;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.ui.components.UiUtils;
import ui.screens2.UiHelpers;

/**
 * Coroutine body that reads a display name and a size for a content URI.
 */
public final class UriMetadataLoader extends c3.i_2 implements j3.e_2 {
    public Object scope;
    public final Uri uri;
    public final Application application;

    public UriMetadataLoader(Uri uri, Application application, a3.d_2 completion) {
        super(2, completion);
        this.uri = uri;
        this.application = application;
    }

    @Override
    public final a3.d_2 create(Object value, a3.d_2 completion) {
        UriMetadataLoader uriMetadataLoader = new UriMetadataLoader(this.uri, this.application, completion);
        // scope is set only here, so invoke must always go through create.
        uriMetadataLoader.scope = value;
        return uriMetadataLoader;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((UriMetadataLoader) create((u3.t_2) value, (a3.d_2) completion)).invokeSuspend(W2.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b3.a_2 suspended = b3.a_2.COROUTINE_SUSPENDED;
        UiUtils.rethrowIfFailure(result);
        u3.t_2 coroutineScope = (u3.t_2) this.scope;
        Context context = this.application;
        Uri uri = this.uri;
        String displayName = null;
        Long size = null;
        try {
            // Only the two columns read below are requested; a null cursor leaves both values
            // null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_display_name", "_size"}, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is read; an empty cursor leaves both values null.
                    if (cursor.moveToFirst()) {
                        int nameIndex = cursor.getColumnIndex("_display_name");
                        int sizeIndex = cursor.getColumnIndex("_size");
                        // A missing column (index -1) or an SQL NULL gives null instead of
                        // throwing.
                        displayName = (nameIndex < 0 || cursor.isNull(nameIndex)) ? null : cursor.getString(nameIndex);
                        size = (sizeIndex < 0 || cursor.isNull(sizeIndex)) ? null : Long.valueOf(cursor.getLong(sizeIndex));
                    }
                } catch (Throwable th) {
                    size = null;
                    // The cursor is closed with the error attached before the error is rethrown.
                    UiHelpers.closeWithSuppressed(cursor, th);
                    throw th;
                }
                UiHelpers.closeWithSuppressed(cursor, null);
            }
        } catch (Throwable th2) {
            // Any failure from the query ends up here; the return value of UiUtils.failure is
            // discarded.
            UiUtils.failure(th2);
        }
        // Without a display name, fall back to the last path segment of the URI
        if (displayName == null) {
            String lastPathSegment = this.uri.getLastPathSegment();
            displayName = lastPathSegment != null ? r3.p_2.Q(lastPathSegment, '/', lastPathSegment) : null;
            if (displayName == null) {
                // Used when the URI has no last path segment; size may still be non-null.
                displayName = "file";
            }
        }
        // Returns the name and the size together; size is null when it is unknown.
        return new W2.k_2(displayName, size);
    }
}
