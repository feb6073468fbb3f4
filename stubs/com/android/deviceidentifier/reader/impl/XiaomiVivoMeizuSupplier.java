// Stand-in for the device-identifier reader library's PRIZE (kind 0), Meizu (1), Xiaomi (2) and
// vivo (3) id readers (see reader.BaseReader).
package com.android.deviceidentifier.reader.impl;

import reader.BaseReader;

public final class XiaomiVivoMeizuSupplier extends BaseReader {
    private static final String[] NAMES = {"PRIZE", "Meizu", "Xiaomi", "vivo"};

    public XiaomiVivoMeizuSupplier(int kind) {
        super(NAMES[kind]);
    }
}
