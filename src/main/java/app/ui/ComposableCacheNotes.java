/*
 * Builds four T.a_2 values once at class load, pairing each of the smsNote, smsEmptyState, lmsNote
 * and lmsEmptyState contents with its own fixed int and false.
 */
package app.ui;

public abstract class ComposableCacheNotes {
    public static final T.a_2 smsNoteLambda;
    public static final T.a_2 smsEmptyStateLambda;
    public static final T.a_2 lmsNoteLambda;
    public static final T.a_2 lmsEmptyStateLambda;

    static {
        // Every field is final and set in this static block, so all four are ready before any of
        // them is read.
        FeedItemContent smsNote = FeedItemContent.smsNote;
        smsNoteLambda = new T.a_2(1945798237, smsNote, false);

        FeedItemContent smsEmptyState = FeedItemContent.smsEmptyState;
        smsEmptyStateLambda = new T.a_2(1819700870, smsEmptyState, false);

        FeedItemContent lmsNote = FeedItemContent.lmsNote;
        lmsNoteLambda = new T.a_2(1434324390, lmsNote, false);

        FeedItemContent lmsEmptyState = FeedItemContent.lmsEmptyState;
        lmsEmptyStateLambda = new T.a_2(1157098511, lmsEmptyState, false);
    }
}
