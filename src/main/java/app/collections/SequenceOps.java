package app.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.collections2.s_2;

/**
 * 序列相关的静态方法
 */
public abstract class SequenceOps extends DebugFlags {

    public static FilteringSequence filterSequence(MappingSequence sequence, F0.l_2 transform) {
        // Wraps sequence in a MappingSequence with transform, then keeps the elements for which
        // NullPredicate gives false.
        return new FilteringSequence(new MappingSequence(sequence, transform), false, NullPredicate.INSTANCE);
    }

    public static List toList(Sequence sequence){
        Iterator iterator=sequence.iterator();
        if(!iterator.hasNext()){
            // Empty and single-element results come from s_2.a and a.a_2.j. Only two or more
            // elements produce a new ArrayList.
            return s_2.a;
        }else{
            Object first=iterator.next();
            if(!iterator.hasNext()){
                return a.a_2.j(first);
            }else{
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
