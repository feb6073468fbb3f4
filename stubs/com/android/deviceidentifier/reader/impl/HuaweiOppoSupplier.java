// Stand-in for the device-identifier reader library's Huawei (kind 0) and OPPO (kind 1) id readers
// (see reader.BaseReader).
package com.android.deviceidentifier.reader.impl;

import reader.BaseReader;

public final class HuaweiOppoSupplier extends BaseReader {
    public HuaweiOppoSupplier(int kind) {
        super(kind == 0 ? "Huawei" : "OPPO");
    }
}
