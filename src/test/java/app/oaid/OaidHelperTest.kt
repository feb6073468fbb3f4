/*
 * Exercises getOaid, and MultiHandler's requestOaid, on a Robolectric application whose
 * manufacturer, brand and installed id services are set per test. service installs a package and
 * answers a bind of the given intent with a chosen binder. readOaid calls getOaid on a worker
 * thread while the test thread drains the main looper, because the bind's connection is delivered
 * there and getOaid waits for it. The NativeAdHelper config is reset before each test, and again
 * between the two vendors of the first test.
 */
package app.oaid

import ads.init.NativeAdHelper
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.IBinder
import android.os.Looper
import app.ads.loader.DeviceIdFetcher
import app.network.MultiHandler
import cn.gravity.android.oaid_v2.repeackage.com.asus.msa.SupplementaryDID.IDidAidlInterface
import cn.gravity.android.oaid_v2.repeackage.com.coolpad.deviceidsupport.IDeviceIdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OaidHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val asusIntent = Intent("com.asus.msa.action.ACCESS_DID").setPackage("com.asus.msa.SupplementaryDID")

    @Before
    fun freshDevice() {
        NativeAdHelper.config = null
    }

    /** A vendor's id service on the device: its package, and the binder it answers a bind with. */
    private fun service(intent: Intent, binder: IBinder) {
        // The package comes from the intent's own package or, for an intent that names a
        // component, from that component.
        val pkg = intent.`package` ?: intent.component!!.packageName
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(pkg, "IdService"), binder)
    }

    /** getOaid blocks, and the service connects on the main looper: it runs off the main thread. */
    private fun readOaid(): Result<String> {
        var result: Result<String>? = null
        // runCatching keeps a thrown failure as the result, so its message can be checked back on
        // the test thread.
        val reader = Thread { result = runCatching { getOaid(app) } }
        reader.start()
        // Idling in a loop until the reader ends is what lets the connection callback run while
        // getOaid blocks. The 5 ms sleep keeps the loop from spinning.
        while (reader.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        reader.join()
        // join makes the reader's write to result visible here. The value is set by then, because
        // runCatching returns in every case.
        return result!!
    }

    @Test
    fun onAnAsusAndACoolpadRomTheIdOfTheVendorsServiceComesBack() {
        ShadowBuild.setManufacturer("asus")
        service(asusIntent, IDidAidlInterface.Stub("asus-oaid-1"))
        assertEquals("asus-oaid-1", readOaid().getOrThrow())

        NativeAdHelper.config = null
        ShadowBuild.setManufacturer("Coolpad")
        ShadowBuild.setBrand("Coolpad")
        val coolpad = Intent().setComponent(
            ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"))
        service(coolpad, IDeviceIdManager.Stub("coolpad-oaid-2"))
        assertEquals("coolpad-oaid-2", readOaid().getOrThrow())
    }

    @Test
    fun aMissingOrFailingServiceReachesTheFailureAtOnce() {
        ShadowBuild.setManufacturer("asus")
        // A binder built with null answers the support check with false, so getOaid fails with
        // that check's message.
        service(asusIntent, IDidAidlInterface.Stub(null))
        val start = System.currentTimeMillis()
        assertEquals("IDidAidlInterface#isSupport return false", readOaid().exceptionOrNull()!!.message)

        // Declaring the action unbindable makes the bind fail. The elapsed-time check below shows
        // that both failures came back in under four seconds.
        shadowOf(app).declareActionUnbindable(asusIntent.action)
        assertEquals("Service binding failed", readOaid().exceptionOrNull()!!.message)
        assertTrue(System.currentTimeMillis() - start < 4000)
    }

    @Test
    fun onAPrizeRomAnIdServiceThatFailsReportsTheError() {
        // The ROM's keyguard service has no OAID methods here, so obtaining the id fails.
        val result = arrayOfNulls<String>(1)
        val error = arrayOfNulls<Exception>(1)
        val latch = CountDownLatch(1)
        // The fetcher gets a one-slot result array, a latch of one and a one-slot error array. A
        // count of zero shows that requestOaid released the latch even though it failed, and the
        // error is left in its slot.
        MultiHandler(app).requestOaid(DeviceIdFetcher(result, latch, error))
        assertEquals(0L, latch.count)
        assertTrue(error[0] is NoSuchMethodException)
    }
}
