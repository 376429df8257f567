/*
 * Holds two T.a_2 values built once at class load, each from its own fixed int and false: one
 * wraps the gradeSpacer content, the other the lectureEmptyNote content.
 */
package app.ui;

public abstract class ComposableCacheGradeLecture {
    public static final T.a_2 gradeSpacerLambda;
    public static final T.a_2 lectureEmptyNoteLambda;

    static {
        FeedItemContent gradeSpacer = FeedItemContent.gradeSpacer;
        gradeSpacerLambda = new T.a_2(2092784774, gradeSpacer, false);

        FeedItemContent lectureEmptyNote = FeedItemContent.lectureEmptyNote;
        lectureEmptyNoteLambda = new T.a_2(547353243, lectureEmptyNote, false);
    }
}
