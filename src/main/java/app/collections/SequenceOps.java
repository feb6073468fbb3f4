/*
 * Static helpers for sequences. One builds a filtered view over a mapped sequence, and the other
 * copies any Sequence into a List.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

/**
 * 序列相关的静态方法
 */
public abstract class SequenceOps extends DebugFlags {

    public static FilteringSequence filterSequence(MappingSequence sequence, Function1 transform) {
        // The MappingSequence applies transform first, and the FilteringSequence then tests each
        // mapped element using false and NullPredicate.INSTANCE.
        return new FilteringSequence(new MappingSequence(sequence, transform), false, NullPredicate.INSTANCE);
    }

    public static List toList(Sequence sequence){
        Iterator iterator=sequence.iterator();
        if(!iterator.hasNext()){
            // Empty and single-element results come from EmptyList.INSTANCE and CollectionsKt.listOf. Only two or more
            // elements produce a new ArrayList.
            return EmptyList.INSTANCE;
        }else{
            Object first=iterator.next();
            if(!iterator.hasNext()){
                return CollectionsKt.listOf(first);
            }else{
                // Example: for elements a, b, c, a has already been taken, so the list starts with
                // it and the loop appends b then c, giving [a, b, c].
                ArrayList list=new ArrayList();
                list.add(first);

                while(iterator.hasNext()){
                    list.add(iterator.next());
                }
                return list;
            }
        }
    }
}
