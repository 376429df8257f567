/*
 * Holds one T.a_2 wrapping the marksEmptyNote content, built once at class load.
 */
package app.ui;

public abstract class ComposableCacheMarksEmptyNote {
    public static final T.a_2 lambda;

    static {
        FeedItemContent marksEmptyNote = FeedItemContent.marksEmptyNote;
        lambda = new T.a_2(-653031047, marksEmptyNote, false);
    }
}
