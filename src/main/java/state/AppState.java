package state;

/**
 * The state of the app that NativeAdHelper keeps beside the application.
 */
public final class AppState {
}
