/*
 * A Kotlin suspend lambda of arity two that, once run, reloads the account on the stored view
 * model and completes with Unit without suspending. invoke builds a fresh copy bound to the given
 * continuation and runs its body at once, so a call runs one reload.
 */
package app.ui;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import app.account.AccountViewModel;
import app.ui.components.UiUtils;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountViewModel store;

    public SyncCoroutine(AccountViewModel store, Continuation continuation) {
        super(2, continuation);
        this.store = store;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SyncCoroutine(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SyncCoroutine coroutine = (SyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // On normal completion, invoke returns Unit regardless of what the body returned.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.rethrowIfFailure(obj);
        this.store.reloadAccount();
        return Unit.INSTANCE;
    }
}
