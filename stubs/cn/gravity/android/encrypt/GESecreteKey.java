// Stand-in for the GravityEngine analytics SDK's GESecreteKey: the server's public key and the
// names of the ciphers that wrap the payload key and the payload.
package cn.gravity.android.encrypt;

public class GESecreteKey {
    public String publicKey;
    public int version;
    public String symmetricEncryption;
    public String asymmetricEncryption;
}
