/*
 * A checked exception for malformed ZIP data, carrying only a message.
 */
package app.zip;

public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}
