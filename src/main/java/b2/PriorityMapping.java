/*
 * Maps three transport Priority values to the integers 0, 1 and 2 and back again. The static block
 * fills b from Priority to integer, then builds the reverse SparseArray a from b's entries.
 */
package b2;


import com.google.android.datatransport.Priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    public static final SparseArray a;
    public static final HashMap b;

    static {
        SparseArray sparseArray = new SparseArray();
        a = sparseArray;
        HashMap map = new HashMap();
        b = map;
        map.put(Priority.DEFAULT, 0);
        map.put(Priority.VERY_LOW, 1);
        map.put(Priority.HIGHEST, 2);
        // HashMap order is unspecified, but SparseArray.append still places a key that is smaller
        // than the existing ones correctly, so a does not depend on that order.
        for (Priority priority : (Set<Priority>) map.keySet()) {
            sparseArray.append(((Integer) b.get(priority)).intValue(), priority);
        }
    }

    public static Priority b(int value) {
        Priority priority = (Priority) a.get(value);
        if (priority != null) {
            return priority;
        }
        // Any integer other than 0, 1 or 2, such as 3, throws IllegalArgumentException.
        throw new IllegalArgumentException("Unknown Priority for value " + value);
    }

    public static int a(Priority priority) {
        Integer num = (Integer) b.get(priority);
        if (num != null) {
            return num.intValue();
        }
        // Any Priority not put into b, including null, throws IllegalStateException here.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }
}
