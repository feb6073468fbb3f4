package ads.layout;

/**
 * What lays out ad slots by their aspect ratios (PlacementCounter sums their heights for it).
 */
public interface SizeAllocator {
}
