/*
 * Coroutine body that may launch the POST_NOTIFICATIONS permission request. It checks the SDK
 * level, then whether the permission is already granted, then the notificationPermissionAsked flag
 * in the view model's AppPrefs. It launches through the captured ActivityResultLauncher only when
 * all three checks allow it.
 */
package app.account;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.coroutines.Continuation;
import android.content.Context;
import android.os.Build;

import app.ui.components.UiUtils;

import pk.edu.valnedor.culmswatcher.data.AppPrefs;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.core.content.ContextCompat;

public final class NotificationPermissionRequester extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The field named application holds the Context used for the permission check, and the field
     * named context holds the launcher.
     */
    public final Context application;
    public final AccountViewModel repository;
    public final ActivityResultLauncher context;

    public NotificationPermissionRequester(Context context, AccountViewModel accountViewModel, ActivityResultLauncher launcher, Continuation completion) {
        super(2, completion);
        this.application = context;
        this.repository = accountViewModel;
        this.context = launcher;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NotificationPermissionRequester(this.application, this.repository, this.context, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        NotificationPermissionRequester requester = (NotificationPermissionRequester) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The value invokeSuspend returns is dropped; invoke always yields Unit.
        requester.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.rethrowIfFailure(result);
        // Ask for the notification permission only once, on Android 13 and later
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this.application, "android.permission.POST_NOTIFICATIONS") != 0) {
            AppPrefs appPrefs = this.repository.prefs;
            if (!appPrefs.getNotificationPermissionAsked()) {
                // The flag is written before launch, so a request that is dismissed, or whose
                // launch throws, is not repeated on a later run.
                appPrefs.setNotificationPermissionAsked(true);
                this.context.launch("android.permission.POST_NOTIFICATIONS");
            }
        }
        return Unit.INSTANCE;
    }
}
