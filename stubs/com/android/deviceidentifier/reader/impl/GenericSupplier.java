// Stand-in for the device-identifier reader library's ASUS (kind 0), Coolpad (1), Freeme (2),
// generic MSA (3), Samsung (4), Lenovo (5) and Nubia (6) id readers (see reader.BaseReader).
package com.android.deviceidentifier.reader.impl;

import reader.BaseReader;

public final class GenericSupplier extends BaseReader {
    private static final String[] NAMES = {"ASUS", "Coolpad", "Freeme", "MSA", "Samsung", "Lenovo", "Nubia"};

    public GenericSupplier(int kind) {
        super(NAMES[kind]);
    }
}
