package pk.edu.valnedor.culmswatcher.update

/** Why an update check runs; see [UpdateLogic.shouldCheck]. */
enum class CheckTrigger { AppStart, Manual, Background, Push }
