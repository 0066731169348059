/*
 * Hosts the wallpaper preview screen and routes each wallpaper option (download, share, set, set
 * by system intent, lock screen, plain view) through three event buses. A request from
 * processOptionAction enters permissionObserver. That step asks for storage permission where
 * needed and passes the values on to getWallpaperOptionObserver, where the fullscreen-ad handler
 * decides on an ad. For a BEFORE pass the handler forwards the values to afterFullAdsObserver,
 * where matchers pick the download, share or set action, and those actions send AFTER passes back
 * to the handler for statistics or the download snackbar. The activity also slides the category
 * panel, loads categories and server config with a retry when offline, swaps the preview fragment
 * on category change, builds exit dialogs and local notifications, and the top-level helpers build
 * view fillers.
 */
package com.cynelix.phone_wallpapers

import android.animation.ObjectAnimator
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.cynelix.core.dagger.CategoriesProvider
import com.cynelix.core.dagger.ServerConfigProvider
import com.cynelix.core.dagger.appComponent
import com.cynelix.core.models.AppAdResponse
import com.cynelix.core.queries.appad.AppAdManager
import com.cynelix.core.queries.statistics.StaticticParam
import com.cynelix.core.queries.statistics.StatisticDefinition
import com.cynelix.core.queries.statistics.StatisticDownload
import com.cynelix.core.queries.statistics.StatisticSet
import com.cynelix.core.queries.statistics.StatisticShare
import com.cynelix.phone_wallpapers.actions.DownloadAction
import com.cynelix.phone_wallpapers.actions.SetAsCutAction
import com.cynelix.phone_wallpapers.interfaces.CategoriesVisibilityProvider
import com.cynelix.phone_wallpapers.interfaces.OptionActionProvider
import com.cynelix.phone_wallpapers.loaders.ServerConfigLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.Snackbar
import com.microsoft.appcenter.crashes.Crashes
import com.fenneza.appcore.exit_views.ShowExitWithRate
import com.fenneza.appcore.exit_views.ShowExitWithSuggestion
import com.wppiotrek.android.actions.ActionCallerCreatorImpl
import com.wppiotrek.android.dialogs.WPLogger
import com.wppiotrek.android.helpers.permission.PermissionActionCaller
import com.wppiotrek.android.hide
import com.wppiotrek.android.logic.initializers.InitializerManger
import com.wppiotrek.android.logic.viewfillers.ViewFillerCreatorWrapper
import com.wppiotrek.android.logic.viewfillers.ViewFillersWrapper
import com.wppiotrek.android.logic.viewfillers.VisibilityFiller
import com.wppiotrek.android.modern.logic.LogicHelper
import com.wppiotrek.android.operators.fillers.ViewFillerCreator
import com.wppiotrek.android.show
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.LazyAction
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.actions.and
import com.wppiotrek.operators.actions.asAction
import com.wppiotrek.operators.actions.asObserver
import com.wppiotrek.operators.actions.map
import com.wppiotrek.operators.actions.withStatic
import com.wppiotrek.operators.fillers.ViewFiller
import com.wppiotrek.operators.matchers.Matcher
import com.wppiotrek.operators.modernEventBus.EventObserver
import com.wppiotrek.operators.modernEventBus.SimpleEventBus
import com.wppiotrek.operators.values.set
import com.wppiotrek.wallpaper_support.actions.ActionValues
import com.wppiotrek.wallpaper_support.actions.OpenGalleryActivity
import com.wppiotrek.wallpaper_support.actions.SetWallpaperAction
import com.wppiotrek.wallpaper_support.actions.ShareStates
import com.wppiotrek.wallpaper_support.actions.ShareWallpaperAction
import com.wppiotrek.wallpaper_support.actions.ShowFullscreenAdAction
import com.wppiotrek.wallpaper_support.ads.AdsPatternShowProvider
import com.wppiotrek.wallpaper_support.ads.AdsTimeProvider
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption
import com.wppiotrek.wallpaper_support.helpers.shoudBeShown

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.io.File

import pl.wppiotrek.notifications.Notification
import pl.wppiotrek.notifications.WPNotification

/**
 * Screen behind the wallpaper preview; categoryChangeObserver is assigned in setupInitializer and
 * released in onDestroy.
 */
