package app

import H.j
import H.l
import L.G
import L.O
import L.P
import L.R
import L.V
import L.e0
import L.k
import L.l
import L.m
import L.p
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The library classes under their shrunk names find the real members they hand on to. */
@RunWith(RobolectricTestRunner::class)
class ShrunkNamesTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun everyShimFindsItsLibraryMembers() {
        val names = listOf(
            "H.x0", "H.m_2", "H.z0_2", "L.d_2", "L.l_2", "T.f_2", "X.a_2", "X.b_2", "X.l_2", "E0.H_2",
            "androidx.compose.foundation.a_2", "androidx.compose.foundation.layout.b_2", "androidx.compose.ui.graphics.a_2",
            "app.session.H_2", "d0.f_2", "Q0.a_2", "T3.d_2", "T3.l_2", "B1.J_2", "m.e_2", "m.z_2", "m.D0_2",
            "n0.c_2", "q1.r_2", "r.c_2", "r.e0_2", "r.g0_2", "r.n_2", "r.t_2", "s.f_2", "u3.v_2", "v0.j_2",
            "X2.D", "X2.n_2", "r3.p_2", "z0.g_2", "C0.F_2Kt", "P0.G_2Kt", "g0.D_2Kt", "m.EKt", "m.FKt", "m.I_2Kt",
            "r.S_2Kt", "J.P_2Kt", "k0.A_2", "r.j_2",
        )
        for (name in names) {
            Class.forName(name, true, javaClass.classLoader)
        }
        assertEquals(androidx.compose.ui.semantics.Role.Button, C0.f_2(0))
        assertEquals(androidx.compose.ui.text.style.TextAlign.End, P0.g_2(6))
        assertEquals(3f, d0.f_2.d(T3.l_2.f(3f, 5f)))
        assertEquals(5f, d0.f_2.b(T3.l_2.f(3f, 5f)))
    }

    @Test
    fun textAndTypographyReachTheScreen() {
        var typographyMatches = false
        compose.setContent {
            MaterialTheme {
                val composer = currentComposer
                val typography = composer.k(H.z0_2.a)
                typographyMatches = typography.j == MaterialTheme.typography.bodyLarge &&
                    typography.l == MaterialTheme.typography.bodySmall
                H.x0.b("shrunk text", null, Color.Black, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, typography.l, composer, 0, 0, 65530)
            }
        }
        compose.onNodeWithText("shrunk text").assertExists()
        assertEquals(true, typographyMatches)
    }

    @Test
    fun nodesEmittedTheLoweredWayShowTheirContent() {
        compose.setContent {
            MaterialTheme {
                val composer = currentComposer
                composer.R(1)
                val policy = r.t_2.a(r.j_2.b, X.b_2.o, composer, 0)
                val hash = composer.P
                val locals = composer.m()
                val modifier = X.a_2.d(composer, androidx.compose.foundation.layout.b_2.f(X.l_2.a, 8))
                composer.V()
                if (composer.O) {
                    composer.l(v0.j_2.b)
                } else {
                    composer.e0()
                }
                L.d_2.S(composer, v0.j_2.f, policy)
                L.d_2.S(composer, v0.j_2.e, locals)
                if (composer.O || composer.G() != hash) {
                    kotlin.jvm.internal.i_2.j(hash, composer, hash, v0.j_2.g)
                }
                L.d_2.S(composer, v0.j_2.d, modifier)
                H.x0.b("first line", null, Color.Black, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer.k(H.z0_2.a).j, composer, 0, 0, 65530)
                r.c_2.b(composer, androidx.compose.foundation.layout.b_2.d(X.l_2.a, 6))
                H.x0.b("second line", null, Color.Black, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer.k(H.z0_2.a).l, composer, 0, 0, 65530)
                composer.p(true)
                composer.p(false)
            }
        }
        compose.onNodeWithText("first line").assertExists()
        compose.onNodeWithText("second line").assertExists()
    }

    /** An item block in the shape the shrunk code builds: d(itemScope, composer, changed). */
    private class ItemText(val text: String) : j3.f_2 {
        override fun d(p1: Any?, p2: Any?, p3: Any?): Any? {
            val composer = p2 as androidx.compose.runtime.Composer
            H.x0.b(text, null, Color.Black, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, composer.k(H.z0_2.a).j, composer, 0, 0, 65530)
            return W2.B_2.a
        }
    }

    @Test
    fun lazyColumnItemsBuiltFromShrunkLambdasShowTheirContent() {
        compose.setContent {
            MaterialTheme {
                val composer = currentComposer
                val content: (Any?) -> Any? = { scope ->
                    s.f_2.a(scope as androidx.compose.foundation.lazy.LazyListScope, null,
                        T.a_2(1, ItemText("first item"), true), 3)
                    s.f_2.a(scope, "second", T.a_2(2, ItemText("second item"), true), 2)
                    Unit
                }
                q1.r_2.a(androidx.compose.foundation.layout.b_2.c, null, r.b0_2(4f, 4f, 4f, 4f), false, r.j_2.g(8f),
                    null, null, false, content, composer, 0, 234)
            }
        }
        compose.onNodeWithText("first item").assertExists()
        compose.onNodeWithText("second item").assertExists()
    }

    @Test
    fun textStyleCopyChangesOnlyTheWeight() {
        val style = androidx.compose.ui.text.TextStyle(fontSize = androidx.compose.ui.unit.TextUnit.Unspecified)
        val bold = androidx.compose.ui.text.font.FontWeight.Bold
        val copy = E0.H_2.a(style, 0L, 0L, bold, null, 0L, 0, 0L, null, null, 16777211)
        assertEquals(bold, copy.fontWeight)
        assertEquals(style.color, copy.color)
        assertEquals(style.fontSize, copy.fontSize)
    }
}
