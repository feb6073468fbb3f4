package app.zip;

import app.oaid.ZipCommentReaderKt;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class EndRecordFinder {
    private EndRecordFinder() {
    }

    /** Tries an empty archive comment first, then any comment up to 0xFFFF bytes; null if none. */
    public static ZipEndRecord find(RandomAccessFile file) throws IOException {
        ZipEndRecord record = ZipCommentReaderKt.findEndRecord(file, 0);
        return record != null ? record : ZipCommentReaderKt.findEndRecord(file, 0xFFFF);
    }
}
