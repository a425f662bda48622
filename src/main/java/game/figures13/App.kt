/*
 * Sets up process-wide state at startup: stores the application context in coreAppContext,
 * initializes Firebase and Realm, then starts RestoreOwnedService.
 */
package game.figures13

import android.app.Application
import android.content.Context
import android.content.Intent

import com.google.firebase.FirebaseApp

import game.figures13.billing.RestoreOwnedService

import io.realm.Realm

class App : Application() {

    companion object {
        /**
         * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var coreAppContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        coreAppContext = this
        FirebaseApp.initializeApp(this)
        Realm.init(this)
        startService(Intent(this, RestoreOwnedService::class.java))
    }
}
