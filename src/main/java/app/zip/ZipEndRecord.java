package app.zip;

import java.nio.ByteBuffer;

/** The ZIP End of Central Directory record: its bytes from the signature on, and its file offset. */
public final class ZipEndRecord {
    /** Little endian, position 0 at the record's signature. */
    public final ByteBuffer buffer;
    public final long offset;

    public ZipEndRecord(ByteBuffer buffer, long offset) {
        this.buffer = buffer;
        this.offset = offset;
    }
}
