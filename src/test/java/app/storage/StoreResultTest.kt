/*
 * Checks StoreResult's three ways of handing on a value: ifPresent runs the acceptor at once,
 * while post and submit reach it only once the main looper runs. An empty holder, made by of(null)
 * or wrap(null), runs nothing on any of these paths. As a result only the three non-null values
 * are recorded, in the order of the calls.
 */
package app.storage

import ads.function.ValueAcceptor
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreResultTest {
    @Test
    fun anEmptyHolderRunsNothingAndAFullOneHandsItsValueOn() {
        val seen = mutableListOf<Any?>()
        val record = ValueAcceptor { seen.add(it) }
        val empty = StoreResult.of(null)
        assertFalse(empty.isPresent())
        empty.ifPresent(record)
        empty.post(record)
        StoreResult.wrap<Any>(null).submit(record)

        StoreResult.of("now").ifPresent(record)
        StoreResult.of("later").post(record)
        StoreResult.wrap<Any>("callback").submit(record)
        // Before the looper idles, only the immediate ifPresent call has run.
        assertEquals(listOf<Any?>("now"), seen)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>("now", "later", "callback"), seen)
    }
}
