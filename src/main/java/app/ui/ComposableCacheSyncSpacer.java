/*
 * Holds one T.a_2 wrapping the syncSpacer content, built at class load.
 */
package app.ui;

public abstract class ComposableCacheSyncSpacer {
    public static final T.a_2 lambda;

    static {
        FeedItemContent syncSpacer = FeedItemContent.syncSpacer;
        lambda = new T.a_2(-587869338, syncSpacer, false);
    }
}
