/*
 * Wraps one of twelve navigation actions on a NavController as a no-argument function chosen by
 * variant. Variant 0 pops the back stack. Variants 1 and 2 switch tabs through
 * AbstractScreenDecoder.applyOptions. The rest navigate to a string route with a NavigateOptions
 * built from a fixed number, and each call returns Unit.
 */
package app.account;

import androidx.navigation.NavController;
import app.navigation.NavigateOptions;

import ui.screens.AbstractScreenDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FetchTask implements Function0<Object> {
    /**
     * Fixed at construction; any value above 10 or below 0 takes the default branch to the week
     * route.
     */
    public final int variant;
    public final NavController navController;

    public FetchTask(NavController navController, int variant) {
        this.variant = variant;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                NavController controller = this.navController;
                // Go to the home tab when there is nothing to pop
                if (!controller.popBackStack()) {
                    AbstractScreenDecoder.applyOptions(controller, NavTab.TODAY);
                }
                return Unit.INSTANCE;
            case 1:
                // Tab switches go through applyOptions with a NavTab constant rather than a route
                // string.
                AbstractScreenDecoder.applyOptions(this.navController, NavTab.ASSIGNMENTS);
                return Unit.INSTANCE;
            case 2:
                AbstractScreenDecoder.applyOptions(this.navController, NavTab.ATTENDANCE);
                return Unit.INSTANCE;
            case 3:
                // One route can be reached with different options: week uses 8, 11 or 16 for
                // variants 3, 8 and the default, and absence-limits uses 9 or 13 for variants 4
                // and 9.
                this.navController.navigate("week", new NavigateOptions(8));
                return Unit.INSTANCE;
            case 4:
                this.navController.navigate("absence-limits", new NavigateOptions(9));
                return Unit.INSTANCE;
            case 5:
                this.navController.navigate("courses", new NavigateOptions(12));
                return Unit.INSTANCE;
            case 6:
                this.navController.navigate("marks", new NavigateOptions(14));
                return Unit.INSTANCE;
            case 7:
                this.navController.navigate("notices", new NavigateOptions(10));
                return Unit.INSTANCE;
            case 8:
                this.navController.navigate("week", new NavigateOptions(11));
                return Unit.INSTANCE;
            case 9:
                this.navController.navigate("absence-limits", new NavigateOptions(13));
                return Unit.INSTANCE;
            case 10:
                this.navController.navigate("feedback", new NavigateOptions(15));
                return Unit.INSTANCE;
            default:
                this.navController.navigate("week", new NavigateOptions(16));
                return Unit.INSTANCE;
        }
    }
}
