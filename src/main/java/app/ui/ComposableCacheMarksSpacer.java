/*
 * Holds one T.a_2 wrapping the marksSpacer content, built once at class load.
 */
package app.ui;

public abstract class ComposableCacheMarksSpacer {
    public static final T.a_2 lambda;

    static {
        FeedItemContent marksSpacer = FeedItemContent.marksSpacer;
        lambda = new T.a_2(-1869740177, marksSpacer, false);
    }
}
