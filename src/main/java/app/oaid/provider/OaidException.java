/*
 * Unchecked exception for OAID lookup failures, built from either a message or a cause.
 */
package app.oaid.provider;

public final class OaidException extends RuntimeException {

  public OaidException(String message) {
    super(message);
  }

  public OaidException(Throwable cause) {
    super(cause);
  }
}
