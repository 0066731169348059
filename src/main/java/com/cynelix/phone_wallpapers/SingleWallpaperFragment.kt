/*
 * Shows one wallpaper full screen. The image is loaded with Fresco from a server URL template, and
 * a floating action menu offers favourite, download, share and set-wallpaper actions, with a row
 * of category chips beside it. The "<id>#<categories>" argument is split once by param, and
 * wallpaperId and categories are derived from it lazily. While the fragment is resumed, it listens
 * to the app's internet listener and rebuilds the image controller on each event. setupInitializer
 * connects the no-internet action, category visibility and download button. onViewCreated loads
 * the image and wires the menu and its buttons. Favourite state lives in the FavouriteWallpaper
 * table and is queried fresh each time.
 */
package com.cynelix.phone_wallpapers

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.activeandroid.query.Select
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.cynelix.core.dagger.CategoryCard
import com.cynelix.core.dagger.getAppComponent
import com.cynelix.core.models.FavouriteWallpaper
import com.cynelix.core.queries.statistics.StatisticDefinition
import com.cynelix.core.queries.statistics.StatisticFavorite
import com.cynelix.phone_wallpapers.controls.CategoryItemView
import com.cynelix.phone_wallpapers.interfaces.HideShowArrowInterface
import com.cynelix.phone_wallpapers.interfaces.OptionActionProvider
import com.google.android.flexbox.FlexboxLayout
import com.wppiotrek.android.fragments.BaseInitializerFragment
import com.wppiotrek.android.fragments.booleanArg
import com.wppiotrek.android.hide
import com.wppiotrek.android.logic.actions.changeVisibilityAction
import com.wppiotrek.android.logic.eventbus.AutoSimpleEventBus
import com.wppiotrek.android.logic.initializers.InitializerManger
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.LazyAction
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.actions.asAction
import com.wppiotrek.operators.actions.asObserver
import com.wppiotrek.operators.actions.map
import com.wppiotrek.operators.fillers.StaticViewProvider
import com.wppiotrek.operators.initializers.Initializer
import com.wppiotrek.operators.modernEventBus.EventObserver
import com.wppiotrek.operators.setups.Setup
import com.wppiotrek.wallpaper_support.actions.ActionValues
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption
import com.wppiotrek.wallpaper_support.helpers.isWallpaperOnLockScreenSupported

class SingleWallpaperFragment : BaseInitializerFragment(), EventObserver<Unit> {

    var isFirst: Boolean by booleanArg(false)
    var isLast: Boolean by booleanArg(false)

    /**
     * This is handed to every Fresco listener built by createController. Its real action is
     * assigned only in setupInitializer, where it is pointed at the host activity's no-internet
     * screen.
     */
    private val showNoInternetAction = LazyAction<Void>()
    private var favourite: FavouriteWallpaper? = null

    // The wallpaper argument has the form "<wallpaperId>#<categories>"
    private val param by lazy {
        // With no argument, the default "1#1" gives id "1" and categories "1". For example,
        // "42#abc" splits into ["42", "abc"]. A string without '#' yields one element, so param[1]
        // in categories would throw.
        val wallpaperString = arguments?.getString(WALLPAPER_ARG_KEY) ?: "1#1"
        wallpaperString.split("#")
    }

    private val wallpaperId by lazy {
        param[0]
    }

    /**
     * The first access calls requireContext(), so this must not be read before the fragment is
     * attached. Each card's icon is resolved through getResId, which gives 0 when no drawable
     * matches.
     */
    private val categories by lazy {
        getAppComponent().categoriesProvider.getCategoriesFor(param[1])
            .map { (id, name) ->
                CategoryCard(id, getResId(id, requireContext()), name)
            }
    }


    /**
     * This is read once, on first use. A later change to the current server does not alter the URL
     * this fragment builds.
     */
    private val imgDuze: String by lazy { getAppComponent().serverConfig.currentServer.imgDuze }


