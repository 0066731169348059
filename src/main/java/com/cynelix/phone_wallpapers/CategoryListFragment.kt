/*
 * Drives the category side menu of the hosting activity, finding every view through the activity
 * rather than through a layout of its own. It wires the list-mode buttons, the search field and
 * the row clicks, and it listens to category events from the shared categories provider. A change
 * request first stores the requested id and then may remove the "PREVIEW" fragment and load the
 * category content. On success it switches the provider's current category, refreshes the rows and
 * hides the menu. When a category list arrives, CategoryListPopulator builds the list, and
 * category "0" is requested if nothing is selected yet.
 */
package com.cynelix.phone_wallpapers

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.cynelix.core.dagger.CategoriesProvider
import com.cynelix.core.dagger.getAppComponent
import com.cynelix.core.getNavigationBarHeight
import com.cynelix.core.models.CategoryItem
import com.cynelix.core.models.ListMode
import com.cynelix.phone_wallpapers.interfaces.CategoriesVisibilityProvider
import com.wppiotrek.android.fragments.BaseInitializerFragmentWithoutView
import com.wppiotrek.android.logic.eventbus.AutoSimpleEventBus
import com.wppiotrek.android.logic.initializers.InitializerManger
import com.wppiotrek.android.logic.viewfillers.ViewFillerCreatorWrapper
import com.wppiotrek.android.operators.fillers.ViewFillerCreator
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.LazyAction
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.actions.and
import com.wppiotrek.operators.actions.asAction
import com.wppiotrek.operators.actions.asObserver
import com.wppiotrek.operators.actions.asParametrized
import com.wppiotrek.operators.actions.ifNotNull
import com.wppiotrek.operators.actions.setIfNotNull
import com.wppiotrek.operators.actions.withStatic
import com.wppiotrek.operators.fillers.ViewProvider
import com.wppiotrek.operators.modernEventBus.EventObserver

class CategoryListFragment : BaseInitializerFragmentWithoutView(), EventObserver<Unit> {
    override fun getParentViewId(): Int = 0

    /**
     * Also read by CategoryListPopulator and SelectedCategoryFiller through this fragment.
     */
    internal val categoriesProvider: CategoriesProvider = getAppComponent().categoriesProvider
    /**
     * Built on first use and run after each fill, list-mode change and successful category change.
     */
    internal val setupListMode: Action by lazy { createSetupListMode(this) }
    /**
     * Starts empty and gets its real action in setupInitializer, which opens the no-internet
     * fragment only when the host is a WallpaperPreviewActivity.
     */
    private val showNoInternetDialog = LazyAction<Void>()
    private val fillCategoryAction: ParametrizedAction<List<CategoryItem>> by lazy { CategoryListPopulator(this) }
    /**
     * Internet events arrive only while the fragment is resumed, and they are ignored here.
     */
    override fun onEvent(value: Unit) {

    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed; onPause undoes this.
        getAppComponent().internetListener.register(this)
    }

    override fun onPause() {
        super.onPause()
        getAppComponent().internetListener.unregister(this)
    }

    override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
        // Sizes the nb_1 spacer to the navigation bar height and keeps its width, here for each new
        // activity, since the retained instance skips onCreate. Nothing happens while the view is absent.
        getView<View>(R.id.nb_1)?.run {
            layoutParams = LinearLayout.LayoutParams(layoutParams.width,
                    requireContext().getNavigationBarHeight())
        }
        showNoInternetDialog.setRealAction { (lifecycleActivity as? WallpaperPreviewActivity)?.showNoInternetFragment() }
        // Holds the most recently requested category id under the NEXT_CATEGORY_ID key.
        val nextCategoryId = createRestoredValueHolder<String?>("NEXT_CATEGORY_ID", null)
        val setNextCategoryId = setIfNotNull(nextCategoryId)
        val hideMenuAction = getParent(CategoriesVisibilityProvider::class.java).hideCategories()
        // Each request stores a non-null id in nextCategoryId first and then runs the
        // change-category action with the same id.
        val serveChangeRequest = asObserver(setNextCategoryId.and(getChangeCategoryAction(hideMenuAction)))
        val changeToNextCategory = ifNotNull(asAction(serveChangeRequest)).with { nextCategoryId.value }
        init.addOnClick(hideMenuAction, ViewProvider<View> { getView(R.id.btnMenuClose) })
        // The provider's mode changes first, so setupListMode runs after the new mode is set, and
        // then the menu closes.
        val serveListModeChangeRequest = ParametrizedAction<ListMode> { listMode ->
            categoriesProvider.changeListMode(listMode)
            setupListMode.execute()
            hideMenuAction.execute()
        }
        init.addOnClick(serveListModeChangeRequest withStatic ListMode.New, ViewProvider<View> { getView(R.id.listModeNew) })
        init.addOnClick(serveListModeChangeRequest withStatic ListMode.Top, ViewProvider<View> { getView(R.id.listModeTop) })
        init.addOnClick(serveListModeChangeRequest withStatic ListMode.Favourites, ViewProvider<View> { getView(R.id.listModeFavourites) })

