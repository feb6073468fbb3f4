package app.descriptors;

/**
 * Declares no members beyond those of KDeclarationContainer and KAnnotatedElement.
 */
public interface ClassDescriptor extends kotlin.reflect.KDeclarationContainer, kotlin.reflect.KAnnotatedElement {
}
