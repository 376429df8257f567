package app.ui.draw;

import A.i_2;

import X.n_2;

import X2.v_2;

import app.session.l_2;

import k0.C;

import t0.D;
import t0.G_2;
import t0.I_2;
import t0.U_2;

import ui.screens2.UiHelpers;

import v0.F;
import v0.O_2;
import v0.o_2;
import v0.w_2;

/**
 * Measures and draws a painter, optionally sized from the painter's intrinsic size and placed
 * within the bounds by alignment.
 */
public final class h_2 extends n_2 implements w_2, o_2 {
    public C painter;
    public boolean sizeToIntrinsics;
    public X.c_2 alignment;
    public I_2 t;
    public float alpha;
    public l_2 colorFilter;

    // 9205357640488583168L is the packed "unspecified" size
    public static boolean C0(long size) {
        if (!d0.f_2.a(size, 9205357640488583168L)) {
            float height = d0.f_2.b(size);
            // Infinite or NaN heights count as unusable, so callers fall back to the constraints.
            if (!Float.isInfinite(height) && !Float.isNaN(height)) {
                return true;
            }
        }
        return false;
    }

    public static boolean D0(long size) {
        if (!d0.f_2.a(size, 9205357640488583168L)) {
            float width = d0.f_2.d(size);
            // Same rule as C0, applied to the width.
            if (!Float.isInfinite(width) && !Float.isNaN(width)) {
                return true;
            }
        }
        return false;
    }

    public final boolean B0() {
        // Intrinsic sizing applies only when it is requested and the painter reports a size.
        return sizeToIntrinsics && painter.b() != 9205357640488583168L;
    }

    public final long E0(long constraints) {
        boolean bounded = Q0.a_2.d(constraints) && Q0.a_2.c(constraints);
        boolean fixed = Q0.a_2.f(constraints) && Q0.a_2.e(constraints);
        // With intrinsics off and bounded constraints, or with fixed constraints, the painter size
        // is not consulted.
        if (!B0() && bounded || fixed) {
            return Q0.a_2.a(constraints, Q0.a_2.h(constraints), 0, Q0.a_2.g(constraints), 0, 10);
        }
        long intrinsicSize = painter.b();
        // Each unusable intrinsic dimension falls back independently to a value taken from the
        // constraints.
        int width = D0(intrinsicSize) ? Math.round(d0.f_2.d(intrinsicSize)) : Q0.a_2.j(constraints);
        int height = C0(intrinsicSize) ? Math.round(d0.f_2.b(intrinsicSize)) : Q0.a_2.i(constraints);
        long size = T3.l_2.f(C1.w_2.x(constraints, width), C1.w_2.w(constraints, height));
        if (B0()) {
            // Uses the intrinsic dimension wherever it is usable, otherwise the clamped size.
            long sourceSize = T3.l_2.f(!D0(painter.b()) ? d0.f_2.d(size) : d0.f_2.d(painter.b()), !C0(painter.b()) ? d0.f_2.b(size) : d0.f_2.b(painter.b()));
            // A zero width or height makes the result 0 instead of scaling into an empty area.
            if (d0.f_2.d(size) == 0.0F || d0.f_2.b(size) == 0.0F) {
                size = 0L;
            } else {
                size = U_2.i(sourceSize, t.a(sourceSize, size));
            }
        }
        // The result is rounded and coerced into the incoming constraints again.
        return Q0.a_2.a(constraints, C1.w_2.x(constraints, Math.round(d0.f_2.d(size))), 0, C1.w_2.w(constraints, Math.round(d0.f_2.b(size))), 0, 10);
    }

    @Override
    public final int a(O_2 scope, D measurable, int height) {
        int max;
        // With intrinsic sizing, the answer is never smaller than the width derived from the
        // painter.
        if (B0()) {
            long constraints = E0(C1.w_2.b(0, height, 7));
            int intrinsic = measurable.S(height);
            max = Math.max(Q0.a_2.j(constraints), intrinsic);
        } else {
            max = measurable.S(height);
        }
        return max;
    }

    @Override
    public final int c(O_2 scope, D measurable, int width) {
        int max;
        // With intrinsic sizing, the answer is never smaller than the height derived from the
        // painter.
        if (B0()) {
            long constraints = E0(C1.w_2.b(width, 0, 13));
            int intrinsic = measurable.c(width);
            max = Math.max(Q0.a_2.i(constraints), intrinsic);
        } else {
            max = measurable.c(width);
        }
        return max;
    }

    @Override
    public final int d(O_2 scope, D measurable, int width) {
        int max;
        if (B0()) {
            long constraints = E0(C1.w_2.b(width, 0, 13));
            int intrinsic = measurable.T(width);
            max = Math.max(Q0.a_2.i(constraints), intrinsic);
        } else {
            max = measurable.T(width);
        }
        return max;
    }

    @Override
    public final int f(O_2 scope, D measurable, int height) {
        int max;
        if (B0()) {
            long constraints = E0(C1.w_2.b(0, height, 7));
            int intrinsic = measurable.H(height);
            max = Math.max(Q0.a_2.j(constraints), intrinsic);
        } else {
            max = measurable.H(height);
        }
        return max;
    }

    @Override
    public final void g(F scope) {
        long intrinsicSize = painter.b();
        boolean widthSpecified = D0(intrinsicSize);
        g0.b_2 canvasScope = scope.d;
        long sourceSize = T3.l_2.f(widthSpecified ? d0.f_2.d(intrinsicSize) : d0.f_2.d(canvasScope.e()), C0(intrinsicSize) ? d0.f_2.b(intrinsicSize) : d0.f_2.b(canvasScope.e()));
        // A zero-area canvas gives a draw size of 0, the same rule E0 uses.
        long drawSize = d0.f_2.d(canvasScope.e()) == 0.0F || d0.f_2.b(canvasScope.e()) == 0.0F ? 0L : U_2.i(sourceSize, t.a(sourceSize, canvasScope.e()));
        long offset = alignment.a(UiHelpers.packInts(Math.round(d0.f_2.d(drawSize)), Math.round(d0.f_2.b(drawSize))),
                UiHelpers.packInts(Math.round(d0.f_2.d(canvasScope.e())), Math.round(d0.f_2.b(canvasScope.e()))), scope.getLayoutDirection());
        // offset packs x in the high 32 bits and y in the low 32; for example x=3, y=5 is
        // 0x0000000300000005.
        float dx = (int) (offset >> 32);
        float dy = (int) (offset & 0xffffffffL);
        ((f2.h_2) canvasScope.e.e).r(dx, dy);
        try {
            // The finally block undoes the translation even if the painter throws, so later
            // drawing is not shifted.
            painter.a(scope, drawSize, alpha, colorFilter);
        } finally {
            ((f2.h_2) canvasScope.e.e).r(-dx, -dy);
        }
        scope.a();
    }

    @Override
    public final t0.F h(G_2 measureScope, D measurable, long constraints) {
        // The child is measured against constraints already adjusted for the painter.
        t0.O_2 placeable = measurable.a(E0(constraints));
        int width = placeable.d;
        int height = placeable.e;
        i_2 placement = new i_2(placeable, 3);
        return measureScope.w(width, height, v_2.d, placement);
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
