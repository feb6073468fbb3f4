package app.collections;

import kotlin.jvm.functions.Function1;

/**
 * Gives each element as its own key.
 */
public final class IdentitySelector implements Function1 {
    public static final IdentitySelector INSTANCE = new IdentitySelector();

    @Override
    public final Object invoke(Object value) {
        return value;
    }
}
