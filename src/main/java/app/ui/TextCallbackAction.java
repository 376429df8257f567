package app.ui;

import W2.B_2;
import j3.a_2;
import j3.c_2;

public final class TextCallbackAction implements a_2 {
    public final int kind;
    public final c_2 callback;
    public final String text;

    /**
     * The arguments are the kind, then the text, then the callback.
     */
    public TextCallbackAction(int i, String str, c_2 actionCallback) {
        this.kind = i;
        this.callback = actionCallback;
        this.text = str;
    }

    @Override
    public final Object a() {
        // Every kind hands the stored text to the callback, and the callback's result is dropped.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.text);
                return B_2.a;
            default:
                this.callback.invoke(this.text);
                return B_2.a;
        }
    }
}
