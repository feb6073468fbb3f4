package app.descriptors;

/**
 * Declares no members beyond those of KAnnotatedElement.
 */
public interface ParameterDescriptor extends kotlin.reflect.KAnnotatedElement {
}
