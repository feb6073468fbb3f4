// Stand-in for one of the device-identifier reader library's service-bound readers (a_2, as
// app/network/MultiHandler names it): f is the service connection that a read waits on, cleared
// when the connection ends (see reader.BaseReader).
package com.android.deviceidentifier.reader.impl;

import reader.BaseReader;

public final class a_2 extends BaseReader {
    public Object f;

    public a_2(String name) {
        super(name);
    }
}
