package app.channel.reader;

import app.channel.apk.ChannelResult;
import app.oaid.ZipCommentReaderKt;
import app.zip.ZipEndRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** The ZIP side of the channel reader: the EOCD scan, and the channel at the end of the comment. */
public final class ApkZipReader {
    private ApkZipReader() {
    }

    public static ZipEndRecord findZipEndRecord(RandomAccessFile apk, int maxCommentSize) throws IOException {
        return ZipCommentReaderKt.findEndRecord(apk, maxCommentSize);
    }

    public static ChannelResult readZipChannel(File apk) {
        return ZipCommentReaderKt.readZipInfo(apk);
    }
}
