/*
 * Declares two accessors: a supplies CreationExtras and f supplies a Y_2 instance.
 */
package androidx.lifecycle;

public interface j_2 {
    androidx.lifecycle.viewmodel.CreationExtras a();

    Y_2 f();
}
