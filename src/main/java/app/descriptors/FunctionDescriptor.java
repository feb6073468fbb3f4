package app.descriptors;

public interface FunctionDescriptor extends CallableDescriptor, t0.a_2 {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    /**
     * The Override annotation means a supertype also declares isSuspend.
     */
    @Override
    boolean isSuspend();
}
