/*
 * Holds one T.a_2 wrapping the shared EmptyContentLambda instance, built at class load.
 */
package app.ui;

public abstract class ComposableCacheEmptyContent {
    public static final T.a_2 lambda;

    static {
        EmptyContentLambda instance = EmptyContentLambda.instance;
        lambda = new T.a_2(-743847653, instance, false);
    }
}
