// Stand-in for the push service's message: the fields a received notification carries.
package pl.wppiotrek.notifications

import java.io.File

data class Notification(val title: String?, val message: String?, val file: File?, val url: String?)
