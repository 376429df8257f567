/*
 * Asks the stored account view model to cache the stored file reference when invoked, and returns
 * Unit.
 */
package app.ui;

import app.account.AccountViewModel;
import pk.edu.valnedor.culmswatcher.data.FileRef;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FileRefAction implements Function0<Object> {
    public final int kind;
    public final AccountViewModel owner;
    public final FileRef file;

    public FileRefAction(AccountViewModel accountViewModel, FileRef fileRef, int i) {
        this.kind = i;
        this.owner = accountViewModel;
        this.file = fileRef;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and every other kind take the same cacheFile call, so kind does not change what
        // happens.
        switch (this.kind) {
            case 0:
                this.owner.cacheFile(this.file);
                return Unit.INSTANCE;
            default:
                this.owner.cacheFile(this.file);
                return Unit.INSTANCE;
        }
    }
}
