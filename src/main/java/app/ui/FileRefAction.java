package app.ui;

import app.account.AccountViewModel;
import pk.edu.valnedor.culmswatcher.data.FileRef;
import W2.B_2;
import j3.a_2;

public final class FileRefAction implements a_2 {
    public final int kind;
    public final AccountViewModel owner;
    public final FileRef file;

    /**
     * The kind argument comes last, after the owner and the file.
     */
    public FileRefAction(AccountViewModel accountViewModel, FileRef fileRef, int i) {
        this.kind = i;
        this.owner = accountViewModel;
        this.file = fileRef;
    }

    @Override
    public final Object a() {
        // Every kind caches the same file, so kind does not change what this action does.
        switch (this.kind) {
            case 0:
                this.owner.cacheFile(this.file);
                return B_2.a;
            default:
                this.owner.cacheFile(this.file);
                return B_2.a;
        }
    }
}
