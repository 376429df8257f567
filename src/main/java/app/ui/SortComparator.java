/*
 * Orders domain items, with the stored kind choosing both the element type and the sort key. Kinds
 * 0 to 2 sort Assignment objects by their parsed due date, and kinds 3 and 4 sort Pairs by the
 * remaining absences in their AbsenceInfo. Kind 5 sorts Pairs by a LocalDate, and any other kind
 * sorts Triples by their middle LocalDate. Every kind hands its two keys to
 * AbstractScreenDecoder.compareNullable. The comparator is raw, so elements of the wrong type for
 * the kind fail with ClassCastException while sorting.
 */
package app.ui;

import kotlin.Triple;
import kotlin.Pair;
import java.time.LocalDate;
import java.util.Comparator;

import pk.edu.valnedor.culmswatcher.data.AbsenceInfo;
import pk.edu.valnedor.culmswatcher.data.Assignment;
import pk.edu.valnedor.culmswatcher.data.DomainKt;
import ui.screens.AbstractScreenDecoder;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                // Earliest due date first; assignments without a date sort last.
                LocalDate firstDate = DomainKt.parseDate(((Assignment) first).getDue());
                if (firstDate == null) firstDate = LocalDate.MAX;
                LocalDate secondDate = DomainKt.parseDate(((Assignment) second).getDue());
                if (secondDate == null) secondDate = LocalDate.MAX;
                return AbstractScreenDecoder.compareNullable(firstDate, secondDate);

            case 1:
                // Latest due date first; assignments without a date sort last.
                LocalDate reverseFirst = DomainKt.parseDate(((Assignment) second).getDue());
                // Swapping the operands reverses the order, and because MIN is the smallest
                // possible date, it is what puts undated items at the end here.
                if (reverseFirst == null) reverseFirst = LocalDate.MIN;
                LocalDate reverseSecond = DomainKt.parseDate(((Assignment) first).getDue());
                if (reverseSecond == null) reverseSecond = LocalDate.MIN;
                return AbstractScreenDecoder.compareNullable(reverseFirst, reverseSecond);

            case 2:
                // Uses the same keys and order as kind 1: descending by due date, with undated
                // assignments last.
                LocalDate urgentFirst = DomainKt.parseDate(((Assignment) second).getDue());
                if (urgentFirst == null) urgentFirst = LocalDate.MIN;
                LocalDate urgentSecond = DomainKt.parseDate(((Assignment) first).getDue());
                if (urgentSecond == null) urgentSecond = LocalDate.MIN;
                return AbstractScreenDecoder.compareNullable(urgentFirst, urgentSecond);

            case 3:
                // Fewest absences left first; unknown limits sort last.
                AbsenceInfo absFirst = (AbsenceInfo) ((Pair) first).getSecond();
                Integer leftFirst = absFirst.getLeft();
                // Example: left values 2, null and 0 give keys 2, MAX_VALUE and 0, so they sort as
                // 0, 2 and then the unknown one; a real left of Integer.MAX_VALUE ties with an
                // unknown one.
                int leftFirstInt = (leftFirst != null) ? leftFirst.intValue() : Integer.MAX_VALUE;

                AbsenceInfo absSecond = (AbsenceInfo) ((Pair) second).getSecond();
                Integer leftSecond = absSecond.getLeft();
                int leftSecondInt = (leftSecond != null) ? leftSecond.intValue() : Integer.MAX_VALUE;
                return AbstractScreenDecoder.compareNullable(Integer.valueOf(leftFirstInt), Integer.valueOf(leftSecondInt));

            case 4:
                AbsenceInfo ai1 = (AbsenceInfo) ((Pair) first).getSecond();
                Integer ai1Left = ai1.getLeft();

                AbsenceInfo ai2 = (AbsenceInfo) ((Pair) second).getSecond();
                Integer ai2Left = ai2.getLeft();
                // Unlike kind 3, nulls are not replaced here, so where they land rests on
                // compareNullable.
                return AbstractScreenDecoder.compareNullable(ai1Left, ai2Left);

            case 5:
                LocalDate entry1 = (LocalDate) ((Pair) first).getSecond();
                LocalDate entry2 = (LocalDate) ((Pair) second).getSecond();
                return AbstractScreenDecoder.compareNullable(entry1, entry2);

            default:
                LocalDate f1 = (LocalDate) ((Triple) first).getSecond();
                LocalDate f2 = (LocalDate) ((Triple) second).getSecond();
                return AbstractScreenDecoder.compareNullable(f1, f2);
        }
    }
}
