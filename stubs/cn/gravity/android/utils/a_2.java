// Stand-in for the GravityEngine analytics SDK's Base64 encoder (a_2), used on encrypted keys and
// payloads.
package cn.gravity.android.utils;

import android.util.Base64;

public final class a_2 {

    private a_2() {
    }

    public static byte[] a(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
