package app.descriptors;

import kotlin.jvm.functions.Function0;

/**
 * Declares no members; everything comes from KProperty.Getter and Function0.
 */
public interface PropertyGetterDescriptor extends kotlin.reflect.KProperty.Getter, Function0 {
}
