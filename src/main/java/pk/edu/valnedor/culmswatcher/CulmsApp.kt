package pk.edu.valnedor.culmswatcher

import android.app.Application
import pk.edu.valnedor.culmswatcher.data.Repository
import pk.edu.valnedor.culmswatcher.push.Push
import pk.edu.valnedor.culmswatcher.sync.Notifier
import pk.edu.valnedor.culmswatcher.update.Updater

/** Wires the process-wide parts before any screen, worker or service reads them. */
class CulmsApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Repository.init(this)
        Notifier.createChannel(this)
        Updater.init(this)
        Push.init(this)
    }
}
