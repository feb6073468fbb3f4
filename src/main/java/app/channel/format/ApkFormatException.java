/*
 * Checked error carrying only a message, declared by ApkBlockReader.readBlock.
 */
package app.channel.format;

public class ApkFormatException extends Exception {
    public ApkFormatException(String message) {
        super(message);
    }
}
