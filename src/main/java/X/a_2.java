/*
 * b wraps a factory into a composed modifier element, and d expands such elements with the given
 * composer.
 */
package X;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectableValueKt;
import kotlin.jvm.functions.Function3;

/** ui's ComposedModifierKt under its shrunk name. */
public final class a_2 {
    private a_2() {
    }

    /** composed(factory) without inspector information */
    public static Modifier b(Modifier modifier, Object factory) {
        // factory must be a Function3, or this cast throws ClassCastException.
        return ComposedModifierKt.composed(modifier, InspectableValueKt.getNoInspectorInfo(), (Function3) factory);
    }

    public static Modifier d(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
