package app.collections;

import java.util.Iterator;

/**
 * Kotlin Sequence with a raw Iterator, implemented by this package's sequences.
 */
public interface Sequence extends kotlin.sequences.Sequence {
    Iterator iterator();
}
