/*
 * Base holding the activity that exit dialogs inflate from and finish.
 */
package com.fenneza.appcore.exit_views

import androidx.fragment.app.FragmentActivity

open class ShowExitBase(val activity: FragmentActivity)
