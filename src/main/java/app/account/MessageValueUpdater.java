/*
 * Coroutine body that records a progress value for one message in the view model's pendingUploads
 * map. invoke creates a copy bound to the new completion and runs invokeSuspend once. The key is
 * the message id, boxed as a Long.
 */
package app.account;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import java.util.Map;

import app.ui.components.UiUtils;

import pk.edu.valnedor.culmswatcher.data.Message;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MessageValueUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountViewModel repository;
    public final Message message;
    public final Float progress;

    public MessageValueUpdater(AccountViewModel accountViewModel, Message message, Float progress, Continuation completion) {
        super(2, completion);
        this.repository = accountViewModel;
        this.message = message;
        this.progress = progress;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MessageValueUpdater(this.repository, this.message, this.progress, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MessageValueUpdater updater = (MessageValueUpdater) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is ignored; invoke always returns Unit.INSTANCE.
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.rethrowIfFailure(result);
        // Unlike the file variant, the put is unconditional, so a message id not yet in the map
        // gets a new entry.
        Map map = this.repository.pendingUploads;
        // The key is a Long, so a lookup with an Integer of the same number would not match it.
        Long id = new Long(this.message.getId());
        Float f = this.progress;
        // A missing progress value is stored as -1
        map.put(id, new Float(f != null ? f.floatValue() : -1.0f));
        return Unit.INSTANCE;
    }
}
