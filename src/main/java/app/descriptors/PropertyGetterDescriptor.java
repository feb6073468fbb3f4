package app.descriptors;

import F0.a_2;

/**
 * Declares no members; everything comes from AccessorDescriptor and F0.a_2.
 */
public interface PropertyGetterDescriptor extends AccessorDescriptor, a_2 {
}
