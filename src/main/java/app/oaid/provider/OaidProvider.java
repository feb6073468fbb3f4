package app.oaid.provider;

import app.ads.loader.DeviceIdFetcher;

/**
 * interface for oaid getter
 */
public interface OaidProvider {
  /**
   * check if current provider is available for oaid fetching.
   *
   * @return if current provider is available for oaid fetching
   */
  boolean isAvailable();

  /**
   * fetch oaid.
   * This method is expected to either callback {@link app.ads.loader.DeviceIdFetcher#setResult}
   * (if acquire oaid succ), or callback {@link app.ads.loader.DeviceIdFetcher#setError} (if
   * any error occurred)
   *
   * @param fetcher oaid callback object
   */
  void requestOaid(DeviceIdFetcher fetcher);
}
