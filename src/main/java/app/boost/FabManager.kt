/*
 * Keeps one floating action button per content type, including null, in a shared map. show must
 * run first for a type, since it registers the button; hide, setIcon and reset do nothing for
 * unregistered types.
 */
package app.boost

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import mobi.quarador.music.standard.util.extendobject.ScrollAwareFABBehavior

object FabManager {

    private val buttons = mutableMapOf<ContentType?, FloatingActionButton>()

    fun hide(type: ContentType?) {
        buttons[type]?.hide(null)
    }

    fun show(type: ContentType?, button: FloatingActionButton, iconRes: Int, listener: View.OnClickListener?) {
        // Replaces any button previously stored for this type.
        buttons[type] = button
        setIcon(type, iconRes)
        (button.layoutParams as CoordinatorLayout.LayoutParams).setBehavior(ScrollAwareFABBehavior(button.context, null))
        button.setOnClickListener(listener)
    }

    fun setIcon(type: ContentType?, iconRes: Int) {
        buttons[type]?.setImageResource(iconRes)
        ColorUtils.tintFab(buttons[type])
    }

    fun reset(type: ContentType?) {
        buttons[type]?.let {
            // Clears any vertical offset before showing.
            it.translationY = 0F
            it.show(null)
        }
    }
}
