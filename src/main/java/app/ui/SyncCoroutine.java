package app.ui;

import app.account.AccountViewModel;
import app.ui.components.UiUtils;

/**
 * Reloads the account once per run. create gives each run a new instance bound to the same store.
 */
public final class SyncCoroutine extends c3.i_2 implements j3.e_2 {
    public final AccountViewModel store;

    public SyncCoroutine(AccountViewModel store, a3.d_2 continuation) {
        super(2, continuation);
        this.store = store;
    }

    @Override
    public final a3.d_2 create(Object obj, a3.d_2 continuation) {
        return new SyncCoroutine(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invokeSuspend has no suspension point, so the reload finishes before invoke returns.
        SyncCoroutine coroutine = (SyncCoroutine) create((u3.t_2) obj, (a3.d_2) obj2);
        W2.B_2 unit = W2.B_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b3.a_2 coroutineSingletons = b3.a_2.COROUTINE_SUSPENDED;
        // This runs before reloadAccount, so anything it throws skips the reload.
        UiUtils.rethrowIfFailure(obj);
        this.store.reloadAccount();
        return W2.B_2.a;
    }
}
