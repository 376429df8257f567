package app.coroutines;

import a3.i_2;

import app.ui.components.UiUtils;

public final class e_2 extends c3.c_2 {
    @Override
    public final Object invokeSuspend(Object result) {
        // The result is returned unchanged after the rethrowIfFailure check.
        UiUtils.rethrowIfFailure(result);
        return result;
    }

    public e_2(a3.d_2 completion, i_2 context) {
        super(completion, context);
    }
}