    override fun getLayoutResourceId(): Int = R.layout.single_wallpaper_fragmen

    companion object {
        private const val WALLPAPER_ARG_KEY = "SingleWallpaperFragment.WALLPAPER"
        private const val WALLPAPER_INDEX_ARG_KEY = "SingleWallpaperFragment.WALLPAPER_INDEX"

        /**
         * The index string is shown as-is in the itemIndex label. The wallpaper string must follow
         * the "<id>#<categories>" form that param expects.
         */
        fun newInstance(
            wallpaper: String,
            index: String,
            isFirst: Boolean,
            isLast: Boolean,
        ): SingleWallpaperFragment {
            val fragment = SingleWallpaperFragment()
            val args = Bundle()
            args.putString(WALLPAPER_ARG_KEY, wallpaper)
            args.putString(WALLPAPER_INDEX_ARG_KEY, index)
            fragment.arguments = args
            fragment.isFirst = isFirst
            fragment.isLast = isLast
            return fragment
        }
    }


    /**
     * Matches the Wallpaper column against the string id and returns the first row, or null.
     * Callers query each time instead of using a cached field, so button state follows what is
     * stored.
     */
    private fun getFavourite(): FavouriteWallpaper? {
        return Select().from(FavouriteWallpaper::class.java).where("Wallpaper = ?", wallpaperId)
            .executeSingle<FavouriteWallpaper?>()
    }

    /**
     * If the view is gone, findViewById is never reached and nothing is rebuilt. Otherwise a fresh
     * controller restarts loading of the same URL.
     */
    val onConnectedAction = Action {
        view?.findViewById<SimpleDraweeView>(R.id.imgWallpaper)?.controller = createController()
    }

    /**
     * Each "[ID]" in the imgDuze template becomes wallpaperId, e.g. "img/[ID].jpg" with id "42"
     * gives "img/42.jpg".
     */
    private fun getWallpaperUrl() = imgDuze.replace("[ID]", wallpaperId)


    /**
     * Tap-to-retry lets the user reload after a failure, and the retry image is set in
     * onViewCreated. The listener gets the URL, the preloader view and the lazy no-internet
     * action.
     */
    private fun createController(): AbstractDraweeController<*, *> {
        val url = getWallpaperUrl()
        val controller = Fresco.newDraweeControllerBuilder()
            .setTapToRetryEnabled(true)
            .setUri(url)
            .setControllerListener(
                FrescoControllerListener(
                    url,
                    requireView().findViewById(R.id.preloader),
                    showNoInternetAction.asAction()
                )
            )
            .build()
        return controller
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with onPause, so onEvent reloads the image only while the
        // fragment is resumed.
        getAppComponent().internetListener.register(this)
    }

    override fun onPause() {
        super.onPause()
        getAppComponent().internetListener.unregister(this)
    }

    /**
     * Every event from the internet listener triggers a reload, whatever its payload.
     */
    override fun onEvent(data: Unit) {
        onConnectedAction.execute()
    }


