/*
 * Searches in memory for tagging candidates whose names match a typed query. It looks through the
 * authors of loaded comments and replies and through a separate super-fan list. updateData
 * replaces both sources and keeps the item list as a base, and appendData adds extra items on top
 * of that base. fetchData turns matches into F2FBean entries, drops duplicate user IDs and sorts
 * by nickname. All state lives in this singleton's fields, so every caller shares one data set.
 */
package mobi.quarador.music.standard.util.lorvelix.usertagging

import app.model.Comment
import io.swagger.client.dalbevia.model.DalbeViaComment
import io.swagger.client.dalbevia.model.DalbeViaReply
import io.swagger.client.feed.model.FeedComment
import io.swagger.client.feed.model.FeedReply
import java.security.InvalidParameterException
import java.util.ArrayList
import java.util.regex.Pattern
import mobi.quarador.music.standard.util.lorvelix.F2FBean
import timber.log.Timber

object UserTaggingLocal : IUserTagging {

    const val TAG = "UserTaggingLocal"
    /**
     * Base list from the last updateData; appendData always builds on this, never on the current
     * itemList.
     */
    var oriItemList: List<Any> = mutableListOf()
    var itemList: List<Any> = mutableListOf()
    var superList: List<Comment> = mutableListOf()

    fun updateData(
            itemList: List<Any>,
            superList: List<Comment>
    ) {
        this.itemList = itemList
        this.superList = superList

        this.oriItemList = itemList
        clearResult()
    }
    /**
     * Each call replaces the previous append: with base [a, b], appendData([c]) gives [a, b, c],
     * and a following appendData([d]) gives [a, b, d].
     */
    fun appendData(itemList: List<Any>){
        this.itemList = oriItemList + itemList
        clearResult()
    }

    override fun clearResult() {}

    override fun fetchData(name: String, isLocal: Boolean): List<F2FBean> {
        // An empty query only lists the super fans
        if (name.isEmpty()) {
            // With an empty query the pattern is just ^, so every super fan with a non-empty
            // display name is returned.
            return getLocalSuperUsers(name).sortedBy { it.nick_name }
        }
        val localItemUsers = getLocalItemUsers(name) + getLocalSuperUsers(name)
        // Item users come first in the sum, so distinctBy keeps the item-derived entry when the
        // same user_id is also a super fan.
        return localItemUsers.distinctBy { item -> item.user_id }.sortedBy { it.nick_name }
    }

    private fun getLocalSuperUsers(query: String): List<F2FBean> {
        val result = ArrayList<Comment>()
        superList.forEach {
            if (findNameInLocal(query, it.displayName)) {
                result.add(it)
            }
        }
        val dataSuper= result.map { super1 ->
            F2FBean().apply {
                user_id = super1.userId
                account_type = 0
                nick_name = super1.displayName
                user_icon = super1.portraitUrl
                isSuperFan = super1.superFan
            }
        }
        Timber.d("len: ${dataSuper.size} ,dataSuper: $dataSuper")
        return dataSuper
    }

    private fun getLocalItemUsers(query: String): List<F2FBean> {
        val result = ArrayList<Any>()
        itemList.forEach {
            // Only the four comment and reply types yield a name; any other item gets null and
            // never matches.
            val name: String? = when (it) {
                is FeedComment -> {
                    it.author.displayName
                }
                is DalbeViaComment -> {
                    it.user.displayName
                }
                is FeedReply -> {
                    it.author.displayName
                }
                is DalbeViaReply -> {
                    it.user.displayName
                }
                else -> null
            }
            if (findNameInLocal(query, name)) {
                result.add(it)
            }
        }

        val dataSuper = result.map { super1 ->

            when (super1) {
                is FeedComment -> F2FBean().apply {
                    user_id = super1.author.userId
                    account_type = 0
                    nick_name = super1.author.displayName
                    user_icon = super1.author.portraitUrl
                }
                is DalbeViaComment -> F2FBean().apply {
                    // The DalbeVia types take memberAppProfileId and userIcon as ID and icon,
                    // where the Feed types use userId and portraitUrl.
                    user_id = super1.user.memberAppProfileId
                    account_type = 0
                    nick_name = super1.user.displayName
                    user_icon = super1.user.userIcon
                }
                is FeedReply -> F2FBean().apply {
                    user_id = super1.author.userId
                    account_type = 0
                    nick_name = super1.author.displayName
                    user_icon = super1.author.portraitUrl
                }
                is DalbeViaReply -> F2FBean().apply {
                    user_id = super1.user.memberAppProfileId
                    account_type = 0
                    nick_name = super1.user.displayName
                    user_icon = super1.user.userIcon
                }
                else -> throw InvalidParameterException()
            }
        }
        Timber.d("getLocalItemUsers - len: ${dataSuper.size} ,dataItems: $dataSuper")
        return dataSuper
    }

    private fun findNameInLocal(query: String, name: String?): Boolean {
        var isMatching = false
        // A null or empty name never matches.
        if(name!=null && name.isNotEmpty()) {
            try {
                // Matches when any word of the name starts with the query
                val pattern = Pattern.compile("^" + Pattern.quote(query.toLowerCase()))
                // Both sides are lowercased and the name is split on single spaces. Pattern.quote
                // makes regex characters in the query literal, so the query "Jo" matches "Mary
                // Jones" through its second word.
                val list = name.toLowerCase().split(" ")
                if(list.isNotEmpty()){
                    list.forEach {
                        if(pattern.matcher(it).find()){
                            isMatching = true
                            // return@forEach ends only this word's lambda call, so the remaining
                            // words are still tested, but isMatching stays true once set.
                            return@forEach
                        }
                    }
                }
            } catch (e:Exception){
                // Any exception is logged and counts as no match.
                Timber.e("findNameInLocal - e: $e")
            }
        }
        return isMatching
    }
}
