package com.cynelix.core.models

/**
 * One exit suggestion; Gson reads the fields under these names.
 */
data class AppAdResponse(val mImageURL: String, val mPackageName: String)
