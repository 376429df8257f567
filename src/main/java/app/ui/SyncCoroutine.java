package app.ui;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import app.account.AccountViewModel;
import app.ui.components.UiUtils;

/**
 * Reloads the account once per run. create gives each run a new instance bound to the same store.
 */
public final class SyncCoroutine extends c3.i_2 implements j3.e_2 {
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
        // invokeSuspend has no suspension point, so the reload finishes before invoke returns.
        SyncCoroutine coroutine = (SyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = W2.B_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This runs before reloadAccount, so anything it throws skips the reload.
        UiUtils.rethrowIfFailure(obj);
        this.store.reloadAccount();
        return W2.B_2.a;
    }
}
