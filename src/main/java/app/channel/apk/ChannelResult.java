package app.channel.apk;

/** A channel read from an APK: its value, or the error that stopped the read. */
public class ChannelResult {
    public String value;
    public Exception error;

    public boolean isValid() {
        return value != null && !value.isEmpty();
    }
}
