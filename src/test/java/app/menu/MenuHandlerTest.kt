/*
 * Checks that a message whose bundle holds the key "game" under MESSENGER_UTILS is handled by a
 * MenuHandler, built with a server service and 2, and reaches the callback stored under that key.
 * The callback reads the bundle's "text" entry, so exactly one "hello" is heard.
 */
package app.menu

import android.os.Bundle
import android.os.Message
import com.blankj.utilcode.util.`MessengerUtils$MessageCallback`
import com.blankj.utilcode.util.`MessengerUtils$ServerService`
import com.blankj.utilcode.util.c
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuHandlerTest {
    @Test
    fun aMessageSentUnderASubscribedKeyReachesItsSubscriber() {
        val heard = mutableListOf<String?>()
        c.a["game"] = `MessengerUtils$MessageCallback` { heard += it.getString("text") }
        val message = Message.obtain(null, 2)
        message.data = Bundle().apply { putString("MESSENGER_UTILS", "game"); putString("text", "hello") }
        MenuHandler(`MessengerUtils$ServerService`(), 2).handleMessage(message)
        assertEquals(listOf("hello"), heard)
    }
}
