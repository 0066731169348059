/*
 * Loads the content of a named category and stores it in the shared categories provider. A cached
 * category skips the network. The name is held in a value holder so the query's result callback
 * knows which category to store the result under.
 */
package com.cynelix.phone_wallpapers

import com.cynelix.core.dagger.getAppComponent
import com.cynelix.core.queries.category_content.CategoryContentDefinition
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.actions.and
import com.wppiotrek.operators.values.ValueHolder
import com.wppiotrek.operators.values.set
import pl.wppiotrek.network.experimental.builder.OperationBuilderImpl

class LoadCategoryContent(private val onLoaded : Action, private val onFailure: Action) : ParametrizedAction<String> {
    private val categoriesProvider = getAppComponent().categoriesProvider
    /**
     * The query callback gets only the result, so the category name is kept here between execute
     * and onResult.
     */
    private val categoryHolder = ValueHolder<String>()

    /**
     * set(categoryHolder) runs first, so the holder has the name before the query's result
     * callback reads it with !!.
     */
    private val action = and(set(categoryHolder),OperationBuilderImpl()
            .forQuery(CategoryContentDefinition.getDefinition())
            .onResult { result ->
                categoriesProvider.setCategoryResult(categoryHolder.value!!, result)
                onLoaded.execute()
            }
            .onFailure { onFailure.execute() }
            .skipProgress()
            .build())

    override fun execute(param: String) {
        // Cache hit: onLoaded runs at once and synchronously; otherwise it runs only after a
        // successful query.
        if (categoriesProvider.getCategoryContent(param) == null) {
            action.execute(param)
        } else {
            onLoaded.execute()
        }
    }
}
