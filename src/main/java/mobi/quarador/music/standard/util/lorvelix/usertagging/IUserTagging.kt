/*
 * Declares the user-tagging lookup contract and a helper that runs a name search off the main
 * thread and shows the results in a list. continueFetchData picks the server or local source,
 * fetches on a background thread through Anko's doAsync, then switches to the UI thread to replace
 * the adapter's fans and refresh the list.
 */
package mobi.quarador.music.standard.util.lorvelix.usertagging

import android.widget.ListView
import app.lorvelix.tagging.FanListAdapter
import mobi.quarador.music.standard.util.lorvelix.F2FBean
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

interface IUserTagging {
    fun clearResult()
    fun fetchData(name: String, isLocal: Boolean = false): List<F2FBean>
    companion object  {
        fun continueFetchData(
                queryText: String,
                byServer: Boolean,
                view: ListView
        ) {
            doAsync {
                val retItems = if (byServer){
                    UserTaggingServer.fetchData(queryText, true)
                } else {
                    UserTaggingLocal.fetchData(queryText, true)
                }
                uiThread {
                    // An empty result leaves the fans already shown in place; the list's adapter
                    // must be a FanListAdapter, or the cast throws.
                    if (retItems.isNotEmpty()) {
                        (view.adapter as FanListAdapter).apply {
                            this.fans = retItems
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
