package kotlin.jvm.internal;

/** kotlin's FunctionReferenceImpl under its shrunk name; the constructor takes its arguments in the shrunk order. */
public abstract class h_2 extends FunctionReferenceImpl {
    public h_2(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
