/*
 * Retrofit service for category data; with @Url, each GET takes the complete address from its
 * caller instead of a fixed path.
 */
package com.cynelix.core.queries.server

import com.cynelix.core.models.Categories
import com.cynelix.core.models.CategoryContent
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface CategoriesService {
    @GET
    fun getCategories(@Url url: String): Call<Categories>

    @GET
    fun getCategoryContent(@Url url: String): Call<CategoryContent>
}
