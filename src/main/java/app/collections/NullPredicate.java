/*
 * A stateless predicate that returns Boolean true only for null, shared through INSTANCE.
 */
package app.collections;

import kotlin.jvm.functions.Function1;

/**
 * True for null.
 */
public final class NullPredicate implements Function1 {
    public static final NullPredicate INSTANCE = new NullPredicate();

    @Override
    public final Object invoke(Object value) {
        return value == null;
    }
}
