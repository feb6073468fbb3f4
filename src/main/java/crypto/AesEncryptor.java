package crypto;

import cn.gravity.android.utils.GELog;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {
    // AES key, set by PayloadEncryptor before encrypting
    public byte[] key;

    public AesEncryptor() {

    }

    /**
     * 加密: AES/ECB encrypts the data with the current key and encodes the result.
     * Returns null when the key or data is missing or encryption fails.
     */
    public final String encrypt(String data) {
        if (this.key != null && data != null) {
            byte[] bytes = data.getBytes();
            try {
                final SecretKeySpec secretKey = new SecretKeySpec(this.key, "AES");
                Cipher c = Cipher.getInstance("AES/ECB/PKCS7Padding");
                c.init(Cipher.ENCRYPT_MODE, secretKey);
                byte[] encrypted = c.doFinal(bytes);
                return new String(cn.gravity.android.utils.a_2.a(encrypted));
            } catch (Exception e) {
                GELog.d("GravityEngine.TAEncryptUtils", "RSA加密失败:" + e.getMessage());
                return null;
            }
        }
        return null;
    }
}
