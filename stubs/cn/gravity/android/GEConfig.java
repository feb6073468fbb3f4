// Stand-in for the GravityEngine analytics SDK's GEConfig: holds the key pair that payloads are
// encrypted with (crypto/PayloadEncryptor).
package cn.gravity.android;

import cn.gravity.android.encrypt.GESecreteKey;

public class GEConfig {
    private volatile GESecreteKey secreteKey;

    public GESecreteKey getSecreteKey() {
        return secreteKey;
    }

    public void setSecreteKey(GESecreteKey secreteKey) {
        this.secreteKey = secreteKey;
    }
}
