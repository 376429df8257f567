/*
 * Opens a course's detail route. All three kinds build the same "course/<id>" route.
 */
package app.account

import android.net.Uri
import androidx.navigation.NavController

class CourseNavigator(
    private val navController: NavController,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(courseId: String) {
        when (kind) {
            0 -> {
                // Encoding keeps the id inside one path segment. Example: "CS 101/A" becomes
                // "CS%20101%2FA".
                val id: String = Uri.encode(courseId)
                val route: String = "course/$id"
                navController.navigate(route)
            }

            1 -> {
                val id: String = Uri.encode(courseId)
                val route: String = "course/$id"
                navController.navigate(route)
            }

            else -> {
                val id: String = Uri.encode(courseId)
                val route: String = "course/$id"
                navController.navigate(route)
            }
        }
    }
}
