package app.descriptors;

import F0.a_2;

/**
 * Adds only get, getDelegate and getGetter to its supertypes.
 */
public interface PropertyDescriptor extends AdManager, a_2 {
    Object get();

    Object getDelegate();

    PropertyGetterDescriptor getGetter();
}