    override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
        // If the host is not a WallpaperPreviewActivity, the safe cast gives null and the action
        // does nothing.
        showNoInternetAction.setRealAction { (lifecycleActivity as? WallpaperPreviewActivity)?.showNoInternetFragment() }
        // The lambda inverts the menu flag: a menu reported as visible gives false for the
        // category row, and a hidden menu gives true.
        val menuVisibilityChanger =
            changeVisibilityAction(
                StaticViewProvider(
                    requireView().findViewById<FlexboxLayout>(R.id.categoryContent)
                ), { isMenuVisible: Boolean -> !isMenuVisible }
            )
        safeLifecycleBus.register(
            AutoSimpleEventBus(
                getAppComponent().menuObserver, menuVisibilityChanger.asObserver()
            )
        )
        // The category chips are built into the categoryContent FlexboxLayout by the Setup from
        // setupCategoriesView.
        init.add(
            setupCategoriesView(categories),
            StaticViewProvider(requireView().findViewById<FlexboxLayout>(R.id.categoryContent))
        )
        init.add(object : Initializer {
            override fun initialize() {
                // The comparison with false hides the download button only on an explicit false. A
                // null value keeps it shown.
                if (getAppComponent().serverConfig.isDownloadAvailable == false) {
                    val button = requireView().findViewById<FloatingActionButton>(R.id.btn_download)
                    button.hide()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val simpleDraweeView =
            requireView().findViewById<SimpleDraweeView>(R.id.imgWallpaper)
        simpleDraweeView.controller = createController()
        simpleDraweeView.hierarchy
            .setRetryImage(R.drawable.ic_retry, ScalingUtils.ScaleType.CENTER_INSIDE)
        // The same right_labels menu gets this setup, then the expand/collapse listener below that
        // toggles the parent's arrows.
        setupActionButtons().setup(requireView().findViewById(R.id.right_labels))
        requireView().findViewById<FloatingActionsMenu>(R.id.right_labels)
            .setOnFloatingActionsMenuUpdateListener(object :
                FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
                override fun onMenuExpanded() {
                    getParent(HideShowArrowInterface::class.java).hideArrows()
                }

                override fun onMenuCollapsed() {
                    getParent(HideShowArrowInterface::class.java).showArrows()
                }

            })
        initButtons()


        // If the index key is missing the label is empty. If arguments is null the text is set to
        // null.
        requireView().findViewById<TextView>(R.id.itemIndex).text =
            arguments?.getString(WALLPAPER_INDEX_ARG_KEY, "")
        requireView().findViewById<TextView>(R.id.itemIndex)
            .setOnClickListener { tryChangeCurrentWallpaper() }
    }

    private fun setupActionButtons() = object : Setup<FloatingActionsMenu> {
        override fun setup(menu: FloatingActionsMenu) {
            // The bottom ad area is hidden for every preview ad state except ON.
            if (getAppComponent().serverConfig.ads.previewAdState != AdAvailableOption.ON) {
                requireView().findViewById<FrameLayout>(R.id.bottomView).hide()
            }
            // The favourite icon is refreshed from storage each time the menu is about to expand.
            menu.beforeExpandAction = Action {
                menu.findViewById<FloatingActionButton>(R.id.btn_favorite).changeFavouriteButtonState()
            }
            if (isWallpaperOnLockScreenSupported().not()) {
                menu.findViewById<View>(R.id.btn_setOnLockScreen).hide()
            }
        }
    }

    /**
     * Alternative marks a stored favourite and default marks one that is not.
     */
    fun FloatingActionButton.changeFavouriteButtonState() {
        if (getFavourite() != null) setAlternative() else setDefault()
    }

    private fun initButtons() {
        val changeFavouriteAction = changeWallpaperFavouriteState()
        // The mapping runs at click time. For example, id "42" with DOWNLOAD becomes
        // ActionValues(42, DOWNLOAD, null, BEFORE). A non-numeric id makes toInt() throw at that
        // click.
        val downloadShareActionValue =
            getParent(OptionActionProvider::class.java).processOptionAction().map { it: WallpaperOption ->
                ActionValues(wallpaperId.toInt(), it, null, AdAvailableOption.BEFORE)
            }
        // The clicked button itself is passed, because the favourite action casts its parameter to
        // FloatingActionButton.
        requireView().findViewById<FloatingActionButton>(R.id.btn_favorite).setOnClickListener {
            changeFavouriteAction.execute(it)
        }



        requireView().findViewById<FloatingActionButton>(R.id.btn_download).setOnClickListener {
            downloadShareActionValue.execute(WallpaperOption.DOWNLOAD)
        }
        requireView().findViewById<FloatingActionButton>(R.id.btn_share).setOnClickListener {
            downloadShareActionValue.execute(WallpaperOption.SHARE)
        }
        requireView().findViewById<FloatingActionButton>(R.id.btn_setOnLockScreen).setOnClickListener {
            downloadShareActionValue.execute(WallpaperOption.SET_ON_LOCKSCREEN)
        }
        requireView().findViewById<FloatingActionButton>(R.id.btn_setWallpaper).setOnClickListener {
            downloadShareActionValue.execute(WallpaperOption.SET_WALLPAPER)
        }
        requireView().findViewById<FloatingActionButton>(R.id.btn_setBySystem).setOnClickListener {
            downloadShareActionValue.execute(WallpaperOption.SET_BY_SYSTEM_INTENT)
        }
    }


    /**
     * Cards whose name is null are skipped, so no empty chip is added for them.
     */
    private fun setupCategoriesView(categories: List<CategoryCard>) =
        object : Setup<FlexboxLayout> {
            override fun setup(categoryContent: FlexboxLayout) {
                categories.forEach { card ->
                    card.name?.let {
                        CategoryItemView(requireContext()).also { ciw ->
                            ciw.setCategory(card)
                            categoryContent.addView(ciw)
                        }
                    }
                }
            }
        }

    private fun getResId(resName: String?, context: Context): Int {
        // For example, "nature" looks up drawable "ic_nature". A null name gives "ic_null".
        // getIdentifier returns 0 when no drawable matches.
        val idString = "ic_" + resName
        return context.resources.getIdentifier(
            idString, "drawable",
            context.packageName
        )
    }


    private fun changeWallpaperFavouriteState() =
        object : ParametrizedAction<View> {
            override fun execute(view: View?) {
                // The stored state is read before toggling, so the statistic reports its negation:
                // true when the favourite is added.
                val wasFavourite = getFavourite() != null
                if (wasFavourite) {
                    // The row is queried again here rather than reusing the result behind
                    // wasFavourite.
                    getFavourite()?.delete()
                    requireView().findViewById<FloatingActionButton>(R.id.btn_favorite)
                        .setDefault()
                } else {
                    // info stores the whole argument string, with the same "1#1" default as param.
                    FavouriteWallpaper().apply {
                        wallpaperId = this@SingleWallpaperFragment.wallpaperId
                        info = arguments?.getString(WALLPAPER_ARG_KEY) ?: "1#1"
                        save()
                    }.run {
                        requireView().findViewById<FloatingActionButton>(R.id.btn_favorite)
                            .setAlternative()
                    }
                }
                // For example, adding wallpaper "42" sends ("42", true) and removing it sends
                // ("42", false).
                StatisticDefinition.sendStatistics(
                    StatisticFavorite(
                        wallpaperId,
                        wasFavourite.not()
                    )
                )
                (view as FloatingActionButton).changeFavouriteButtonState()
            }

        }

    /**
     * After a set operation finishes, the button that started it is switched to its alternative
     * look.
     */
    private fun showHint(btn: FloatingActionButton?) {
        btn?.setAlternative()
    }


    /**
     * Collapses the action menu without animation.
     */
    fun closeAction() {
        requireView().findViewById<FloatingActionsMenu>(R.id.right_labels).collapseImmediately()
    }

    /**
     * Only the three set operations mark a button. A null argument or DOWNLOAD and SHARE change
     * nothing.
     */
    fun notifyOperationFinished(wallpaperOperation: WallpaperOption?) {
        wallpaperOperation?.let {
            when (it) {
                WallpaperOption.SET_WALLPAPER -> showHint(
                    requireView().findViewById(R.id.btn_setWallpaper)
                )

                WallpaperOption.SET_BY_SYSTEM_INTENT -> showHint(
                    requireView().findViewById(R.id.btn_setBySystem)
                )

                WallpaperOption.SET_ON_LOCKSCREEN -> showHint(
                    requireView().findViewById(R.id.btn_setOnLockScreen)
                )

                else -> {}
            }
        }
    }

    private fun tryChangeCurrentWallpaper() {
        // The dialog gets the activity and the parent fragment, which may be null.
        ChangePageDialog(requireActivity(), parentFragment).execute()
    }


}
