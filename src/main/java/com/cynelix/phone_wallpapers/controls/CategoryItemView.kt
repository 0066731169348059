/*
 * A clickable card that shows one category's title and icon, highlighted when that category is the
 * current one in the app's categories provider. Construction inflates the layout and sets margins,
 * but clicks do nothing until setCategory stores a card. A click asks the provider to switch only
 * when the card is not already current.
 */
package com.cynelix.phone_wallpapers.controls

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cynelix.core.dagger.CategoryCard
import com.cynelix.core.dagger.getAppComponent
import com.cynelix.core.models.CategoryItem
import com.cynelix.phone_wallpapers.R
import com.cynelix.phone_wallpapers.getResColor

class CategoryItemView(context: Context) : LinearLayout(context) {

    /**
     * Stays null until setCategory runs, so the click handler's apply block is skipped before
     * binding.
     */
    private var category: CategoryCard? = null

    private fun getCurrentCategory() : CategoryItem? {
        return getAppComponent().categoriesProvider.currentCategory
    }

    init {

        inflate(context, R.layout.category_view, this)
        setOnClickListener {
            category?.apply {
                val currentCategory = getCurrentCategory()


                // A null current category also differs from the card's id, so the first selection
                // still sends a change request.
                if (currentCategory?.id != id)
                    getAppComponent().categoriesProvider.requestCategoryChange(id)
            }

        }
        val p = LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT)
        // setMargins takes raw pixels, so the gap is 8 px on every side whatever the screen
        // density.
        p.setMargins(8, 8, 8, 8)
        layoutParams = p
    }

    fun setCategory(category : CategoryCard) {
        this.category = category

        val title = findViewById<TextView>(R.id.categoryTitle)
        title?.text = category.name
        val img = findViewById<ImageView>(R.id.categoryImg)
        img?.setImageResource(category.drawableId)

        // The highlight is chosen only when binding; the view does not restyle itself later unless
        // setCategory is called again.
        val currentCategory = getCurrentCategory()
        if (currentCategory?.id == category.id) {
            setBackgroundResource(R.drawable.category_backgound_selected)
            img.setColorFilter(context.getResColor(R.color.categoryIconLight))
            title.setTextColor(context.getResColor(R.color.categoryIconLight))
        } else {
            setBackgroundResource(R.drawable.category_backgound)
            img.setColorFilter(context.getResColor(R.color.categoryIconDark))
            title.setTextColor(context.getResColor(R.color.categoryIconDark))
        }

    }
}
