/*
 * Yields, lazily, only those elements of the wrapped sequence whose predicate result equals the
 * owning FilteringSequence's sendWhen flag. hasNext and next share the three-value state. Either
 * one runs computeNext only when state is -1, and next resets it to -1 after handing out pending.
 * Because of this, each source element is tested once no matter how often hasNext is called.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator {
    /**
     * -1: 还未查找下一个元素, 0: 没有更多元素, 1: pending 中有下一个元素
     */
    public int state = -1;
    public final Iterator iterator;
    public Object pending;
    public final FilteringSequence orig;

    public FilteringIterator(FilteringSequence sequence) {
        this.orig = sequence;
        // The source iterator is taken once, at construction, so one FilteringIterator walks the
        // source a single time.
        this.iterator = sequence.sequence.iterator();
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            this.computeNext();
        }

        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            this.computeNext();
        }

        if (this.state == 0) {
            throw new NoSuchElementException();
        } else {
            Object result = this.pending;
            // Clearing pending drops the reference to the returned element, and state -1 makes the
            // following call search again.
            this.pending = null;
            this.state = -1;
            return result;
        }
    }

    // 找到下一个谓词结果等于 sendWhen 的元素
    public final void computeNext() {
        while(this.iterator.hasNext()) {
            Object next = this.iterator.next();
            // Comparing the Boolean with the boolean sendWhen unboxes it, so with sendWhen false
            // the elements the predicate rejects are the ones kept.
            if ((Boolean) this.orig.predicate.invoke(next) == this.orig.sendWhen) {
                this.pending = next;
                this.state = 1;
                return;
            }
        }

        // State 0 is final, so later hasNext calls return false and next throws without touching
        // the source again.
        this.state = 0;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
