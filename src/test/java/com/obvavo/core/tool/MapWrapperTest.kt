/*
 * Checks MapWrapper.opt: it returns the stored value when the key exists and the value has the
 * default's type, and the default otherwise. So the string "true" under misJudge gives false for a
 * Boolean default, while a null default returns the stored value.
 */
package com.obvavo.core.tool

import com.obvavo.ads.AdStyle
import com.obvavo.ads.AdType
import org.junit.Assert.assertEquals
import org.junit.Test

class MapWrapperTest {
    @Test
    fun optGivesTheValueOnlyWhenPresentAndOfTheDefaultsType() {
        val config = MapWrapper()
        config.put("adType", AdType.BANNER_AD)
        config.put("misJudge", "true")
        assertEquals(AdType.BANNER_AD, config.opt("adType", AdType.FAILED_AD))
        assertEquals(AdStyle.MULTI_STYLE, config.opt("adStyle", AdStyle.MULTI_STYLE))
        assertEquals(false, config.opt("misJudge", java.lang.Boolean.FALSE))
        assertEquals(AdType.BANNER_AD, config.opt<Any?>("adType", null))
    }
}
