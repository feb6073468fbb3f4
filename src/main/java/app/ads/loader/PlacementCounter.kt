/*
 * Gives each AspectRatio item a SizeSpec that records where its height starts and ends in a shared
 * running total.
 */
package app.ads.loader

import ads.core.AspectRatio
import ads.layout.SizeAllocator
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

class PlacementCounter(
    owner: SizeAllocator,
    val counter: AtomicInteger,
    val results: HashMap<Any?, SizeSpec>
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        val ratio = item as AspectRatio
        val size = ratio.height
        val spec = SizeSpec(size)
        // With the counter at 0 and heights 100 then 50, the first spec gets height 0 and scale
        // 100, and the second gets height 100 and scale 150.
        spec.height = counter.get()
        spec.scale = counter.addAndGet(size)
        results[item] = spec
    }
}
