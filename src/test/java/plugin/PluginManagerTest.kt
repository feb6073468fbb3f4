/*
 * Runs PluginManager's update query and plugin download against the test server, which answers
 * "plugin/update" with JSON naming a version, a file URL, its md5 and a file name. The first test
 * requires that a query made while another is pending is dropped without an answer or a request,
 * that the offered file downloads to the named file, and that a new query is taken once the first
 * is answered. The second test requires that, when no class can be loaded through the application,
 * the callback fails at once and nothing is sent.
 */
package plugin

import android.app.Application
import com.vivo.adloadsdk.manager.check.b
import com.vivo.adloadsdk.manager.check.c
import com.vivo.adloadsdk.manager.entity.f_2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.ServerTest
import testing.TestHost.server
import testing.TestHost.waitFor
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class PluginManagerTest : ServerTest() {
    /**
     * Keeps answers in arrival order: the f_2 on success, "code msg" text on failure, so single()
     * checks both the kind and that only one came.
     */
    private class UpdateCallback : c {
        val answers = mutableListOf<Any>()
        override fun a(info: f_2) { answers.add(info) }
        override fun onFailure(msg: String, code: Int) { answers.add("$code $msg") }
    }

    @Test
    fun anUpdateQueryReachesTheCallbackAndTheOfferedPluginDownloadsIntoAFile() {
        val content = "plugin classes"
        // Gives the MD5 of the content as 32 lowercase hex digits (%032x keeps leading zeros), so
        // the offered md5 matches the bytes the server serves.
        val md5 = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(content.toByteArray())))
        server.answer("files/ad-plugin.apk", 200, content)
        server.answer("plugin/update", 200, JSONObject().put("sv", 7).put("svN", "7.0").put("apiVersion", 2)
            .put("url", server.url() + "/files/ad-plugin.apk").put("md5", md5).put("fileName", "ad-plugin.apk").toString())
        val manager = PluginManager().apply { application = RuntimeEnvironment.getApplication() }
        val context = RuntimeEnvironment.getApplication()
        // The test requires null for an f_2 built with no arguments and no callback.
        assertNull(manager.a(context, f_2(), null))

        val first = UpdateCallback()
        val second = UpdateCallback()
        manager.a(1, first)
        // This query is made while the first is still pending; the asserts below expect it to get
        // no answer and to send no second request.
        manager.a(1, second)
        waitFor("the answer") { first.answers.isNotEmpty() }
        val info = first.answers.single() as f_2
        assertEquals(7, info.a)
        assertEquals("7.0", info.b_3)
        // The "sv" value 7 also becomes the manager's pluginVersionCode, as a Long.
        assertEquals(7L, manager.pluginVersionCode)
        assertTrue(second.answers.isEmpty())
        assertEquals(1, server.requests("plugin/update").size)

        val downloaded = mutableListOf<File>()
        val file = manager.a(context, info, object : b {
            override fun a(file: File) { downloaded.add(file) }
            override fun onFailure(msg: String, code: Int) = throw AssertionError(msg)
        })
        assertEquals(content, file.readText())
        assertEquals("ad-plugin.apk", file.name)
        assertEquals(listOf(file), downloaded)

        // once answered, the manager takes a new query
        server.answer("plugin/update", 500, "down")
        manager.a(1, second)
        waitFor("the answer") { second.answers.isNotEmpty() }
        assertEquals("500 HTTP 500: down", second.answers.single())
    }

    @Test
    fun withoutThePluginClassTheCallbackGetsAFailure() {
        val noPlugin = object : Application() {
            // A class loader with no parent that throws for every name, so no class at all can be
            // loaded through this application.
            override fun getClassLoader(): ClassLoader = object : ClassLoader(null) {
                override fun loadClass(name: String, resolve: Boolean): Class<*> = throw NoClassDefFoundError(name)
            }
        }
        val callback = UpdateCallback()
        PluginManager().apply { application = noPlugin }.a(1, callback)
        // The failure arrives within the call, since no waitFor comes first, with code -1, and the
        // server sees no update request.
        assertEquals(listOf<Any>("-1 PluginInterface not found"), callback.answers)
        assertTrue(server.requests("plugin/update").isEmpty())
    }
}
