/*
 * Holds an account view model, an assignment with its date and group, two callbacks and an int of
 * flags, and when invoked with a Composer passes them all to AssignmentRows.AssignmentItem, then
 * returns Unit.
 */
package app.ui;

import app.account.AccountViewModel;
import java.time.LocalDate;
import pk.edu.valnedor.culmswatcher.data.Assignment;
import pk.edu.valnedor.culmswatcher.data.AssignmentGroup;
import L.d_2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AssignmentGroupTask implements Function2<Object, Object, Object> {
    public final AccountViewModel owner;
    public final Assignment assignment;
    public final LocalDate date;
    public final AssignmentGroup group;
    public final Function1 onSuccess;
    public final Function1 onFailure;
    public final int flags;

    public AssignmentGroupTask(AccountViewModel accountViewModel, Assignment assignment, LocalDate localDate, AssignmentGroup assignmentGroup, Function1 actionCallback, Function1 actionCallback2, int i) {
        this.owner = accountViewModel;
        this.assignment = assignment;
        this.date = localDate;
        this.group = assignmentGroup;
        this.onSuccess = actionCallback;
        this.onFailure = actionCallback2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Composer; the second is only unboxed, which still throws
        // if it is null or not an Integer.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the lowest bit of the stored flags before d_2.W, so flags 4 becomes 5; the result
        // is AssignmentItem's last argument.
        int changed = d_2.W(this.flags | 1);
        AssignmentRows.AssignmentItem(this.owner, this.assignment, this.date, this.group, this.onSuccess, this.onFailure, composer, changed);
        return Unit.INSTANCE;
    }
}
