/*
 * Holds one T.a_2 wrapping the defaultSpacer content, built once at class load.
 */
package app.ui;

public abstract class ComposableCacheDefaultSpacer {
    public static final T.a_2 lambda;

    static {
        FeedItemContent defaultSpacer = FeedItemContent.defaultSpacer;
        lambda = new T.a_2(-325580134, defaultSpacer, false);
    }
}
