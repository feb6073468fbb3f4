/*
 * Zero-argument function object that creates a new VivoReportManager on every call.
 */
package app.ads.activation

internal object ReporterFactory : Function0<VivoReportManager> {
    override fun invoke(): VivoReportManager {
        return VivoReportManager()
    }
}
