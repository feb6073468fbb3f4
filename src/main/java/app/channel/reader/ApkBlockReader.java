package app.channel.reader;

import app.channel.ChannelUtils;
import app.channel.apk.SigningBlock;
import app.channel.format.ApkFormatException;
import app.zip.ZipEndRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** The APK Signing Block side of the channel reader. */
public final class ApkBlockReader {
    private ApkBlockReader() {
    }

    /** The pair with this id, found in the signing block that precedes the central directory. */
    public static SigningBlock readBlock(File apk, int blockId) throws IOException, ApkFormatException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ZipEndRecord record = ChannelUtils.findEocdRecord(file);
            long centralDirOffset = ChannelUtils.findCentralDirOffset(record.buffer, record.offset);
            return ChannelUtils.readSigningBlock(file, centralDirOffset, blockId);
        }
    }
}
