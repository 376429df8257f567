/*
 * Draws an error card for the current sync state. Unless the composer may skip, it turns the
 * SyncState held in the shared MutableState into an error text and a retry hint. It then shows
 * both with a retry action that points to the stored view model's refresh method. That reference
 * lives in the composer's remembered slot inside a replace group.
 */
package app.ui;

import kotlin.reflect.KFunction;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import app.account.AccountViewModel;
import app.settings.UiComponentsKt;
import pk.edu.valnedor.culmswatcher.data.SyncState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class SyncStatusContent implements Function2<Object, Object, Object> {
    public final AccountViewModel store;
    public final MutableState syncState;

    public SyncStatusContent(AccountViewModel store, MutableState syncState) {
        this.store = store;
        this.syncState = syncState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // Nothing changed and the composer may skip: keep the previous output.
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The state is read on each pass that is not skipped, so the card follows the latest
            // value put into syncState.
            State state = syncState;
            String errorText = SyncScreenKt.errorText((SyncState) state.getValue());
            String retryHint = SyncScreenKt.retryHint((SyncState) state.getValue());
            // The fixed group key brackets the remembered reference; startReplaceGroup and
            // endReplaceGroup must stay paired around it.
            composer.startReplaceGroup(-847569022);
            AccountViewModel account = store;
            boolean changed = composer.changedInstance(account);
            Object rememberedValue = composer.rememberedValue();
            // A new refresh reference is built only when h returns true for the account or G
            // returns Composer.Companion.getEmpty(). Otherwise the stored one is reused.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ReceiverActionReference(0, account, AccountViewModel.class, "refresh", "refresh()V", 0, 15);
                composer.updateRememberedValue(rememberedValue);
            }
            KFunction refresh = (KFunction) rememberedValue;
            composer.endReplaceGroup();
            UiComponentsKt.showErrorCard(errorText, retryHint, (Function0) refresh, null, composer, 0, 8);
        }
        return Unit.INSTANCE;
    }
}
