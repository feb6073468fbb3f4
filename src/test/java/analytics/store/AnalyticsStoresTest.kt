/*
 * Robolectric tests of the analytics stores over the application's context. They check that values
 * put through one instance are read back by a new instance, that each settings token has its own
 * data, and that unset or unheld keys give defaults or null.
 */
package analytics.store

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The stores take the analytics SDK's keys as ints, the key's ordinal plus one (stubs' StorageKey):
 * 1 enableFlag, 2 flushBulkSize, 3 flushInterval, 6 loginID, 7 optOutFlag, 12 superProperties,
 * 14 clientId, 17 oaidStr.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsStoresTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun eachStoreGivesBackWhatWasPutAfterItIsMadeAgain() {
        // The token picks the settings' storage; a new instance with the same token reads it back.
        val settings = AnalyseSettings(context, "token1")
        settings.setOptOutFlag(true)
        settings.store.putValue(12, JSONObject().put("level", 3))
        settings.store.putValue(6, "player-7")
        val session = SessionSettings.getInstance(context)
        session.store.putValue(6, "user-1")
        session.store.putValue(14, "client-9")
        session.store.putValue(17, "oaid-5")
        FlushStore(context, "flush").putValue(3, 30000)

        // A fresh instance, so the values must come from storage, not memory.
        val again = AnalyseSettings(context, "token1").store
        assertEquals(true, again.getValue(7))
        assertEquals(3, (again.getValue(12) as JSONObject).getInt("level"))
        assertEquals("player-7", again.getValue(6))
        val sessionAgain = SessionSettings(context)
        assertEquals("user-1", sessionAgain.getLoginId())
        assertEquals("client-9", sessionAgain.store.getValue(14))
        assertEquals("oaid-5", sessionAgain.store.getValue(17))
        val flush = FlushStore(context, "flush")
        assertEquals(30000, flush.getValue(3))
        // Key 2 (flushBulkSize) was never put, so 20 is its default.
        assertEquals(20, flush.getValue(2))

        // another token has a file of its own; clearing the super properties leaves an empty object
        assertEquals(false, AnalyseSettings(context, "token2").store.getValue(7))
        settings.clearSuperProperties()
        // Read back through a new instance: a cleared value is an empty JSON object of length 0,
        // not null.
        assertEquals(0, (AnalyseSettings(context, "token1").store.getValue(12) as JSONObject).length())
    }

    @Test
    fun defaultsAndKeysAStoreDoesNotHold() {
        val events = EventStore(context, "events")
        // Key 1 (enableFlag) defaults to true when nothing was put.
        assertEquals(true, events.getValue(1))
        assertNull(events.getValue(14))
        // The event store doesn't hold key 14, so the put leaves nothing under that store name, as
        // the UserStore read shows.
        events.putValue(14, "ignored")
        assertNull(UserStore(context, "events").getValue(14))
        // the random id is made once and kept
        val randomId = UserStore(context, "users").getValue(11)
        assertEquals(36, (randomId as String).length)
        // A second instance returns the same id, so it was stored, not made anew.
        assertEquals(randomId, UserStore(context, "users").getValue(11))
        // Robolectric gives each test fresh app storage, so the other test's user-1 is not seen
        // here.
        assertNull(SessionSettings(context).getLoginId())
    }
}