        // Once the categories are filled, request category "0" when none is selected yet
        val setDefaultCategory = asObserver(fillCategoryAction.and(ParametrizedAction<List<CategoryItem>> { categories ->
            if (categoriesProvider.currentCategory == null) {
                // If no category has id "0", nothing is requested and no row is selected.
                categories.find { it.id == "0" }?.id?.let { serveChangeRequest.onEvent(it) }
            }
        }))
        // Every list set on the provider is filled and may trigger the default selection, and
        // every row click reaches serveChangeRequest through the change-request observer.
        safeLifecycleBus.register(AutoSimpleEventBus(categoriesProvider.categorySetObservers, setDefaultCategory))
        safeLifecycleBus.register(AutoSimpleEventBus(categoriesProvider.categoryChangeRequestObserver, serveChangeRequest))
        // Fills once at startup from the categories already known; ifNotNull skips this while they
        // are null, and a later list set fills them through setDefaultCategory instead.
        init.addSingleAction(ifNotNull(fillCategoryAction.and(asParametrized(setupListMode))) withStatic categoriesProvider.categories)


        val searchButton = ViewProvider<ImageButton> { getView(R.id.category_search_btn) }

        // Clears the search text only when it is not blank, which lets the same button act as a
        // close button.
        init.addOnClick(object : Action {
            override fun execute() {
                val txt = getView<EditText>(R.id.category_search_text)

                if(txt != null && txt.text.toString().isNotBlank()) {
                    txt.text.clear()
                }

            }
        }, searchButton)


        init.addTextChangedAction(object : ParametrizedAction<String> {
                override fun execute(searchText: String?) {
                    // Text that is not blank shows the close icon, and blank text shows the search
                    // icon again.
                    if(!searchText.isNullOrBlank()) {
                        searchButton.view.setImageResource(R.drawable.ic_zamknij)
                    } else {
                        searchButton.view.setImageResource(R.drawable.ic_szukaj)
                    }

                    // Before the list is populated the adapter is absent, so filtering is skipped.
                    val categoryListAdapter = getView<RecyclerView>(R.id.recyclerViewCategories)?.adapter as? CategoryListAdapter<*>

                    categoryListAdapter?.filter?.filter(searchText)

                }
            }, { getView<EditText>(R.id.category_search_text)})


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its fields when the activity is recreated.
        retainInstance = true
    }

    /**
     * Searches the whole activity hierarchy, so callers use ?. where the id may be missing.
     */
    internal fun <T : View> getView(@IdRes viewId: Int): T = requireActivity().findViewById(viewId)

    private fun getChangeCategoryAction(hideMenu: Action): ParametrizedAction<String> = ParametrizedAction { categoryId ->

        // The open preview is closed unless favourites are being browsed
        if (categoriesProvider.currentListMode != ListMode.Favourites) {
            val supportFragmentManager: FragmentManager? = lifecycleActivity?.supportFragmentManager

            supportFragmentManager?.findFragmentByTag("PREVIEW")?.let {
                // commitNow removes the preview at once, before the new category content starts
                // loading.
                supportFragmentManager.beginTransaction().remove(it).commitNow()
            }
        }

        // The success action changes the provider's current category, and the fallback shows the
        // no-internet dialog.
        LoadCategoryContent(Action {
            categoriesProvider.changeCurrentCategory(categoryId)
            // Views are touched only while the fragment is attached, but the provider's category
            // changes either way.
            if (isAdded) {
                // Rebinding every row lets SelectedCategoryFiller move the highlight to the new
                // category.
                getView<RecyclerView>(R.id.recyclerViewCategories).adapter?.notifyDataSetChanged()
                setupListMode.execute()
                hideMenu.execute()
            }
        }, asAction(showNoInternetDialog)).execute(categoryId)


    }

    /**
     * Applies SelectedCategoryFiller to the child with id resId in each row.
     */
    internal fun setBackground(resId: Int): ViewFillerCreator<CategoryItem, View> =
            ViewFillerCreatorWrapper(resId, ViewFillerCreator<CategoryItem, View> { view -> SelectedCategoryFiller(this, view) })

    /**
     * For id "5" it looks up ic_cat_5; when no such drawable exists the row gets a null image URI.
     */
    internal fun getImageFiller(): ViewFillerCreator<CategoryItem, View> = image(R.id.imgCategory) { it: CategoryItem ->
        val categoryDrawable = it.id.getCategoryResId()
        if (categoryDrawable != 0) {
            ImageRequestBuilder.newBuilderWithResourceId(categoryDrawable).build().sourceUri
        } else {
            null
        }
    }

    // Drawable named "ic_cat_<id>", or 0 when there is none
    private fun String.getCategoryResId(): Int {
        val context = requireContext()
        return context.resources.getIdentifier("ic_cat_$this", "drawable", context.packageName)
    }
}
