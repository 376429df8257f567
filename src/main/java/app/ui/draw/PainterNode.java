/*
 * Compose modifier node that sizes and draws a Painter. E0 turns incoming constraints into the
 * constraints the wrapped content is measured with. When B0 holds, the painter size from C.b is
 * scaled with the ContentScale t into the space the constraints allow. h measures through E0, and
 * the four intrinsic overrides reuse it. g draws the painter at an offset taken from alignment,
 * then draws the content.
 */
package app.ui.draw;

import A.i_2;

import X.n_2;

import X2.v_2;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import k0.C;

import g0.D_2Kt;

import t0.D;
import t0.I_2;
import t0.U_2;

import ui.screens2.UiHelpers;

import v0.o_2;
import v0.w_2;

public final class PainterNode extends n_2 implements w_2, o_2 {
    public Painter painter;
    public boolean sizeToIntrinsics;
    public Alignment alignment;
    public ContentScale t;
    public float alpha;
    public ColorFilter colorFilter;

    // 9205357640488583168L is the packed "unspecified" size
    public static boolean C0(long size) {
        if (!d0.f_2.a(size, 9205357640488583168L)) {
            float height = d0.f_2.b(size);
            if (!Float.isInfinite(height) && !Float.isNaN(height)) {
                return true;
            }
        }
        return false;
    }

    public static boolean D0(long size) {
        if (!d0.f_2.a(size, 9205357640488583168L)) {
            float width = d0.f_2.d(size);
            if (!Float.isInfinite(width) && !Float.isNaN(width)) {
                return true;
            }
        }
        return false;
    }

    /**
     * B0 requires both the sizeToIntrinsics flag and a painter size other than the constant. E0
     * and the intrinsic overrides branch on it.
     */
    public final boolean B0() {
        return sizeToIntrinsics && C.b(painter) != 9205357640488583168L;
    }

    public final long E0(long constraints) {
        boolean bounded = Q0.a_2.d(constraints) && Q0.a_2.c(constraints);
        boolean fixed = Q0.a_2.f(constraints) && Q0.a_2.e(constraints);
        // Since && binds tighter than ||, this reads (!B0() && bounded) || fixed. Constraints
        // where both f and e hold return early even when sizing to intrinsics, while those with d
        // and c return early only when B0 is false.
        if (!B0() && bounded || fixed) {
            return Q0.a_2.a(constraints, Q0.a_2.h(constraints), 0, Q0.a_2.g(constraints), 0, 10);
        }
        long intrinsicSize = C.b(painter);
        // Each axis takes the painter's rounded component when it is finite, otherwise what
        // Q0.a_2.j or i reads from the constraints; a painter width of 23.6 gives 24.
        int width = D0(intrinsicSize) ? Math.round(d0.f_2.d(intrinsicSize)) : Q0.a_2.j(constraints);
        int height = C0(intrinsicSize) ? Math.round(d0.f_2.b(intrinsicSize)) : Q0.a_2.i(constraints);
        long size = T3.l_2.f(C1.w_2.x(constraints, width), C1.w_2.w(constraints, height));
        if (B0()) {
            // Each side of sourceSize comes from the painter where that side is finite, and from
            // the computed size otherwise.
            long sourceSize = T3.l_2.f(!D0(C.b(painter)) ? d0.f_2.d(size) : d0.f_2.d(C.b(painter)), !C0(C.b(painter)) ? d0.f_2.b(size) : d0.f_2.b(C.b(painter)));
            // A zero width or height makes the whole size 0L and skips the ContentScale
            // computation.
            if (d0.f_2.d(size) == 0.0F || d0.f_2.b(size) == 0.0F) {
                size = 0L;
            } else {
                size = U_2.i(sourceSize, I_2.a(t, sourceSize, size));
            }
        }
        return Q0.a_2.a(constraints, C1.w_2.x(constraints, Math.round(d0.f_2.d(size))), 0, C1.w_2.w(constraints, Math.round(d0.f_2.b(size))), 0, 10);
    }

    @Override
    public final int a(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int height) {
        int max;
        // All four intrinsic overrides follow one pattern. With B0 false they return the child's
        // value unchanged. Otherwise they return the larger of the child's value and what Q0.a_2.j
        // or i reads from E0's result for the given height or width.
        if (B0()) {
            long constraints = E0(C1.w_2.b(0, height, 7));
            int intrinsic = measurable.minIntrinsicWidth(height);
            max = Math.max(Q0.a_2.j(constraints), intrinsic);
        } else {
            max = measurable.minIntrinsicWidth(height);
        }
        return max;
    }

