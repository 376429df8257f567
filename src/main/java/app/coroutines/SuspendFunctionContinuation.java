/*
 * Passes a resumed result back once UiUtils.rethrowIfFailure has checked it, so a failed result
 * surfaces as a throw; the constructor hands completion and context to the superclass.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

import app.ui.components.UiUtils;

public final class SuspendFunctionContinuation extends c3.c_2 {
    @Override
    public final Object invokeSuspend(Object result) {
        // The result is returned unchanged after the rethrowIfFailure check.
        UiUtils.rethrowIfFailure(result);
        return result;
    }

    public SuspendFunctionContinuation(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }
}
