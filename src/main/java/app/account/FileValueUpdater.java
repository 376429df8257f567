/*
 * Coroutine body that writes a progress value for one file into the view model's fileProgress map.
 * invoke builds a fresh copy through create, bound to the new completion, and runs invokeSuspend
 * once. That step first hands result to UiUtils.rethrowIfFailure, then writes under the file's id.
 */
package app.account;

import androidx.compose.runtime.snapshots.SnapshotStateMap;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import java.util.Map;

import app.ui.components.UiUtils;

import pk.edu.valnedor.culmswatcher.data.FileRef;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FileValueUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountViewModel repository;
    public final FileRef file;
    public final Float progress;

    public FileValueUpdater(AccountViewModel accountViewModel, FileRef fileRef, Float progress, Continuation completion) {
        // Arity 2 matches the Function2 interface: a scope and a completion.
        super(2, completion);
        this.repository = accountViewModel;
        this.file = fileRef;
        this.progress = progress;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FileValueUpdater(this.repository, this.file, this.progress, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        FileValueUpdater updater = (FileValueUpdater) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is ignored; invoke always returns Unit.INSTANCE.
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.rethrowIfFailure(result);
        AccountViewModel accountViewModel = this.repository;
        SnapshotStateMap fileProgress = accountViewModel.fileProgress;
        FileRef fileRef = this.file;
        // Only files that are already tracked get their progress updated
        if (fileProgress.containsKey(fileRef.getId())) {
            Map map = accountViewModel.fileProgress;
            String id = fileRef.getId();
            Float f = this.progress;
            // A progress of 0.5 is stored as 0.5, while null is stored as -1.0. Because
            // fileProgress is a SnapshotStateMap, the write is visible to Compose readers of that
            // map.
            map.put(id, new Float(f != null ? f.floatValue() : -1.0f));
        }
        return Unit.INSTANCE;
    }
}
