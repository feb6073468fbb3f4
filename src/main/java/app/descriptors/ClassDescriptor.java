package app.descriptors;

/**
 * Declares no members beyond those of DeclarationContainer and Defaults.
 */
public interface ClassDescriptor extends DeclarationContainer, Defaults {
}
