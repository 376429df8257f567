package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

/** lifecycle's ViewModelKt under its shrunk name: i(viewModel) = viewModelScope. */
public final class P_2 {
    private P_2() {
    }

    public static CoroutineScope i(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
