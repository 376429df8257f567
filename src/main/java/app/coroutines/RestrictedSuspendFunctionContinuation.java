/*
 * Hands a resumed result straight back once UiUtils.rethrowIfFailure has checked it, so a failed
 * result surfaces as a throw; completion goes to the superclass.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import app.ui.components.UiUtils;

import c3.g_2;

public final class RestrictedSuspendFunctionContinuation extends g_2 {
    @Override
    public final Object invokeSuspend(Object result) {
        // The result is returned unchanged after the rethrowIfFailure check.
        UiUtils.rethrowIfFailure(result);
        return result;
    }

    public RestrictedSuspendFunctionContinuation(Continuation completion) {
        super(completion);
    }
}
