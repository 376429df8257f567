/*
 * A stateless composable body shared through one instance: given a Composer and its change flags,
 * it either skips its group or draws the loading list through showLoadingList.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import app.settings.UiComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyContentLambda implements Function2<Object, Object, Object> {
    /**
     * A single shared instance is enough because the class holds no state.
     */
    public static final EmptyContentLambda instance = new EmptyContentLambda();

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // Nothing changed and the composer may skip: keep the previous output.
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            UiComponentsKt.showLoadingList(5, null, composer, 48, 2);
        }
        return Unit.INSTANCE;
    }
}
