package app.account;

import java.util.Map;

import app.ui.components.UiUtils;

import pk.edu.valnedor.culmswatcher.data.FileRef;

/**
 * Updates the progress of one file in fileProgress, keyed by its string id.
 */
public final class FileValueUpdater extends c3.i_2 implements j3.e_2 {
    public final AccountViewModel repository;
    public final FileRef file;
    public final Float progress;

    public FileValueUpdater(AccountViewModel accountViewModel, FileRef fileRef, Float progress, a3.d_2 completion) {
        super(2, completion);
        this.repository = accountViewModel;
        this.file = fileRef;
        this.progress = progress;
    }

    @Override
    public final a3.d_2 create(Object value, a3.d_2 completion) {
        return new FileValueUpdater(this.repository, this.file, this.progress, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        FileValueUpdater updater = (FileValueUpdater) create((u3.t_2) value, (a3.d_2) completion);
        W2.B_2 unit = W2.B_2.a;
        // The result of invokeSuspend is ignored; invoke always returns W2.B_2.a.
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b3.a_2 suspended = b3.a_2.COROUTINE_SUSPENDED;
        UiUtils.rethrowIfFailure(result);
        AccountViewModel accountViewModel = this.repository;
        V.x_2 fileProgress = accountViewModel.fileProgress;
        FileRef fileRef = this.file;
        // Only files that are already tracked get their progress updated
        if (fileProgress.containsKey(fileRef.getId())) {
            // Unlike MessageValueUpdater, this never inserts an id that is not already present.
            Map map = accountViewModel.fileProgress;
            String id = fileRef.getId();
            Float f = this.progress;
            // Null progress is stored as -1, the same convention MessageValueUpdater uses.
            map.put(id, new Float(f != null ? f.floatValue() : -1.0f));
        }
        return W2.B_2.a;
    }
}
