/*
 * Holds two T.a_2 values built once at class load: one wraps the trailingSpacer content, the other
 * the fallbackSpacer content, each with its own fixed int.
 */
package app.ui;

public abstract class ComposableCacheTrailingSpacers {
    public static final T.a_2 trailingSpacerLambda;
    public static final T.a_2 fallbackSpacerLambda;

    static {
        FeedItemContent trailingSpacer = FeedItemContent.trailingSpacer;
        trailingSpacerLambda = new T.a_2(-700955811, trailingSpacer, false);

        FeedItemContent fallbackSpacer = FeedItemContent.fallbackSpacer;
        fallbackSpacerLambda = new T.a_2(-1900563052, fallbackSpacer, false);
    }
}
