package X;

import androidx.compose.ui.Modifier;

/** Modifier.Node under its shrunk name: q0() is shouldAutoInvalidate. */
public abstract class n_2 extends Modifier.Node {
    /** shouldAutoInvalidate under its shrunk name */
    public boolean q0() {
        return super.getShouldAutoInvalidate();
    }

    @Override
    public boolean getShouldAutoInvalidate() {
        return q0();
    }
}
