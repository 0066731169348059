/*
 * Shows a swipeable pager of wallpaper previews for the current category, with one child fragment
 * per image, filled through the initializer manager once the fragment's view exists, since every
 * step reads `view!!`. When the wallpaper list is filled, a message is shown if the favourites
 * list is empty. Each page selection closes the categories panel, may trigger a fullscreen ad,
 * bumps the shared `AdsCounter` and refreshes the previous/next arrows. The arrow buttons step one
 * page at a time. Taps on two hidden views share one counter that opens a log screen or shows a
 * server-info toast.
 */
package com.cynelix.phone_wallpapers

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.cynelix.core.dagger.CategoriesProvider
import com.cynelix.core.dagger.getAppComponent
import com.cynelix.core.models.ListMode
import com.cynelix.phone_wallpapers.interfaces.HideShowArrowInterface
import com.google.android.gms.ads.AdView
import com.wppiotrek.android.fragments.BaseInitializerFragment
import com.wppiotrek.android.hide
import com.wppiotrek.android.logic.impl.ListAdapter
import com.wppiotrek.android.logic.initializers.InitializerManger
import com.wppiotrek.android.show
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.initializers.Initializer
import com.wppiotrek.operators.values.ValueProvider
import com.wppiotrek.wallpaper_support.actions.ActionValues
import com.wppiotrek.wallpaper_support.ads.AdsUtils
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption

class WallpapersPreviewFragment : BaseInitializerFragment(), HideShowArrowInterface {

    /**
     * Shared by the `fakeText` and `fakeBtn` listeners, so taps on both add up: six on one and
     * four on the other reach ten. Whichever handler sees ten acts and resets the counter to zero.
     */
    private var clickCounter = 0
    private val categoriesProvider: CategoriesProvider = getAppComponent().categoriesProvider

    override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
        // The pager gets an empty adapter right away, and the filler below replaces its contents
        // later.
        val wallpapers = ListAdapter<SingleWallpaperFragment>().apply {
            this.fillValue(listOf())
        }
        view!!.findViewById<ViewPager>(R.id.pager).adapter = FragmentStateViewPageAdapter(childFragmentManager, wallpapers)

        // Builds a new list of page fragments on each fill. It also toggles the empty-favourites
        // message: shown only in Favourites mode with no elements, and hidden otherwise.
        init.addFillers(wallpapers, object : ValueProvider<List<SingleWallpaperFragment>> {
            override fun getValue(): List<SingleWallpaperFragment> {
                val wallpaperElements = wallpaperElements
                if (categoriesProvider.currentListMode == ListMode.Favourites) {
                    val noFavoriteMessage = view!!.findViewById<LinearLayout>(R.id.no_favorite_message)
                    if (wallpaperElements.isEmpty()) {
                        noFavoriteMessage.show()
                    } else {
                        noFavoriteMessage.hide()
                    }
                } else {
                    view!!.findViewById<LinearLayout>(R.id.no_favorite_message).hide()
                }
                return wallpaperElements
            }
        })

