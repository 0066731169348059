// The start command's launcher (see README): opens the side panel, writes target/screen.png and prints what the screen holds.
package com.cynelix.phone_wallpapers

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cynelix.core.dagger.appComponent
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    @Test
    fun start() {
        val activity = AppHost.launch().get()
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        // Waits until the first page's drawee holds an image. The result is only reported in the
        // output.
        val shown = AppHost.runUntil { pager.findViewById<SimpleDraweeView>(R.id.imgWallpaper)?.hierarchy?.hasImage() == true }
        activity.findViewById<android.view.View>(R.id.btnShowCategories).performClick()
        // Gives the panel's opening time to finish before drawing.
        AppHost.idle(1000)
        val root = activity.window.decorView
        // Sized from the decor view, which the qualifiers fix at 360 by 640 dp at xhdpi.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // The first draw starts the image's fade-in; the second, a second later, shows it done.
        root.draw(Canvas(bitmap))
        AppHost.idle(1000)
        root.draw(Canvas(bitmap))
        // The path is relative to the JVM's working directory; opening the stream fails if target
        // does not exist there.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val categories = activity.findViewById<RecyclerView>(R.id.recyclerViewCategories).adapter as CategoryListAdapter<*>
        // Lists the items the category adapter currently holds.
        println("Categories listed: " + categories.getItems().joinToString { it.nazwa })
        println("Current category: " + appComponent.categoriesProvider.currentCategory?.nazwa)
        // Entries read "<id>#<categories>", so only the ids are printed. The page label and the
        // image flag follow.
        println("Wallpapers in the pager: " + appComponent.categoriesProvider.getCurrentCategoryContent().joinToString { it.substringBefore('#') } +
            "; page " + pager.findViewById<android.widget.TextView>(R.id.itemIndex).text + (if (shown) ", image shown" else ", image not loaded"))
        println("Screen written to target/screen.png")
    }
}
