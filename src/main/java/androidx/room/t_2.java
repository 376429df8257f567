/*
 * Declares an empty abstract base implementing v1.d_2, with no members of its own.
 */
package androidx.room;

public abstract class t_2 implements v1.d_2 {}