class WallpaperPreviewActivity : NoInternetHandlingActivity(),
    CategoriesVisibilityProvider, OptionActionProvider, NoInternetInterface {
    /**
     * Holds the subscriptions started by ServerConfigLoader; cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()
    private val categoriesProvider: CategoriesProvider =
        appComponent.categoriesProvider

    internal val server: ServerConfigProvider = appComponent.serverConfig
    internal val logger: WPLogger = appComponent.logger

    /**
     * Entry bus of the ad handler, fed by the permission step and by the AFTER passes of the set
     * actions; its ad handler observer takes every value.
     */
    val getWallpaperOptionObserver = SimpleEventBus<ActionValues>()
    /**
     * Carries values after the ad decision: BEFORE passes go by matcher to the download, share and
     * set actions, and AFTER passes go back to the ad handler.
     */
    internal val afterFullAdsObserver = SimpleEventBus<ActionValues>()
    /**
     * Bus behind processOptionAction; its one observer is the permission step built by
     * permissionAction.
     */
    private val permissionObserver = SimpleEventBus<ActionValues>()

    /**
     * Created on first use by the ad decision, which queries it on every event.
     */
    internal val adsTimeProvider: AdsTimeProvider by lazy { createAdsTimeProvider() }
    internal val adsPatternShowProvider: AdsPatternShowProvider by lazy { createAdsPatternShowProvider() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WPNotification.requestToken()

        // Loads the exit suggestions two seconds after start so they can be ready before a back
        // press; onBackPressed reloads them as well.
        Handler().postDelayed({
            tryLoadExitMessage()
        }, 2000)

        // Counts entries to this screen in the app-wide counter.
        appComponent.enterCounter.raiseCounter()

        // The category panel starts hidden; showCategoriesView makes it visible again before
        // sliding it in.
        findViewById<ConstraintLayout>(R.id.categoryContainer).visibility =
            View.INVISIBLE
    }

    /**
     * Maps an option to its statistic: DOWNLOAD and SHARE each have their own, the three set
     * options share StatisticSet, and any other option, such as JUST_SHOW_WALLPAPER, sends
     * nothing. The ad handler calls this for AFTER passes only.
     */
    internal fun trySendStatistics(values: ActionValues) {
        val param: StaticticParam? = when (values.option) {
            WallpaperOption.DOWNLOAD -> StatisticDownload(
                values.wallpaperId.toString()
            )
            WallpaperOption.SHARE -> StatisticShare(values.wallpaperId.toString())
            WallpaperOption.SET_WALLPAPER,
            WallpaperOption.SET_BY_SYSTEM_INTENT,
            WallpaperOption.SET_ON_LOCKSCREEN -> StatisticSet(values.wallpaperId.toString())
            else -> null
        }
        param?.let {
            StatisticDefinition.sendStatistics(it)
        }
    }

    /**
     * Runs when a DOWNLOAD value comes back from the ad handler in a state other than BEFORE.
     * Shows a short snackbar whose action opens the gallery and, if the value has a file, hands
     * that file to SingleMediaScanner.
     */
    internal fun afterWallpaperDownloaded(value: ActionValues) {
        try {
            val view = findViewById<View>(
                com.okapps.wallpapers.R.id.right_labels
            )
            // If the anchor view is not in the layout, neither the snackbar nor the media scan
            // happens.
            if (view != null) {
                val snackbar = Snackbar.make(
                    view,
                    getString(R.string.after_download_snackbar_message),
                    Snackbar.LENGTH_SHORT
                )
                snackbar.setAction(
                    getString(R.string.after_download_snackbar_action)
                ) {
                    val context = view.context
                    OpenGalleryActivity(context).execute(null)
                }
                snackbar.show()

                value.file?.let {
                    DownloadAction.SingleMediaScanner(this, it)
                }
            }
        } catch (e: Exception) {
            // Failures are reported to App Center Crashes and not rethrown, so the caller on the
            // bus goes on.
            Crashes.trackError(e)
        }
    }

    /**
     * Reruns the category and server config load once the network is back; lazyLoad gets its real
     * action in setupInitializer.
     */
    override fun onNetworkConnect() {
        super.onNetworkConnect()
        lazyLoad.execute(null)
    }

    /**
     * The fullscreen-ad handler used on both buses. ShowFullscreenAdAction gets three lambdas:
     * whether an ad may be shown for a value, what to do once the ad step is over, and how long to
     * wait for an ad to load for an option.
     */
    private val showFullscreenAdsAction: EventObserver<ActionValues> by lazy {
        ShowFullscreenAdAction(
            this,
            R.string.ads_full_id,
            { values ->
                val shouldBeShown = when (values.option) {
                    WallpaperOption.DOWNLOAD -> values.adState.shoudBeShown(
                        server.ads.fullAdOnDownload
                    )
                    WallpaperOption.SHARE -> values.adState.shoudBeShown(
                        server.ads.fullAdOnShare
                    )
                    WallpaperOption.SET_WALLPAPER,
                    WallpaperOption.SET_BY_SYSTEM_INTENT,
                    WallpaperOption.SET_ON_LOCKSCREEN ->
                        values.adState.shoudBeShown(
                            server.ads.fullAdOnSet
                        )
                    WallpaperOption.JUST_SHOW_WALLPAPER -> values.adState.shoudBeShown(AdAvailableOption.BOTH)
                    else -> values.adState.shoudBeShown(AdAvailableOption.OFF)
                }
                // Logs a separator, then the option, the adState value and the verdict for each
                // decision.
                logger.logEvent("-------------")
                logger.logEvent("Akcja: ${values.option} ${values.adState.value} ${if (shouldBeShown) "można pokazać" else "nie można pokazać"}")
                // Both providers are queried on every event, even when shouldBeShown is already
                // false, because they are evaluated before the && below.
                val shownByTime =
                    adsTimeProvider.shouldBeShown()
                val shownByPattern =
                    adsPatternShowProvider.shouldBeShown()

                // An ad needs all three checks to be true. For example, a DOWNLOAD whose
                // fullAdOnDownload switch allows it still gets no ad if adsTimeProvider returns
                // false.
                shouldBeShown && shownByTime && shownByPattern
            },
            { values ->
                val before =
                    findViewById<LinearLayout>(R.id.ads_before)
                // The loading overlay shown by the timeout lambda is hidden once the ad step ends.
                before.hide()

                // Only the AFTER pass sends statistics.
                if (values.adState == AdAvailableOption.AFTER) {
                    trySendStatistics(values)
                }

                // A BEFORE pass goes on to afterFullAdsObserver, where the matchers hand it to the
                // action for its option. Any other pass ends here, except a DOWNLOAD, which shows
                // the snackbar.
                if (values.adState == AdAvailableOption.BEFORE) {
                    afterFullAdsObserver.propagate(values)
                } else if (values.option == WallpaperOption.DOWNLOAD) {
                    afterWallpaperDownloaded(values)
                }
            },
            { option ->
                val timeout = when (option) {
                    // The load timeout in ms comes from the list setting for JUST_SHOW_WALLPAPER
                    // and from the set setting for every other option.
                    WallpaperOption.JUST_SHOW_WALLPAPER -> server.ads.reklamaFullListaLoadingMs.toLong()
                    else -> server.ads.reklamaFullUstawLoadingMs.toLong()
                }
                // With a positive timeout the overlay is shown and hidden again 1.5 s after the
                // timeout: a 3000 ms timeout hides it at 4500 ms, even if the ad handler already
                // hid it. Zero or less leaves the overlay alone.
                if (timeout > 0) {
                    val before =
                        findViewById<LinearLayout>(R.id.ads_before)
                    before.show()

                    Handler().postDelayed({
                        val before =
                            findViewById<LinearLayout>(
                                R.id.ads_before
                            )
                        before.hide()
                    }, timeout + 1500)
                }

                // The timeout is the lambda's result, handed back to ShowFullscreenAdAction.
                timeout
            }
            ,
            logger
        ).asObserver()
    }

    /**
     * Deferred start of the category and server config load. setupInitializer sets its real
     * action, and onNetworkConnect and tryAgain run it.
     */
    val lazyLoad = LazyAction<Void>()

    override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
        val progressView: View = findViewById(R.id.progressView)
        val preloaderView: View = findViewById(R.id.preloader)

        val progressAction = LoaderAction(progressView, preloaderView)
        // The ad handler takes every value on the entry bus and only the AFTER values on
        // afterFullAdsObserver.
        getWallpaperOptionObserver.register(
            wallpaperOptionMatcher(),
            showFullscreenAdsAction
        )
        afterFullAdsObserver.register(
            afterFullAdsMatcher(),
            showFullscreenAdsAction
        )

        // Ends a set operation: hides the progress view and tells the PREVIEW fragment, if
        // present, which option finished.
        val showWallpaperAction = object : ParametrizedAction<WallpaperOption> {
            override fun execute(option: WallpaperOption) {
                progressAction.execute(false)
                val fragment = supportFragmentManager.findFragmentByTag("PREVIEW") as? WallpapersPreviewFragment
                fragment?.notifyOperationFinished(option)
            }
        }

        // Registers the download, share and both set actions on afterFullAdsObserver, each behind
        // its own matcher.
        registerDownloadAction(progressAction)
        registerShareAction()
        registerSetWallpaperAction(showWallpaperAction, progressAction)
        registerSetWallpaperBySystem(showWallpaperAction)

        // processOptionAction feeds permissionObserver, so this step comes first for every option.
        val action = permissionAction()
        permissionObserver.register(action.asObserver())

        val showNoNetwork = object : Action {
            override fun execute() {
                showNoInternetMessage()
            }

        }

        // Same action as showCategories(): slides the panel in.
        val showCategoriesAction = showCategoriesView().withStatic(true)

        // Adds the category list fragment and the button that opens the panel.
        init.addChildFragment(supportFragmentManager, { CategoryListFragment() }, "CATEGORY_LIST_VIEW_FRAGMENT")
        init.addOnClick(showCategoriesAction, view(com.okapps.wallpapers.R.id.btnShowCategories))
        val viewPageAdapter = configureViewPageAdapter()
        // Each category change replaces the preview fragment; the observer is kept so that
        // onDestroy can unregister it.
        categoryChangeObserver = categoryChangeObserverFor(viewPageAdapter)
        categoriesProvider.categoryChangeObservers.register(categoryChangeObserver)

        // Loads categories and server config, holding its subscriptions in disposables. It is
        // given onStartAction, showNoNetwork and the progress action.
        val loadCategoriesAndServerConfig: ParametrizedAction<Void> = ServerConfigLoader(
            disposables,
            onStartAction(),
            showNoNetwork,
            progressAction
        )
        // The loader is always handed to lazyLoad, so onNetworkConnect can run it even when it is
        // not run at start-up.
        lazyLoad.setRealAction(loadCategoriesAndServerConfig)

        // The load is queued at start only when there are no categories or no current category.
        // finish clears the current category, so the next start loads again.
        if(categoriesProvider.categories.isEmpty() || categoriesProvider.currentCategory == null) {
            init.addAction(loadCategoriesAndServerConfig.asAction())
        }
        // The view with id notification posts a fixed test notification.
        init.addOnClick(object : Action {
            override fun execute() {
                showNotification(Notification("test", "message", null, null))
            }
        }, view(R.id.notification))
    }


    /**
     * Assigned in setupInitializer and unregistered in onDestroy.
     */
    private lateinit var categoryChangeObserver: EventObserver<List<String>>

    /**
     * The category list is ignored: any change puts a new WallpapersPreviewFragment tagged PREVIEW
     * in the container. commitAllowingStateLoss lets the swap go through even after state is
     * saved.
     */
    private fun configureViewPageAdapter(): ParametrizedAction<List<String>> {
        return object : ParametrizedAction<List<String>> {
            override fun execute(value: List<String>?) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.container,
                        WallpapersPreviewFragment(),
                        "PREVIEW"
                    ).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Exit suggestions from the last AppAdManager load; null before it returns or after it fails.
     * Passed to the suggestion dialog.
     */
    private var exitResponse: List<AppAdResponse>? = null

    override fun showCategories(): Action {
        return showCategoriesView().withStatic(true)
    }

    override fun hideCategories(): Action {
        return showCategoriesView().withStatic(false)
    }

    /**
     * Slides the category panel in or out over 300 ms and fades the open button the opposite way.
     * menuObserver is told on every call, animated or not.
     */
    fun showCategoriesView(): ParametrizedAction<Boolean> {
        return object : ParametrizedAction<Boolean> {
            override fun execute(show: Boolean) {
                appComponent.menuObserver.propagate(show)

                val categoryView =
                    findViewById<ConstraintLayout>(
                        R.id.categoryContainer
                    )

                // Animates only from a resting position: showing needs the panel fully off to the
                // left, and hiding needs it at 0. With a width of 400, show runs only at -400, and
                // a call in mid-slide changes nothing but menuObserver.
                if (show && categoryView.translationX == -1 * categoryView.width.toFloat() ||
                    !show && categoryView.translationX == 0f
                ) {
                    val positionAnimator = if (show) {
                        val showButton =
                            findViewById<ImageView>(
                                R.id.btnShowCategories
                            )

                        showButton.animate().alpha(0f).setDuration(300).start()
                        // The panel is made visible before it slides in, which undoes the
                        // INVISIBLE set in onCreate; hiding only moves it off screen.
                        categoryView.show()
                        ObjectAnimator.ofFloat(
                            categoryView,
                            View.TRANSLATION_X,
                            -1 * categoryView.width.toFloat(),
                            0f
                        )
                    } else {
                        val showButton =
                            findViewById<ImageView>(
                                R.id.btnShowCategories
                            )

                        showButton.animate().alpha(1f).setDuration(300).start()
                        ObjectAnimator.ofFloat(
                            categoryView,
                            View.TRANSLATION_X,
                            0f,
                            -1 * categoryView.width.toFloat()
                        )
                    }

                    positionAnimator.duration = 300
                    positionAnimator.start()
                }
            }

        }
    }



    /**
     * DownloadAction is given afterFullAdsObserver and the progress action, and runs for BEFORE
     * values that have no file yet, as downloadMatcher allows.
     */
    private fun registerDownloadAction(progressAction: ParametrizedAction<Boolean>) {
        val action = DownloadAction(this, afterFullAdsObserver, progressAction)
        afterFullAdsObserver.register(downloadMatcher, action.asObserver())
    }

    /**
     * Shares the wallpaper file, then shows the AFTER ad. The BEFORE values are kept in a restored
     * holder under SHARE_OPTION so that the result callback can build the AFTER copy.
     */
    private fun registerShareAction() {
        val afterShareAction = createRestoredValueHolder<ActionValues>("SHARE_OPTION", null)

        val logicHelper = helper as LogicHelper
        // The share text carries the wallpaper id in place of the "[ID_TAPETY]" placeholder
        val shareCaller = { values: ActionValues ->
            ShareWallpaperAction(
                values.file,
                (getString(R.string.app_name) + " " + appComponent.serverConfig.infoShare)
                    .replace("[ID_TAPETY]", values.wallpaperId.toString())
            )
        }
        // The share runs through the helper's action provider under its own action code, so its
        // outcome arrives in onResult.
        val nextActionCode = logicHelper.namedProvider
            .getNextActionCode(ShareWallpaperAction::class)

        val shareAction =
            ActionCallerCreatorImpl(logicHelper.actionProvider, shareCaller, nextActionCode)
                .onResult(object : ParametrizedAction<ShareStates> {
                override fun execute(value: ShareStates?) {
                    // Any outcome but Error goes straight to the ad handler as an AFTER copy of
                    // the stored values. That copy reads the holder, so the holder must be filled
                    // before the share starts, which the set().and(...) below does.
                    if (value != ShareStates.Error)
                        showFullscreenAdsAction.onEvent(
                            afterShareAction.value!!.copy(adState = AdAvailableOption.AFTER)
                        )
                }
            })

        // Only a BEFORE SHARE whose file exists on disk is shared.
        val shareEventMatcher = Matcher<ActionValues> { values ->
            values.option == WallpaperOption.SHARE &&
                values.file != null &&
                values.file!!.exists() &&
                values.adState == AdAvailableOption.BEFORE
        }
        afterFullAdsObserver.register(
            shareEventMatcher,
            afterShareAction.set().and(shareAction).asObserver()
        )
    }


    /**
     * Sets the wallpaper through SetWallpaperAction with the value's file, keeping the values
     * under ACTION_VALUE. Both callbacks of SetWallpaperAction run afterSetAction, which sends an
     * AFTER copy to the entry bus and then ends the operation with the option.
     */
    private fun registerSetWallpaperBySystem(resultAction: ParametrizedAction<WallpaperOption>) {
        val changeWallpaperSource = createRestoredValueHolder<ActionValues>(
            "ACTION_VALUE",
            null
        )
        val afterSetAction = object : Action {
            override fun execute() {
                // With no stored values nothing is sent and the operation is not ended.
                if(changeWallpaperSource.value != null) {
                    getWallpaperOptionObserver.propagate(changeWallpaperSource.value?.copy(adState = AdAvailableOption.AFTER))
                    changeWallpaperSource.value?.option?.let { resultAction.execute(it) }
                }
            }

        }
        val setWallpaperAction =
            SetWallpaperAction(
                this, helper.activityResultManager,
                afterSetAction,
                afterSetAction)


        // The values are stored before SetWallpaperAction runs with the file; the matcher has
        // already checked that the file is not null.
        afterFullAdsObserver.register(
            setWallpaperBySystemMatcher(),
            changeWallpaperSource.set().and(
                setWallpaperAction.map { it.file!! }).asObserver()
        )
    }


    /**
     * Runs SetAsCutAction with the progress action. Its result goes onto the entry bus, and then
     * its option ends the operation through action.
     */
    private fun registerSetWallpaperAction(
        action: ParametrizedAction<WallpaperOption>,
        progressAction: ParametrizedAction<Boolean>
    ) {
        val regObserver = object : ParametrizedAction<ActionValues> {
            override fun execute(value: ActionValues?) {
                getWallpaperOptionObserver.propagate(value)
            }
        }
        val setWallpaperAction = SetAsCutAction(
            this, progressAction,
            regObserver.and(
                action.map { it.option }
            )
        )
        afterFullAdsObserver.register(
            setWallpaperActionMatcher(),
            setWallpaperAction.asObserver()
        )
    }


    /**
     * Builds the permission step that every option request passes through.
     */
    private fun permissionAction(): ParametrizedAction<ActionValues> {
        val restored = createRestoredValueHolder<ActionValues>(
            "ACTION_VALUE",
            null
        )

        val logicHelper = helper as LogicHelper
        // Options other than the two set options ask for WRITE_EXTERNAL_STORAGE. The values are
        // stored first so that the result callback can send them on.
        val permissionCaller = { _: ActionValues ->
            PermissionActionCaller(
                listOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            )
        }
        val nextActionCode = logicHelper.namedProvider
            .getNextActionCode(PermissionActionCaller::class)

        val permissionForWallpaperAction =
            ActionCallerCreatorImpl(logicHelper.actionProvider, permissionCaller, nextActionCode)
                .onResult(object : ParametrizedAction<Boolean> {
                    // The stored values go on to the entry bus whatever the Boolean result is,
                    // granted or not.
                    override fun execute(value: Boolean?) {
                        getWallpaperOptionObserver.propagate(restored.value)
                    }
                }).let {
                    restored.set().and(it)
                }

        return object : ParametrizedAction<ActionValues> {
            override fun execute(value: ActionValues) {
                // Setting the wallpaper or the lock screen goes on without the storage permission request
                if (value.option == WallpaperOption.SET_ON_LOCKSCREEN || value.option == WallpaperOption.SET_WALLPAPER) {
                    getWallpaperOptionObserver.propagate(value)
                } else {
                    permissionForWallpaperAction.execute(value)
                }
            }
        }
    }

    /**
     * Both providers come from the app component.
     */
    private fun createAdsTimeProvider(): AdsTimeProvider = appComponent.adsTimeProvider

    private fun createAdsPatternShowProvider(): AdsPatternShowProvider = appComponent.adsPatternProvider

    /**
     * Wraps the action so it can be registered on categoryChangeObservers.
     */
    private fun categoryChangeObserverFor(action: ParametrizedAction<List<String>>): EventObserver<List<String>> =
        action.asObserver()

    /**
     * Every value reaches the ad handler on getWallpaperOptionObserver: the BEFORE pass of each
     * option, and the AFTER pass of the set options.
     */
    private fun wallpaperOptionMatcher() = Matcher<ActionValues> { true }

    /**
     * On afterFullAdsObserver the ad handler takes the AFTER pass only.
     */
    private fun afterFullAdsMatcher() = Matcher<ActionValues> { values ->
        values.adState == AdAvailableOption.AFTER
    }

    /**
     * A BEFORE pass that still needs its file. JUST_SHOW_WALLPAPER needs none, and DownloadAction
     * would hand it straight back.
     */
    private val downloadMatcher = Matcher<ActionValues> { values ->
        values.adState == AdAvailableOption.BEFORE && values.file == null &&
            values.option != WallpaperOption.JUST_SHOW_WALLPAPER
    }

    /**
     * A BEFORE pass of SET_WALLPAPER or SET_ON_LOCKSCREEN whose file is present goes to
     * SetAsCutAction.
     */
    private fun setWallpaperActionMatcher() = Matcher<ActionValues> { values ->
        (values.option == WallpaperOption.SET_WALLPAPER || values.option == WallpaperOption.SET_ON_LOCKSCREEN) &&
            values.file != null && values.adState == AdAvailableOption.BEFORE
    }

    /**
     * A BEFORE pass of SET_BY_SYSTEM_INTENT whose file is present goes to the system set action.
     */
    private fun setWallpaperBySystemMatcher() = Matcher<ActionValues> { values ->
        values.option == WallpaperOption.SET_BY_SYSTEM_INTENT && values.file != null &&
            values.adState == AdAvailableOption.BEFORE
    }

    /**
     * Runs once the config has loaded. A category that is already current, as on a reload after
     * being offline, is selected again, which brings the preview back.
     */
    private fun onStartAction(): Action = Action {
        categoriesProvider.currentCategory?.let { categoriesProvider.changeCurrentCategory(it.id) }
    }

    /**
     * The offline screen takes the preview's place in the container.
     */
    fun showNoInternetFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, NoInternetFragment(), "NO_INTERNET")
            .commitAllowingStateLoss()
    }

    /**
     * Removes the offline screen if present and runs the load again.
     */
    override fun tryAgain() {
        supportFragmentManager.findFragmentByTag("NO_INTERNET")?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        lazyLoad.execute(null)
    }

    override fun getActivityLayout(): Int {
        return R.layout.activity_wallpeper_preview
    }

    /**
     * Fragments send their option requests through this, and the requests enter
     * permissionObserver.
     */
    override fun processOptionAction(): ParametrizedAction<ActionValues> {
        return permissionObserver.asAction()
    }

    /**
     * While the exit counter is 1 or less, back shows the rate dialog; after that it shows the
     * suggestion dialog with whatever exitResponse holds. The counter rises after either, and the
     * suggestions are reloaded for the next press.
     */
    override fun onBackPressed() {
        val counter = appComponent.exitCounter
        if (counter.counter <= 1) {
            ShowExitWithRate(this).showExitWithRate()
        } else {
            ShowExitWithSuggestion(this).showExitWithSuggestion(exitResponse)
        }
        counter.raiseCounter()
        tryLoadExitMessage()
    }

    /**
     * Success stores the list; failure clears it.
     */
    private fun tryLoadExitMessage() {
        AppAdManager(
            object : ParametrizedAction<List<AppAdResponse>> {
                override fun execute(value: List<AppAdResponse>?) {
                    exitResponse = value
                }
            }, object : Action {
                override fun execute() {
                    exitResponse = null
                }
            }).getAppAd()
    }

    /**
     * Clearing the current category makes the next start load categories and config again.
     */
    override fun finish() {
        categoriesProvider.clearCurrent()
        super.finish()
    }

    /**
     * Posts a local notification that opens the default start intent when tapped. A given file is
     * decoded as an ARGB_8888 bitmap and shown with BigPictureStyle. A missing or empty title
     * falls back to the app name, and an empty message sets no text.
     */
    fun showNotification(notification: Notification) {
        val title = notification.title
        val message = notification.message
        val file: File? = notification.file
        Log.d(
            ContentValues.TAG, "File: $file, title:$title, message:$message"
        )
        val image =
            if (file != null) {
                val options =
                    BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                BitmapFactory.decodeFile(file.absolutePath, options)
            } else {
                null
            }
        val manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder =
            android.app.Notification.Builder(
                this
            )
        val intent =
            WPNotification.getDefaultStartIntent(
                this
            )
                .invoke()
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras
        // each time.
        builder.setContentIntent(
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        builder.setSmallIcon(R.mipmap.ic_launcher)
        if (message != null && !message.isEmpty()) {
            builder.setContentText(message)
        }
        builder.setContentTitle(
            if (title != null && !title.isEmpty()) {
                title
            } else {
                getString(R.string.app_name)
            }
        )
        builder.setAutoCancel(true)
        // Default sound, vibration and lights.
        builder.setDefaults(android.app.Notification.DEFAULT_ALL)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && image != null) {
            builder.setStyle(
                android.app.Notification.BigPictureStyle().bigPicture(
                    image
                )
            )
        }
        // On Android O and later the notification is posted on this channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("WALLPAPER_CHANEL_!")
        }
        val notification: android.app.Notification =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder.build()
            } else {
                builder.getNotification()
            }
        // The fixed id 1232 makes each new notification replace the previous one.
        manager.notify(1232, notification)
    }


    /**
     * Unregistering stops category changes from replacing fragments in a destroyed activity;
     * clearing the disposables ends any running load.
     */
    override fun onDestroy() {
        super.onDestroy()
        categoriesProvider.categoryChangeObservers.unregister(categoryChangeObserver)
        disposables.clear()
    }

}

