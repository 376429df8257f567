package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

/** ViewModelProvider.Factory under its shrunk name: c(modelClass, extras) is create(modelClass, extras). */
public interface Y_2 extends ViewModelProvider.Factory {
    ViewModel c(Class modelClass, CreationExtras extras);

    @Override
    default <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        return (T) c(modelClass, extras);
    }
}
