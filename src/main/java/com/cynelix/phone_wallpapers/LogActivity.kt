/*
 * Shows the logger's events in one text view when the activity is created; the text is not
 * refreshed while the screen stays open.
 */
package com.cynelix.phone_wallpapers

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cynelix.core.dagger.getAppComponent

/**
 * Shows the logged events, oldest first, one per line.
 */
class LogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log)
        findViewById<TextView>(R.id.log_text).text = getAppComponent().logger.events.joinToString("\n")
    }
}
