// Stand-in for the push service: keeps the app's settings, makes a device token and logs the registration URL; nothing is sent.
package pl.wppiotrek.notifications

import android.content.Context
import android.content.Intent
import android.util.Log
import java.util.UUID

object WPNotification {
    private lateinit var context: Context
    var icon = 0
        private set
    lateinit var startIntent: () -> Intent
        private set
    private lateinit var registrationUrl: (String) -> String
    var lastRegistrationUrl: String? = null
        private set

    fun init(context: Context, icon: Int, startIntent: () -> Intent, registrationUrl: (String) -> String) {
        this.context = context.applicationContext
        this.icon = icon
        this.startIntent = startIntent
        this.registrationUrl = registrationUrl
    }

    fun getDefaultStartIntent(context: Context): () -> Intent = {
        context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    }

    /**
     * The token is made once per install and kept in the preferences.
     */
    fun requestToken() {
        val preferences = context.getSharedPreferences("WPNotification", Context.MODE_PRIVATE)
        val token = preferences.getString("token", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("token", it).apply() }
        lastRegistrationUrl = registrationUrl(token)
        Log.d("WPNotification", "Registration URL: $lastRegistrationUrl")
    }
}