/**
 * Loads the URI into the Fresco view.
 */
fun SimpleDraweeView.fill(url: Uri) {
    this.setImageURI(url)
}

/**
 * Fills the text view found by resId with the extractor's text.
 */
fun <P> text(resId: Int, extractor: (P) -> CharSequence): ViewFillerCreator<P, View> {
    return ViewFillersWrapper.text(resId, { extractor(it) })
}

/**
 * Shows or hides the view found by resId according to the extractor's Boolean, through a
 * VisibilityFiller.
 */
fun <P> visible(resId: Int, extractor: (P) -> Boolean): ViewFillerCreator<P, View> {
    return ViewFillerCreatorWrapper(resId, object : ViewFillerCreator<P, View> {
        override fun createViewFiller(view: View): ViewFiller<P> {
            return VisibilityFiller<P>(view, Matcher(extractor))
        }
    })
}

/**
 * Sets center-crop and loads the extracted URI; a null URI leaves the current image in place.
 */
fun <P> image(resId: Int, extractor: (P) -> Uri?): ViewFillerCreator<P, View> {
    return ViewFillerCreatorWrapper(resId, object : ViewFillerCreator<P, SimpleDraweeView> {
        override fun createViewFiller(image: SimpleDraweeView): ViewFiller<P> {
            return object : ViewFiller<P> {
                override fun fillValue(o: P) {
                    image.scaleType = ImageView.ScaleType.CENTER_CROP
                    extractor(o)?.let { image.fill(it) }
                }
            }
        }

    })
}

/**
 * Sets a click listener that runs clickAction with the value of the latest fill; each fill
 * replaces the previous listener.
 */
fun <P> click(resId: Int, clickAction: ParametrizedAction<P>): ViewFillerCreator<P, View> {
    return ViewFillerCreatorWrapper(resId, object : ViewFillerCreator<P, View> {
        override fun createViewFiller(view: View): ViewFiller<P> {
            return object : ViewFiller<P> {
                override fun fillValue(o: P) {
                    view.setOnClickListener { clickAction.execute(o) }
                }
            }
        }
    })
}

/**
 * Binds the action to a value supplier, which runs at each execute rather than when the Action is
 * made.
 */
fun <T> ParametrizedAction<T>.with(extractor: () -> T): Action {
    return object : Action {
        override fun execute() {
            this@with.execute(extractor())
        }
    }
}

/**
 * Reads a color through Resources.getColor without a theme.
 */
fun Context.getResColor(colorId: Int) = resources.getColor(colorId)
