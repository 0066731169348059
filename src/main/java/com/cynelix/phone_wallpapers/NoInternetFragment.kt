/*
 * Offline screen with two buttons: one asks the host to retry and the other opens the system Wi-Fi
 * settings. Both click actions are set up by the initializer for views in the fragment's layout.
 */
package com.cynelix.phone_wallpapers

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.wppiotrek.android.fragments.BaseInitializerFragment
import com.wppiotrek.android.logic.initializers.InitializerManger
import com.wppiotrek.operators.actions.Action

class NoInternetFragment : BaseInitializerFragment() {
    override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
        init.addOnClick(object : Action {
            override fun execute() {
                // The host is looked up as NoInternetInterface when the button is clicked, so
                // whatever hosts this fragment must implement it.
                val parent : NoInternetInterface = getParent<NoInternetInterface>(NoInternetInterface::class.java)
                parent.tryAgain()
            }
        }, view(R.id.btnTryAgain))

        init.addOnClick(object : Action {
            override fun execute() {
                // Opens the standard Wi-Fi settings screen on top of the app.
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }, view(R.id.btnOpenWifiSetting))
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.no_internet_fragment_layout
    }
}
