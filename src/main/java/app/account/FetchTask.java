package app.account;

import androidx.navigation.NavController;
import app.navigation.NavigateOptions;

import ui.screens.AbstractScreenDecoder;

/**
 * Click handler in which variant selects the navigation target.
 */
public final class FetchTask implements j3.a_2 {
    public final int variant;
    public final NavController navController;

    public FetchTask(NavController navController, int variant) {
        this.variant = variant;
        this.navController = navController;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0:
                NavController controller = this.navController;
                // Go to the home tab when there is nothing to pop
                if (!controller.popBackStack()) {
                    AbstractScreenDecoder.applyOptions(controller, NavTab.TODAY);
                }
                return W2.B_2.a;
            case 1:
                AbstractScreenDecoder.applyOptions(this.navController, NavTab.ASSIGNMENTS);
                return W2.B_2.a;
            case 2:
                AbstractScreenDecoder.applyOptions(this.navController, NavTab.ATTENDANCE);
                return W2.B_2.a;
            case 3:
                // Variants 3 and 8 and the default all go to "week"; only the NavigateOptions
                // value differs.
                this.navController.navigate("week", new NavigateOptions(8));
                return W2.B_2.a;
            case 4:
                // Variants 4 and 9 both go to "absence-limits", with different option values.
                this.navController.navigate("absence-limits", new NavigateOptions(9));
                return W2.B_2.a;
            case 5:
                this.navController.navigate("courses", new NavigateOptions(12));
                return W2.B_2.a;
            case 6:
                this.navController.navigate("marks", new NavigateOptions(14));
                return W2.B_2.a;
            case 7:
                this.navController.navigate("notices", new NavigateOptions(10));
                return W2.B_2.a;
            case 8:
                this.navController.navigate("week", new NavigateOptions(11));
                return W2.B_2.a;
            case 9:
                this.navController.navigate("absence-limits", new NavigateOptions(13));
                return W2.B_2.a;
            case 10:
                this.navController.navigate("feedback", new NavigateOptions(15));
                return W2.B_2.a;
            // Every variant above 10 goes to "week" with option value 16.
            default:
                this.navController.navigate("week", new NavigateOptions(16));
                return W2.B_2.a;
        }
    }
}
