package app.ads.loader

/**
 * The listener of a native ad that a NativeAdFactory2 shows: its display, click and failure are
 * reported.
 */
internal class AdShowListener : ReportingAdListener()
