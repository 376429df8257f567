package app.ui.draw;

import X.n_2;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import v0.o_2;
import kotlin.jvm.functions.Function1;

public final class f_2 extends n_2 implements o_2 {
    public Function1 q;

    @Override
    public final void g(ContentDrawScope scope) {
        // Only q draws here; unlike d_2, scope.drawContent() is never called.
        q.invoke(scope);
    }
}
