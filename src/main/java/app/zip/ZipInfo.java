package app.zip;

import app.channel.apk.ChannelResult;

/** The channel read from the end of the ZIP comment: payload is the channel value. */
public class ZipInfo extends ChannelResult {
    /** File offset of the EOCD's comment-length field. */
    public long lengthOffset;
    /** Comment bytes left before the payload. */
    public short remaining;

    public String getPayload() {
        return value;
    }

    public void setPayload(String payload) {
        value = payload;
    }
}
