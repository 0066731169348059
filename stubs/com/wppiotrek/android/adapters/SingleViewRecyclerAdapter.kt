// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wppiotrek.android.operators.fillers.ViewFillerCreator
import com.wppiotrek.operators.fillers.ViewFiller

/** One item layout for every row; each row gets its own filler, which is filled with the row's item. */
open class SingleViewRecyclerAdapter<ITEM>(private val itemLayoutId: Int, private val creator: ViewFillerCreator<ITEM, View>) :
    RecyclerView.Adapter<SingleViewRecyclerAdapter.Holder<ITEM>>() {
    private val shownItems = mutableListOf<ITEM>()

    open fun <T : List<ITEM>?> addItems(items: T) {
        if (items != null) shownItems.addAll(items)
        notifyDataSetChanged()
    }

    open fun getItems(): List<ITEM> = shownItems

    fun replaceItems(list: List<ITEM>) {
        shownItems.clear()
        shownItems.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = shownItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<ITEM> {
        val view = LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
        return Holder(view, creator.createViewFiller(view))
    }

    override fun onBindViewHolder(holder: Holder<ITEM>, position: Int) {
        holder.filler.fillValue(shownItems[position])
    }

    class Holder<ITEM>(view: View, val filler: ViewFiller<ITEM>) : RecyclerView.ViewHolder(view)
}
