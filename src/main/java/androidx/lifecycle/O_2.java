/*
 * Returns a fresh SavedStateHandlesVM from c on every call, ignoring both the requested class and
 * the extras.
 */
package androidx.lifecycle;

public final class O_2 implements Y_2 {
    @Override
    public final ViewModel c(Class modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
        return new SavedStateHandlesVM();
    }
}
