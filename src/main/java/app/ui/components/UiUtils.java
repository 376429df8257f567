package app.ui.components;

/** Helpers that the Java coroutine bodies call: the stdlib's Result checks. */
public final class UiUtils {
    private UiUtils() {
    }

    /** Throws the failure a coroutine was resumed with, if it was one. */
    public static void rethrowIfFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Wraps [exception] as a failed Result value. */
    public static Object failure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
