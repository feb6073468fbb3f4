package app.descriptors;

import kotlin.jvm.functions.Function0;

/**
 * Property reflection that is also callable with no arguments, with a typed getter.
 */
public interface PropertyDescriptor extends kotlin.reflect.KProperty, Function0 {
    Object get();

    Object getDelegate();

    PropertyGetterDescriptor getGetter();
}
