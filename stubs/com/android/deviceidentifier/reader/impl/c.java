// Stand-in for one of the device-identifier reader library's service-bound readers (c, as
// app/network/MultiHandler names it): e is the service connection that a read waits on, cleared
// when the connection ends (see reader.BaseReader).
package com.android.deviceidentifier.reader.impl;

import reader.BaseReader;

public final class c extends BaseReader {
    public Object e;

    public c(String name) {
        super(name);
    }
}
