package app.session;

import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

/** ui-graphics' RectangleShapeKt under a shrunk name: a = RectangleShape. */
public final class H_2 {
    public static final Shape a = RectangleShapeKt.getRectangleShape();

    private H_2() {
    }
}
