package app.descriptors;

/**
 * Kotlin function reflection with modifier queries, where isSuspend re-declares the KCallable
 * method.
 */
public interface FunctionDescriptor extends kotlin.reflect.KCallable, kotlin.Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
