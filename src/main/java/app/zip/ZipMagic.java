package app.zip;

import java.nio.charset.StandardCharsets;

public final class ZipMagic {
    private ZipMagic() {
    }

    /**
     * The 8 bytes that end an APK whose ZIP comment carries a channel (payload, its u16 LE length,
     * then these): the V1 marker of the VasDolly channel format, whose V2 pair id 0x881155ff the
     * signing-block reader uses.
     */
    public static final byte[] magic = "ltlovezh".getBytes(StandardCharsets.US_ASCII);
}
