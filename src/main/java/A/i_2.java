package A;

import androidx.compose.ui.layout.Placeable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A shrunk placement block: places its placeable at (0, 0). The id is left over from shrinking. */
public final class i_2 implements Function1<Placeable.PlacementScope, Unit> {
    public final Placeable placeable;

    public i_2(Placeable placeable, int unusedId) {
        this.placeable = placeable;
    }

    @Override
    public Unit invoke(Placeable.PlacementScope scope) {
        scope.placeRelative(placeable, 0, 0, 0.0f);
        return Unit.INSTANCE;
    }
}
