// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.wppiotrek.android.logic.ActivityResultManager
import com.wppiotrek.android.logic.RestoredValues
import com.wppiotrek.android.logic.initializers.InitializerManger
import com.wppiotrek.android.modern.logic.ActionProvider
import com.wppiotrek.android.modern.logic.LogicHelper
import com.wppiotrek.operators.fillers.ViewProvider
import com.wppiotrek.operators.values.ValueHolder

/** Sets the layout, lets the subclass register its initializers and runs them. */
abstract class BaseLogicActivity : AppCompatActivity() {
    private val restoredValues = RestoredValues()

    val helper: ActionProvider = LogicHelper(this, ActivityResultManager(this))

    abstract fun getActivityLayout(): Int

    abstract fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoredValues.restoreFrom(savedInstanceState)
        setContentView(getActivityLayout())
        val init = InitializerManger()
        setupInitializer(init, savedInstanceState)
        init.run()
    }

    /** The view is looked up each time the provider is asked. */
    fun view(id: Int): ViewProvider<View> = ViewProvider { findViewById<View>(id) }

    /** Its value is kept in the saved state under the key, when serializable. */
    fun <T> createRestoredValueHolder(key: String, default: T?): ValueHolder<T> = restoredValues.create(key, default)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        restoredValues.saveTo(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        helper.activityResultManager.onResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        helper.activityResultManager.onResult(requestCode, if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
    }
}
