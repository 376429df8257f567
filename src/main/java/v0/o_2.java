package v0;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.node.DrawModifierNode;

/** ui's DrawModifierNode under its shrunk name: g(scope) is draw(scope). */
public interface o_2 extends DrawModifierNode {
    void g(ContentDrawScope scope);

    @Override
    default void draw(ContentDrawScope scope) {
        g(scope);
    }
}
