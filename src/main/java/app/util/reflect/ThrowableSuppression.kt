/*
 * Uses reflection once, when the companion is initialised, to find Throwable's public
 * addSuppressed method and stores it in addSuppressedMethod, or null if no match exists.
 */
package app.util.reflect

import java.lang.reflect.Method

abstract class ThrowableSuppression {
    companion object {
        @JvmField
        val addSuppressedMethod: Method? = run {
            val aClass = Throwable::class.java
            val methods = aClass.methods
            var result: Method? = null
            for (method in methods) {
                if (method.name == "addSuppressed") {
                    val aParameterTypes = method.getParameterTypes()
                    // A matching name alone is not enough; the method must take exactly one
                    // parameter of type Throwable.
                    if ((((aParameterTypes.size == 1) && (aParameterTypes[0] == Throwable::class.java)))) {
                        result = method
                        break
                    }
                }
            }
            for (method in methods) {
                if ((method.name == "getSuppressed")) {
                    break
                }
            }
            result
        }
    }
}
