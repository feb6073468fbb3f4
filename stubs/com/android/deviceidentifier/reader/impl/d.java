// Stand-in for one of the device-identifier reader library's service-bound readers (d, as
// app/network/MultiHandler names it): g is the service connection that a read waits on, cleared
// when the connection ends (see reader.BaseReader).
package com.android.deviceidentifier.reader.impl;

import reader.BaseReader;

public final class d extends BaseReader {
    public Object g;

    public d(String name) {
        super(name);
    }
}