    @Override
    public final int c(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int width) {
        int max;
        if (B0()) {
            long constraints = E0(C1.w_2.b(width, 0, 13));
            int intrinsic = measurable.minIntrinsicHeight(width);
            max = Math.max(Q0.a_2.i(constraints), intrinsic);
        } else {
            max = measurable.minIntrinsicHeight(width);
        }
        return max;
    }

    @Override
    public final int d(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int width) {
        int max;
        if (B0()) {
            long constraints = E0(C1.w_2.b(width, 0, 13));
            int intrinsic = measurable.maxIntrinsicHeight(width);
            max = Math.max(Q0.a_2.i(constraints), intrinsic);
        } else {
            max = measurable.maxIntrinsicHeight(width);
        }
        return max;
    }

    @Override
    public final int f(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int height) {
        int max;
        if (B0()) {
            long constraints = E0(C1.w_2.b(0, height, 7));
            int intrinsic = measurable.maxIntrinsicWidth(height);
            max = Math.max(Q0.a_2.j(constraints), intrinsic);
        } else {
            max = measurable.maxIntrinsicWidth(height);
        }
        return max;
    }

    @Override
    public final void g(ContentDrawScope scope) {
        long intrinsicSize = C.b(painter);
        boolean widthSpecified = D0(intrinsicSize);
        DrawScope canvasScope = scope;
        long sourceSize = T3.l_2.f(widthSpecified ? d0.f_2.d(intrinsicSize) : d0.f_2.d(D_2Kt.e(canvasScope)), C0(intrinsicSize) ? d0.f_2.b(intrinsicSize) : d0.f_2.b(D_2Kt.e(canvasScope)));
        // drawSize is 0L when the canvas has a zero side. Otherwise sourceSize, which takes canvas
        // sides where the painter's are not finite, is scaled by the factor I_2.a computes from t.
        long drawSize = d0.f_2.d(D_2Kt.e(canvasScope)) == 0.0F || d0.f_2.b(D_2Kt.e(canvasScope)) == 0.0F ? 0L : U_2.i(sourceSize, I_2.a(t, sourceSize, D_2Kt.e(canvasScope)));
        long offset = X.c_2.a(alignment, UiHelpers.packInts(Math.round(d0.f_2.d(drawSize)), Math.round(d0.f_2.b(drawSize))),
                UiHelpers.packInts(Math.round(d0.f_2.d(D_2Kt.e(canvasScope))), Math.round(d0.f_2.b(D_2Kt.e(canvasScope)))), scope.getLayoutDirection());
        // The packed offset keeps x in the high 32 bits and y in the low 32. The int cast keeps
        // the sign, so (5L << 32) | 0xFFFFFFFFL gives dx 5 and dy -1.
        float dx = (int) (offset >> 32);
        float dy = (int) (offset & 0xffffffffL);
        canvasScope.getDrawContext().getTransform().translate(dx, dy);
        // The finally block undoes the translation whether or not C.a throws, so the shared
        // transform is left as it was found.
        try {
            C.a(painter, scope, drawSize, alpha, colorFilter);
        } finally {
            canvasScope.getDrawContext().getTransform().translate(-dx, -dy);
        }
        // Content is drawn after the painter, so it appears above it.
        scope.drawContent();
    }

    @Override
    public final MeasureResult h(MeasureScope measureScope, Measurable measurable, long constraints) {
        // The child is measured under E0's constraints, and this node takes exactly the child's
        // size.
        Placeable placeable = D.a(measurable, E0(constraints));
        int width = placeable.getWidth();
        int height = placeable.getHeight();
        i_2 placement = new i_2(placeable, 3);
        return measureScope.layout(width, height, v_2.d, placement);
    }

    @Override
    public final boolean q0() {
        return false;
    }

    @Override
    public final String toString() {
        return "PainterModifier(painter=" + painter + ", sizeToIntrinsics=" + sizeToIntrinsics + ", alignment=" + alignment + ", alpha=" + alpha
                + ", colorFilter=" + colorFilter + ")";
    }
}
