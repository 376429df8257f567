package app.ui;

import app.account.AccountViewModel;
import app.settings.UiComponentsKt;
import pk.edu.valnedor.culmswatcher.data.SyncState;

/**
 * Shows an error card for the current sync state, with a retry action that calls refresh() on
 * store.
 */
public final class SyncStatusContent implements j3.e_2 {
    public final AccountViewModel store;
    public final L.c0_2 syncState;

    public SyncStatusContent(AccountViewModel store, L.c0_2 syncState) {
        this.store = store;
        this.syncState = syncState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        L.p_2 composer = (L.p_2) composerObj;
        // Nothing changed and the composer may skip: keep the previous output.
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            L.W0_2 state = syncState;
            // Both strings are derived from the same state, each from its own getValue() call.
            String errorText = SyncScreenKt.errorText((SyncState) state.getValue());
            String retryHint = SyncScreenKt.retryHint((SyncState) state.getValue());
            composer.R(-847569022);
            AccountViewModel account = store;
            boolean changed = composer.h(account);
            Object rememberedValue = composer.G();
            // A new refresh reference is built only when h returns true for the account or G
            // returns L.l_2.a. Otherwise the stored one is reused.
            if (changed || rememberedValue == L.l_2.a) {
                rememberedValue = new ReceiverActionReference(0, account, AccountViewModel.class, "refresh", "refresh()V", 0, 15);
                composer.b0(rememberedValue);
            }
            p3.e_2 refresh = (p3.e_2) rememberedValue;
            composer.p(false);
            UiComponentsKt.showErrorCard(errorText, retryHint, (j3.a_2) refresh, null, composer, 0);
        }
        return W2.B_2.a;
    }
}
