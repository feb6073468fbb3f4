// Stand-in for the device-identifier reader library's Honor id reader (see reader.BaseReader).
package com.android.deviceidentifier.reader.impl;

import reader.BaseReader;

public final class HonorSupplier extends BaseReader {
    public HonorSupplier() {
        super("Honor");
    }
}
