/*
 * Checks PayloadEncryptor against a GEConfig whose GESecreteKey holds an RSA public key. With a
 * usable key, the result carries "ekey", "pkv" and "payload", and these decrypt with the private
 * key to the exact JSON text that went in. With a missing key, a non-AES symmetric name or an
 * unparsable key, the very same object comes back.
 */
package crypto

import android.util.Base64
import cn.gravity.android.GEConfig
import cn.gravity.android.encrypt.GESecreteKey
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.SdkHelper
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class PayloadEncryptorTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own 2048-bit pair.
     */
    private val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    /**
     * Every config is version 3 with RSA as the asymmetric cipher; only the public key and the
     * symmetric name vary.
     */
    private fun config(publicKey: String?, symmetric: String = "AES") = GEConfig().apply {
        secreteKey = GESecreteKey().also {
            it.publicKey = publicKey
            it.version = 3
            it.asymmetricEncryption = "RSA"
            it.symmetricEncryption = symmetric
        }
    }

    @Test
    fun anEncryptedPayloadDecryptsWithThePrivateKeyToWhatWentIn() {
        val events = JSONObject().put("data", JSONObject().put("event", "ad_show").put("count", 2))
        val publicKey = Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP)
        val sent = PayloadEncryptor(config(publicKey)).encryptPayload(events)

        assertTrue(SdkHelper.hasEncryptedFields(sent))
        assertFalse(SdkHelper.hasEncryptedFields(events))
        assertEquals(3, sent.getInt("pkv"))
        // RSA with PKCS1 padding unwraps the AES key from "ekey", and AES/ECB/PKCS5 then opens
        // "payload". The plaintext must equal events.toString(), so the whole object's JSON text
        // is what gets encrypted.
        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keyPair.private) }
        val aesKey = rsa.doFinal(Base64.decode(sent.getString("ekey"), Base64.DEFAULT))
        val aes = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, "AES")) }
        assertEquals(events.toString(), String(aes.doFinal(Base64.decode(sent.getString("payload"), Base64.DEFAULT))))
    }

    @Test
    fun withoutAUsableKeyThePayloadGoesAsItIs() {
        val events = JSONObject().put("event", "ad_click")
        val publicKey = Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP)
        // assertSame requires the input instance itself, not a copy, for a null key, for "SM4" and
        // for a key that does not decode.
        assertSame(events, PayloadEncryptor(config(null)).encryptPayload(events))
        assertSame(events, PayloadEncryptor(config(publicKey, symmetric = "SM4")).encryptPayload(events))
        assertSame(events, PayloadEncryptor(config("not a key")).encryptPayload(events))
        // The three field names alone are not enough: with a fourth field beside them,
        // hasEncryptedFields answers false.
        assertFalse(SdkHelper.hasEncryptedFields(JSONObject().put("ekey", "k").put("pkv", 1).put("payload", "p").put("x", 0)))
    }
}
