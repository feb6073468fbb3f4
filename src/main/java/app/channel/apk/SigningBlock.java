package app.channel.apk;

/** Where a pair of the APK Signing Block was found (file offsets and sizes), and its value. */
public class SigningBlock extends ChannelResult {
    public long blockOffset;
    public long pairOffset;
    public long dataOffset;
    public long dataSize;
    public long footerOffset;
}
