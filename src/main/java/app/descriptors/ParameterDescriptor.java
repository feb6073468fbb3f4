package app.descriptors;

/**
 * Declares no members beyond those of Defaults.
 */
public interface ParameterDescriptor extends Defaults {
}
