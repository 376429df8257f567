package app.settings

class KeyboardActionLambda(val action: () -> Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        // A different argument type throws ClassCastException; the action's result is discarded.
        it as x.V_2
        action()
        return Unit
    }
}
