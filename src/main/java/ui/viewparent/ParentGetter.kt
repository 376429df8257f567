/*
 * Casts its argument to a ViewParent and returns that parent's own parent, through one shared
 * instance.
 */
package ui.viewparent

import android.view.ViewParent

class ParentGetter : (Any?) -> Any? {
    override fun invoke(viewParent: Any?): Any? = (viewParent as ViewParent).parent

    companion object {
        @JvmField
        val parentGetter: ParentGetter = ParentGetter()
    }
}
