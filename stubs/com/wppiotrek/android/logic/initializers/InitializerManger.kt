// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.logic.initializers

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.fillers.ViewFiller
import com.wppiotrek.operators.fillers.ViewProvider
import com.wppiotrek.operators.initializers.Initializer
import com.wppiotrek.operators.setups.Setup
import com.wppiotrek.operators.values.ValueProvider

/** Collects what a screen sets up; run() does it all in the order it was added. */
class InitializerManger {
    private val initializers = mutableListOf<Initializer>()

    fun add(initializer: Initializer) {
        initializers.add(initializer)
    }

    fun <V> add(setup: Setup<V>, provider: ViewProvider<V>) = add(Initializer { setup.setup(provider.view) })

    /** Runs each time the screen is set up. */
    fun addAction(action: Action) = add(Initializer { action.execute() })

    /** Runs once each time the screen is set up, like addAction. */
    fun addSingleAction(action: Action) = addAction(action)

    fun addOnClick(action: Action, provider: ViewProvider<out View>) =
        add(Initializer { provider.view.setOnClickListener { action.execute() } })

    /** The action gets the new text on each change. */
    fun addTextChangedAction(action: ParametrizedAction<String>, editText: () -> EditText?) = add(Initializer {
        editText()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                action.execute(s.toString())
            }
        })
    })

    /** Fills once, with the provider's value at run time. */
    fun <T> addFillers(filler: ViewFiller<T>, provider: ValueProvider<T>) = add(Initializer { filler.fillValue(provider.value) })

    /** Adds the fragment, without a view container, unless one with the tag is there already. */
    fun addChildFragment(fragmentManager: FragmentManager, creator: () -> Fragment, tag: String) = add(Initializer {
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction().add(creator(), tag).commit()
        }
    })

    fun run() {
        initializers.forEach { it.initialize() }
    }
}
