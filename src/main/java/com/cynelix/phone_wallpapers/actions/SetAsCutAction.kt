/*
 * Wraps CutAsViewAction for a single request and runs it only when param carries a file that
 * exists on disk. Its completion step is resultAction bound through withStatic to a copy of param
 * whose adState is AFTER.
 */
package com.cynelix.phone_wallpapers.actions

import androidx.fragment.app.FragmentActivity
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.actions.withStatic
import com.wppiotrek.wallpaper_support.actions.ActionValues
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption

class SetAsCutAction(
    private val activity: FragmentActivity?,
    private val progressView: ParametrizedAction<Boolean>,
    private val resultAction: ParametrizedAction<ActionValues>
) :  ParametrizedAction<ActionValues> {
    override fun execute(param: ActionValues) {
        val action = CutAsViewAction(
            activity, progressView,
            resultAction.withStatic(
                param.copy(adState = AdAvailableOption.AFTER))
        )
        // A null or missing file ends here, without showing progress or calling resultAction.
        param.file?.let { file ->
            if (file.exists()) {
                action.execute(param)
            }
        }
    }
 }
