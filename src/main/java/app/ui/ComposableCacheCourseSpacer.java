/*
 * Holds one T.a_2 wrapping the courseSpacer content, built once at class load.
 */
package app.ui;

public abstract class ComposableCacheCourseSpacer {
    public static final T.a_2 lambda;

    static {
        FeedItemContent courseSpacer = FeedItemContent.courseSpacer;
        lambda = new T.a_2(-660211114, courseSpacer, false);
    }
}
