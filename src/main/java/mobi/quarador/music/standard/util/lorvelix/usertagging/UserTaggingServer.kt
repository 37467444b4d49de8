/*
 * Searches users by name through a Retrofit search API and gathers the matches, converted to
 * F2FBean, in one shared list. The API client is built on first use from the client ticket and
 * then reused. Each fetchData call blocks on one request and, when a body comes back, moves
 * currentOffset forward by the page size, so repeated calls page onward. clearResult resets the
 * offset and the list before a new search.
 */
package mobi.quarador.music.standard.util.lorvelix.usertagging

import app.env.EnvManager
import app.api.ServiceFacade
import quarador.android.a826urvashirautela.R
import io.swagger.client.baboon.api.BaboonApi
import io.swagger.client.baboon.model.BaboonSearchQuery
import io.swagger.client.baboon.model.BaboonSearchResult
import mobi.quarador.music.standard.application.SysApplication
import mobi.quarador.music.standard.util.lorvelix.F2FBean
import retrofit2.Retrofit
import timber.log.Timber

object UserTaggingServer : IUserTagging {
    
    private const val TAG = "UserTaggingServer"
    private var DEFAULT_LIMIT = 20
    
    private var retrofit: Retrofit? = null
    private var baboonApi: BaboonApi? = null
    private var searchBean: BaboonSearchResult? = null
    
    private var currentOffset = 0
    /**
     * fetchData returns this same instance, so later fetches and clearResult change lists that
     * callers already hold.
     */
    private val searchResult = mutableListOf<F2FBean>()
    
    private fun setClientTicket() {
        val ticket = ServiceFacade.getInstance().clientTicket
        Timber.v("setClientTicket")
        createRetrofit(ticket)
    }
    
    private fun createRetrofit(ticket: String) {
        retrofit = Retrofit.Builder()
            .baseUrl(String.format("%s/baboon/v1/", EnvManager.getApiBaseUrl()))
            .addConverterFactory(SysApplication.getInstance().gsonConverterFactory)
            .client(SysApplication.getInstance().getRetrofitOkHttp(ticket)).build()
    }
    
    /**
     * Runs synchronously with execute(). Example: limit 20 at offset 40 requests from 40, then the
     * offset becomes 60. With no API or no body, the offset stays put.
     */
    private fun fetchResult(name: String, limit: Int = DEFAULT_LIMIT) {
        val searchQuery = BaboonSearchQuery()
        searchQuery.pattern(name).limit(limit).forumId(SysApplication.shortPackName)
            .offset(currentOffset)
        searchBean = getBaboonApi()?.searchPost(searchQuery)?.execute()?.body()
        if (searchBean != null) {
            currentOffset += limit
        }
    }
    
    private fun getBaboonApi(): BaboonApi? {
        if (baboonApi == null) {
            // The ticket read here stays in the HTTP client for every later request.
            if (retrofit == null) {
                setClientTicket()
            }
            baboonApi = retrofit?.create(BaboonApi::class.java)
        }
        return baboonApi
    }
    
    override fun clearResult() {
        currentOffset = 0
        searchResult.clear()
    }
    
    override fun fetchData(name: String, cont: Boolean): MutableList<F2FBean> {
        Timber.d("fetchData - name: $name, cont: $cont")
        try {
            fetchResult(name)
            val userList = searchBean?.results
            // A null list (no body) goes to the else branch and adds nothing; only an empty first
            // page (cont false) gets the placeholder.
            if (userList != null && userList.isEmpty() && !cont) {
                val bean = F2FBean().apply {
                    user_id = -1
                    account_type = 0
                    nick_name = SysApplication.getInstance().getString(R.string.TaggingNoResult)
                    user_icon = ""
                    isSuperFan = false
                }
                // Clearing first makes the placeholder the only entry.
                searchResult.clear()
                searchResult.add(bean)
                Timber.d("fetchData - res: $bean")
            } else {
                val result = userList?.map {
                    F2FBean().apply {
                        user_id = it.userId
                        account_type = 0
                        nick_name = it.displayName
                        user_icon = it.portraitUrl
                        isSuperFan = it.isSuperFan
                    }
                }
                if (result != null) {
                    searchResult.addAll(result)
                }
            }
        } catch (e: Exception) {
            // The list is returned unchanged by a failed request.
            Timber.e("fetchData - ex: $e")
        }
        return searchResult
    }
}
