/*
 * Encrypts event payloads with a fresh AES key on each call and sends that key encrypted under the
 * configured public key. encryptPayload reads the secret key from the config and picks a cipher
 * from its list when the cached one no longer fits. It then generates a key and returns a JSON
 * object holding the encrypted key, the key version and the encrypted payload. Any missing piece
 * or failure returns the input object unchanged. A static map keyed by app key holds instances and
 * is read under its own lock.
 */
package crypto;

import android.text.TextUtils;

import cn.gravity.android.GEConfig;
import cn.gravity.android.encrypt.GESecreteKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.KeyGenerator;

import plugin.SdkHelper;

import org.json.JSONObject;

public final class PayloadEncryptor {
    /**
     * Lookups lock on the map itself; a key with no entry gives null.
     */
    public static final HashMap<String, PayloadEncryptor> instances = new HashMap();
    public AesEncryptor cipher = null;
    /**
     * Holds the candidate ciphers used when the cached one does not fit the key; the constructor
     * adds one AesEncryptor.
     */
    public final ArrayList<AesEncryptor> ciphers = new ArrayList();
    public final GEConfig config;

    public static PayloadEncryptor getInstance(String appKey) {
        PayloadEncryptor payloadEncryptor;
        synchronized (instances) {
            payloadEncryptor = instances.get(appKey);
        }
        return payloadEncryptor;
    }

    public PayloadEncryptor(GEConfig config) {
        this.config = config;
        this.ciphers.add(new AesEncryptor());
    }

    /**
     * A fit needs only a non-null cipher and a key pair with a non-empty public key whose
     * algorithm names equal "RSA" and "AES" exactly, case included.
     */
    public static boolean isKeyUsable(AesEncryptor cipher, GESecreteKey keyPair) {
        if (cipher == null || keyPair == null || TextUtils.isEmpty(keyPair.publicKey) ||
                TextUtils.isEmpty("RSA") || TextUtils.isEmpty("AES")) {
            return false;
        }
        return "RSA".equals(keyPair.asymmetricEncryption) && "AES".equals(keyPair.symmetricEncryption);
    }

    public final JSONObject encryptPayload(JSONObject event_list) {
        try {
            if (this.config != null) {
                GESecreteKey keyPair = this.config.getSecreteKey();
                AesEncryptor availableCipher = null;
                // With no key, or an empty public key, the payload goes out as given.
                if (keyPair == null || TextUtils.isEmpty(keyPair.publicKey)) {
                    return event_list;
                }
                // The cached cipher is kept while it fits; otherwise the first fitting cipher in
                // the list replaces it, or null if none fits. Example: with RSA and AES, the
                // constructor's cipher is chosen; with any other pair, the cache becomes null and
                // the input is returned.
                if (!isKeyUsable(this.cipher, keyPair)) {
                    if (!(keyPair == null || TextUtils.isEmpty(keyPair.publicKey))) {
                        Iterator<AesEncryptor> iterator = this.ciphers.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            AesEncryptor tempCipher = iterator.next();
                            if (tempCipher != null && isKeyUsable(tempCipher, keyPair)) {
                                availableCipher = tempCipher;
                                break;
                            }
                        }
                    }
                    this.cipher = availableCipher;
                }
                if (this.cipher != null) {
                    String publicKey = keyPair.publicKey;
                    // Drop an "EC:" prefix in front of the key material
                    if (publicKey.startsWith("EC:")) {
                        // Cuts at the first colon, so "EC:abc" becomes "abc".
                        publicKey = publicKey.substring(publicKey.indexOf(":") + 1);
                    }
                    AesEncryptor current = this.cipher;
                    String ek = null;
                    try {
                        // New 128-bit AES key for this payload, handed to SdkHelper with the public key
                        KeyGenerator generator = KeyGenerator.getInstance("AES");
                        generator.init(128);
                        // The new key is stored on the cached cipher, which the encrypt call below
                        // reads; if this step throws, ek stays null and the payload is returned
                        // unencrypted.
                        ek = SdkHelper.rsaEncrypt(publicKey, current.key = generator.generateKey().getEncoded());
                    } catch (Exception e) {
                    }
                    if (!TextUtils.isEmpty(ek)) {
                        String tv = this.cipher.encrypt(event_list.toString());
                        // A null or empty ciphertext also falls back to the plain input.
                        if (!TextUtils.isEmpty(tv)) {
                            JSONObject encodeWrapper = new JSONObject();
                            encodeWrapper.put("ekey", ek);
                            encodeWrapper.put("pkv", keyPair.version);
                            encodeWrapper.put("payload", tv);
                            return encodeWrapper;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached on every fallback, including exceptions thrown while building the JSON object.
        return event_list;
    }
}
