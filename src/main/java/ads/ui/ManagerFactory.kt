/*
 * Function object that builds a new AdPlacementManager on each call.
 */
package ads.ui

object ManagerFactory : () -> AdPlacementManager {
    override fun invoke(): AdPlacementManager {
        return AdPlacementManager()
    }
}
