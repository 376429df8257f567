package X;

import androidx.compose.ui.Alignment;

/**
 * Alignment.Companion under its shrunk name. The letters follow the declaration order of the
 * constants from c on: c..k the nine 2-D alignments, l..n the verticals, o..q the horizontals.
 */
public final class b_2 {
    /** TopCenter */
    public static final Alignment d = Alignment.Companion.getTopCenter();
    /** Center */
    public static final Alignment g = Alignment.Companion.getCenter();
    /** CenterVertically */
    public static final Alignment.Vertical m = Alignment.Companion.getCenterVertically();
    /** Bottom */
    public static final Alignment.Vertical n = Alignment.Companion.getBottom();
    /** Start */
    public static final Alignment.Horizontal o = Alignment.Companion.getStart();
    /** End */
    public static final Alignment.Horizontal q = Alignment.Companion.getEnd();

    private b_2() {
    }
}
