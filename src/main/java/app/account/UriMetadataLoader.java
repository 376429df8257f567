/*
 * Coroutine body that reads a display name and byte size for a content URI and returns them as a
 * Pair. It queries the application's ContentResolver for two columns and reads only the first row.
 * Size stays null when it cannot be read, and the name falls back to a fixed string when nothing
 * else yields one.
 */
package app.account;

import kotlin.Pair;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.ui.components.UiUtils;
import ui.screens2.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;

public final class UriMetadataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create stores its first argument here, and invokeSuspend casts it to CoroutineScope.
     */
    public Object scope;
    public final Uri uri;
    public final Application application;

    public UriMetadataLoader(Uri uri, Application application, Continuation completion) {
        super(2, completion);
        this.uri = uri;
        this.application = application;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        UriMetadataLoader uriMetadataLoader = new UriMetadataLoader(this.uri, this.application, completion);
        uriMetadataLoader.scope = value;
        return uriMetadataLoader;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Unlike the updater bodies, invoke returns what invokeSuspend yields, which is the Pair.
        return ((UriMetadataLoader) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.rethrowIfFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Context context = this.application;
        Uri uri = this.uri;
        String displayName = null;
        Long size = null;
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_display_name", "_size"}, null, null, null);
            if (cursor != null) {
                try {
                    // An empty cursor leaves both values null.
                    if (cursor.moveToFirst()) {
                        int nameIndex = cursor.getColumnIndex("_display_name");
                        int sizeIndex = cursor.getColumnIndex("_size");
                        // getColumnIndex yields -1 for a column the provider lacks, and a null
                        // cell is kept as null rather than read.
                        displayName = (nameIndex < 0 || cursor.isNull(nameIndex)) ? null : cursor.getString(nameIndex);
                        size = (sizeIndex < 0 || cursor.isNull(sizeIndex)) ? null : Long.valueOf(cursor.getLong(sizeIndex));
                    }
                } catch (Throwable th) {
                    // If reading fails after the name was set, the name survives and only size is
                    // cleared. The cursor and the error go to UiHelpers.closeWithSuppressed before
                    // the error is rethrown.
                    size = null;
                    UiHelpers.closeWithSuppressed(cursor, th);
                    throw th;
                }
                UiHelpers.closeWithSuppressed(cursor, null);
            }
        } catch (Throwable th2) {
            // Any failure from the query or the reads is passed to UiUtils.failure and its result
            // is dropped, so the method still returns a Pair.
            UiUtils.failure(th2);
        }
        // Without a display name, fall back to the last path segment of the URI
        if (displayName == null) {
            String lastPathSegment = this.uri.getLastPathSegment();
            // A segment such as docs/report.pdf yields report.pdf, and one without a slash is kept
            // whole.
            displayName = lastPathSegment != null ? StringsKt.substringAfterLast(lastPathSegment, '/', lastPathSegment) : null;
            if (displayName == null) {
                // Reached only when the URI has no last path segment at all.
                displayName = "file";
            }
        }
        return new Pair(displayName, size);
    }
}