        init.addAction(object : Action {
            override fun execute() {
                // When preview ads are not ON, the banner is hidden and never loads.
                if (getAppComponent().serverConfig.ads.previewAdState === AdAvailableOption.ON) {
                    view!!.findViewById<AdView>(R.id.adView).loadAd(AdsUtils.createRequest().build())
                } else {
                    view!!.findViewById<AdView>(R.id.adView).hide()
                }
                // A new listener is added each time this action runs.
                view!!.findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    // The fullscreen-ad check reads the counter before it is incremented. With
                    // `fullAdOnPageChanges` 3, the ad fires on selections where the counter reads
                    // 3, 6 and so on. Exceptions from hiding the categories panel are swallowed so
                    // the steps after it still run.
                    override fun onPageSelected(position: Int) {
                        tryCatchFunc { hideCategoriesIfNeeded() }
                        tryShowFullscreenAd()
                        AdsCounter.counter.incrementAndGet()
                        updateArrows()
                    }
                })
            }
        })

        view!!.findViewById<TextView>(R.id.fakeText).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickCounter++
                if (clickCounter == 10) {
                    // Ten taps on the text open the log screen.
                    startActivity(Intent(requireContext(), LogActivity::class.java))
                    clickCounter = 0
                }
            }
        })

        view!!.findViewById<ImageView>(R.id.fakeBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                countServerInfoTaps()
            }
        })

        view!!.findViewById<ImageButton>(R.id.btn_previous).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                changeCurrentPage().execute(-1)
            }
        })


        view!!.findViewById<ImageButton>(R.id.btn_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                changeCurrentPage().execute(1)
            }
        })

        init.add(object : Initializer {
            override fun initialize() {
                updateArrows()
            }
        })
    }

    private fun countServerInfoTaps() {
        clickCounter++
        if (clickCounter == 10) {
            val serverConfig = getAppComponent().serverConfig
            Toast.makeText(requireContext(), StringBuilder().apply {
                append("CurrentServer: " + serverConfig.currentServer.adres)
                appendLine()
                for (stringResultEntry in serverConfig.serverPings) {
                    append(stringResultEntry.key + " - " + stringResultEntry.value.first + " - " + stringResultEntry.value.second + " ms")
                    appendLine()
                }
                append(AdsCounter.toastContent)
                appendLine()
            }, Toast.LENGTH_LONG).show()
            clickCounter = 0
        }
    }

    /**
     * Each read creates new fragment instances. For 3 images the labels are "1/3", "2/3" and
     * "3/3": the first is flagged as first and the last as last. A single image gets both flags,
     * and an empty category yields an empty list.
     */
    private val wallpaperElements: List<SingleWallpaperFragment>
        get() {
            val wallpapers = categoriesProvider.getCurrentCategoryContent()
            val wallpapersSize = wallpapers.size
            return wallpapers.mapIndexed { i: Int, it: String ->
                SingleWallpaperFragment.newInstance(it, "${i + 1}/${wallpapersSize}", i == 0,
                        i == wallpapersSize - 1)
            }
        }

    /**
     * The cast throws if the host is not `WallpaperPreviewActivity`, which is why the page
     * listener wraps this call in `tryCatchFunc`.
     */
    internal fun hideCategoriesIfNeeded() {
        (requireActivity() as WallpaperPreviewActivity).showCategoriesView().execute(false)
    }

    /**
     * Any `Exception` is dropped silently, so callers get no signal that the block failed.
     */
    internal fun tryCatchFunc(func: () -> Unit) {
        try {
            func()
        } catch (e: Exception) {

        }
    }

    internal fun tryShowFullscreenAd() {
        // A value of 0 turns fullscreen ads off and also avoids a modulo by zero. Under a
        // different host activity the `as?` cast makes this a no-op.
        val fullAdOnPageChanges = getAppComponent().serverConfig.ads.fullAdOnPageChanges
        if (fullAdOnPageChanges != 0) {
            if (AdsCounter.counter.get() % fullAdOnPageChanges == 0) {
                (getLifecycleActivity() as? WallpaperPreviewActivity)?.getWallpaperOptionObserver?.propagate(ActionValues(0, WallpaperOption.JUST_SHOW_WALLPAPER, null, AdAvailableOption.BEFORE))
            }
        }
    }

    fun notifyOperationFinished(option: WallpaperOption?) {
        // Forwards the result to the fragment shown on the current page. A missing view, a missing
        // pager or any other exception is silently ignored.
        tryCatchFunc {
            (view!!.findViewById<ViewPager>(R.id.pager)?.adapter as? FragmentStateViewPageAdapter)
                    ?.getItem(view!!.findViewById<ViewPager>(R.id.pager).currentItem).let { it as? SingleWallpaperFragment }?.notifyOperationFinished(option)
        }
    }

    /**
     * `page` counts from 1 and is clamped to the page count. With 5 pages, 8 becomes 5 and shows
     * item 4. Null, 0 or negative values, or an empty adapter, leave the pager unchanged.
     */
    fun changePage(page: Int?) {
        page?.let {
            val wallpapersSize = (view!!.findViewById<ViewPager>(R.id.pager).adapter as? FragmentStateViewPageAdapter)?.count
                    ?: 0
            val page = if (it <= wallpapersSize) it else wallpapersSize
            if (page > 0) {
                view!!.findViewById<ViewPager>(R.id.pager).setCurrentItem(page - 1, false)
            }
        }
    }

    private fun changeCurrentPage(): ParametrizedAction<Int> {
        return object : ParametrizedAction<Int> {
            override fun execute(step: Int) {
                // Moves by `step` from the current item with animation; the ViewPager itself keeps
                // the target within its item range.
                view!!.findViewById<ViewPager>(R.id.pager).setCurrentItem(view!!.findViewById<ViewPager>(R.id.pager).currentItem + step, true)
                updateArrows()
            }
        }
    }

    internal fun updateArrows() {
        // `maxPage` is the last index, and it is 0 when the adapter is not a
        // `FragmentStateViewPageAdapter`. With 3 pages on item 2, previous is shown and next is
        // hidden. With 0 pages `maxPage` is -1, so both arrows are hidden.
        val maxPage: Int = if (view!!.findViewById<ViewPager>(R.id.pager).adapter is FragmentStateViewPageAdapter) ((view!!.findViewById<ViewPager>(R.id.pager).adapter) as FragmentStateViewPageAdapter).count - 1 else 0
        val currentPage: Int = view!!.findViewById<ViewPager>(R.id.pager).currentItem
        if (currentPage < 1) {
            view!!.findViewById<ImageButton>(R.id.btn_previous).hide()
        } else {
            view!!.findViewById<ImageButton>(R.id.btn_previous).show()
        }
        if (currentPage < maxPage) {
            view!!.findViewById<ImageButton>(R.id.btn_next).show()
        } else {
            view!!.findViewById<ImageButton>(R.id.btn_next).hide()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.wallpapers_preview_fragment
    }

    /**
     * Rather than forcing both arrows visible, this recomputes them, so an arrow stays hidden at
     * either end of the list.
     */
    override fun showArrows() {
        updateArrows()
    }

    override fun hideArrows() {
        view!!.findViewById<ImageButton>(R.id.btn_previous).hide()

        view!!.findViewById<ImageButton>(R.id.btn_next).hide()
    }
}
