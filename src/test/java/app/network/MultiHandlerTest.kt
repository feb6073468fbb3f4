/*
 * Checks that MultiHandler, given a map from types to Gson InstanceCreators, returns the creator
 * registered for the exact class asked for. For a parameterized type it falls back to the creator
 * stored under the type's raw class.
 */
package app.network

import com.google.gson.InstanceCreator
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test

class MultiHandlerTest {
    @Test
    fun aCreatorRegisteredForTheTypeOrItsRawTypeMakesItsObjects() {
        val creators = HashMap<Any, Any>()
        creators[StringBuilder::class.java] = InstanceCreator { StringBuilder("registered") }
        creators[ArrayList::class.java] = InstanceCreator { arrayListOf("registered") }
        val handler = MultiHandler(creators)
        assertEquals("registered", handler.createInstanceCreator(TypeToken.get(StringBuilder::class.java)).construct().toString())
        // ArrayList<String> is found under its raw type.
        assertEquals(listOf("registered"), handler.createInstanceCreator(object : TypeToken<ArrayList<String>>() {}).construct())
    }
}
