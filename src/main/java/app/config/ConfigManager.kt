/*
 * Keeps the app's Config2 and ConfigAd in one process-wide object. It is built on first access
 * from the bundled asset JSON and then overlaid with a server forum config kept in a private file.
 * Merging works on JSON trees: both objects are serialized with Gson, mergeJsonObjects copies the
 * non-null server members over the local ones, and the result is deserialized back.
 * applyServerConfig rebuilds legacyConfig and pushes the pubnub and Spotify keys, so it must run
 * after every change of forumConfig. mergeForumConfig only writes the file and flags pending
 * content for getUpdateCount and getUpdateMessage.
 */
package app.config

import android.content.Context
import android.text.TextUtils
import app.garreto.ServerContentSync
import app.artist.SanitizedForumConfig
import app.spotify.SpotifyManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.swagger.client.forum.model.ForumConfig
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import mobi.quarador.music.standard.application.SysApplication
import quarador.android.a826urvashirautela.R
import timber.log.Timber

/**
 * Loads the bundled app and ad configs, merges the server forum config into them
 * and stores the forum config.
 */
object ConfigManager {

    /**
     * This is a file in the app's private storage. It is read by loadOfficialConfig, removed by
     * reset, and written by saveConfigFile.
     */
    private const val FORUM_CONFIG_FILE = "official_config.txt"

    /**
     * Both configs have to be read from assets before first use. If an asset is empty or missing,
     * the property stays uninitialized and any later read throws.
     */
    lateinit var config: Config2
    lateinit var configAd: ConfigAd
    /**
     * The decoded forum config received from the server, or null before one is loaded.
     */
    @JvmField
    var legacyConfig: SanitizedForumConfig? = null

    /**
     * This flag is set by mergeForumConfig when a dynamic config arrives, and is read by
     * getUpdateCount and getUpdateMessage.
     */
    private var dynamicConfigChanged = false
    val gson = Gson()
    /**
     * Server received forum json object.
     */
    private var forumConfig: ForumConfig? = null

    /**
     * Order matters: the bundled configs must exist before the stored server config is merged over
     * them.
     */
    init {

        // Load bundled assets
        loadAppConfig()
        loadAdConfig()
        forumConfig = loadOfficialConfig()
        applyServerConfig()
    }

    /**
     * Resolves the drawable id of the forum specific icon.
     */
    fun getIconResourceId(): Int {
        // getIdentifier returns 0 when no such drawable exists. For example, a forum id of
        // "abcdef" looks up "oa_icon_abcd", and with no server config the name is just "oa_icon_".
        val ctx = SysApplication.getAppContext()
        val name = "oa_icon_" + getForumIdPrefix()
        val res = ctx.resources.getIdentifier(
                name, "drawable", SysApplication.getInstance().getPackageName())
        return res
    }

    fun loadAdConfig() {
        val str = readAssetFile("app_ad_config.json")
        if (!TextUtils.isEmpty(str)) {
            // A failed read leaves configAd as it was, which means it stays uninitialized on the
            // first load.
            this.configAd = gson.fromJson(str, ConfigAd::class.java)
            Timber.d("AdConfig - default: ${this.configAd}")
        }
    }

    fun loadAppConfig() {
        val str = readAssetFile("app_config.json")
        if (!TextUtils.isEmpty(str)) {
            this.config = gson.fromJson(str, Config2::class.java)
        }
    }

    /**
     * Loads server received forum config from file.
     */
    fun loadOfficialConfig(): ForumConfig? {
        var fJson: String? = null

        try {
            // Only the app's private file from an earlier save is read; if it is missing, the
            // IOException is logged and null is returned.
            val fis = SysApplication.getAppContext().openFileInput(FORUM_CONFIG_FILE)
            // available() is taken as the whole file length and a single read() is assumed to fill
            // the buffer.
            val size = fis.available()
            val buffer = ByteArray(size)
            fis.read(buffer)
            fis.close()
            fJson = String(buffer, Charset.forName("UTF-8"))

        } catch (ex: IOException) {
            Timber.e("loadJSONFromAsset - ex: ${ex}")
        }

        var obj: ForumConfig? = null
        if (!TextUtils.isEmpty(fJson)) {
            val json = JsonParser()
            // The content is parsed as a JSON tree first, and Gson then maps that tree onto
            // ForumConfig.
            val o = json.parse(fJson).getAsJsonObject()
            obj = gson.fromJson(o, ForumConfig::class.java)
            // A stored config with neither a cloud part nor an ad part counts as no config.
            if (obj.legacyCloudConfig == null && obj.legacyAdConfig == null) {
                obj = null
            }
        }

        return obj
    }

    fun getForumIdPrefix(): String {

        var ret = ""
        if (legacyConfig != null) {
            val forumId = legacyConfig!!.forumId
            // The prefix is at most 4 characters, e.g. "abcdef" gives "abcd"; with no server
            // config it is empty.
            ret = if (forumId.length > 4) forumId.substring(0, 4) else forumId
        }
        return ret
    }

    /**
     * Merges the server config into the app and ad configs and applies its pubnub and spotify
     * keys.
     */
    fun applyServerConfig() {

        // Merges forum and app configs, if server config exists
        if (this.forumConfig != null) {

            // The sanitized view is rebuilt on every call, so it always reflects the current
            // forumConfig.
            this.legacyConfig = SanitizedForumConfig(this.forumConfig!!)

            // Application configuration
            if (this.legacyConfig!!.getLegacyCloudConfig() != null) {    // If app config received from server, merge it into local one
                // Server values win where they are non-null, and local values fill the rest.
                this.config = mergeObjects(this.legacyConfig!!.getLegacyCloudConfig()!!, this.config, Config2::class.java) as Config2
            }

            // Ad configuration
            if (this.legacyConfig!!.getLegacyAdConfig() != null) {    // If ad config received from server, merge it into local one
                this.configAd = mergeObjects(this.legacyConfig!!.getLegacyAdConfig()!!, this.configAd, ConfigAd::class.java) as ConfigAd

                Timber.d("AdConfig - server: " + this.legacyConfig!!.getLegacyAdConfig())
                Timber.d("AdConfig - merge: " + this.configAd)
            }
        }

        if (this.legacyConfig != null) {

            // Pubnub
            if (this.legacyConfig!!.getPubnubPublishKey().length > 0) {
                // An empty server key leaves the bundled or merged value in place.
                ConfigManager.config.notification.publishKey = this.legacyConfig!!.pubnubPublishKey
            }
            if (this.legacyConfig!!.getPubnubSubscribeKey().length > 0) {
                ConfigManager.config.notification.subscribeKey = this.legacyConfig!!.pubnubSubscribeKey
            }

            // Spotify
            if (this.legacyConfig!!.getSpotifyClientId().length > 0) {
                ConfigManager.config.misc.spotifyClientId = this.legacyConfig!!.getSpotifyClientId()
            }
        }
        // This runs on every call, even with no server config, so SpotifyManager always ends up
        // with the current client id, bundled or merged.
        SpotifyManager.getInstance().clientId = ConfigManager.config.misc.spotifyClientId
    }

    fun readAssetFile(fileName: String): String? {
        var json: String? = null

        try {
            val ctx = SysApplication.getAppContext()
            val fis: InputStream = ctx.assets.open(fileName)
            val size = fis.available()
            val buffer = ByteArray(size)
            fis.read(buffer)
            fis.close()

            json = String(buffer, Charset.forName("UTF-8"))

        } catch (ex: IOException) {
            Timber.e("loadJSONFromAsset - ex: ${ex}")
        }

        return json
    }

    /**
     * Merges [src] over [dest], preferring non-null values of [src].
     */
    fun <T> mergeObjects(src: Any, dest: T, cls: Class<T>): T {

        var obj = dest
        try {
            val json = JsonParser()

            // Going through JSON lets src be a map or any object Gson can serialize. Only members
            // of dest's class survive deserialization.
            val sObj = json.parse(gson.toJson(dest)).getAsJsonObject()
            val pObj = json.parse(gson.toJson(src)).getAsJsonObject()

            // For example, dest {a:1, b:{c:2, d:3}} merged with src {b:{c:5}, e:null} gives {a:1,
            // b:{c:5, d:3}}.
            val strat = MergeStrategy.PREFER_SECOND_NON_NULL
            // sObj is changed in place, so the merged result is read back from it.
            mergeJsonObjects(sObj, pObj, strat)

            obj = gson.fromJson(sObj, cls)
        } catch (ex: Exception) {
            Timber.e("mergeContent - ex: ${ex}")
        }

        return obj
    }

    fun reset() {
        this.forumConfig = null
        this.legacyConfig = null

        // The bundled configs are reloaded to drop earlier server merges before the stored file is
        // removed.
        this.loadAppConfig()
        this.loadAdConfig()

        // deleteFile returns false when the file was already missing, and that result is only
        // logged.
        val result = SysApplication.getAppContext().deleteFile(FORUM_CONFIG_FILE)
        Timber.d("deleteForumConfigFile - success: $result")
    }

    /**
     * The JSON is written under fileName, but loadOfficialConfig only reads FORUM_CONFIG_FILE, so
     * another name is never loaded back.
     */
    fun saveForumConfig(forumConfigParam: ForumConfig, fileName: String, applyDynamicConfig: Boolean) {

        this.forumConfig = forumConfigParam
        // Applies in memory before writing, so a failed write still leaves the new config active.
        this.applyServerConfig()

        val json = gson.toJson(forumConfigParam)

        saveConfigFile(json, fileName)

        // applyServerConfig has just set legacyConfig from a non-null config, so this
        // dereference cannot be null.
        val dynamicConfig = this.legacyConfig!!.getLegacyDynamicConfig()
        if (applyDynamicConfig && dynamicConfig != null) {
            // The content update is applied right away as a manual sync, instead of being flagged
            // for later as mergeForumConfig does.
            applyDynamicConfig(dynamicConfig, true)
        }
    }

    fun applyDynamicConfig(data: Map<String, Any>, manualSync: Boolean) {

        if (manualSync) {
            ServerContentSync.instance.setManualSync(true)
        }
        // The map is serialized with a new Gson instance, because processServerContent expects a
        // JSON string.
        ServerContentSync.instance.processServerContent(Gson().toJson(data))
    }

    fun mergeForumConfig(fc: ForumConfig) {

        // Merge into the stored forum config
        var l = loadOfficialConfig()
        if (l != null) {
            // Only runs when a stored file exists, and it merges over the in-memory forumConfig,
            // not the loaded copy; that copy supplies only the class.
            val merged = mergeObjects(fc, this.forumConfig!!, l.javaClass) as ForumConfig
            saveConfigFile(gson.toJson(merged), FORUM_CONFIG_FILE)

        } else {    // There was no official forum config json file found
            // With no stored file, the incoming config is saved as it is, without merging into the
            // in-memory one.
            saveConfigFile(gson.toJson(fc), FORUM_CONFIG_FILE)
        }

        // Dynamic/content configuration
        var dynamicConfig: Map<String, Any>? = fc.legacyDynamicConfig
        // The dynamic config is only marked as changed here, not applied.
        if (dynamicConfig != null && this.legacyConfig != null) {
            this.legacyConfig!!.setLegacyDynamicConfig(dynamicConfig)
            this.dynamicConfigChanged = true
        }

        // Subscription config
        var subscriptionConfig: Map<String, Any>? = fc.legacyCloudConfig
        if (subscriptionConfig != null) {
            // Only subscriptionGoDeals is taken from the cloud config; the other keys are
            // persisted but not applied until the next load.
            if (subscriptionConfig.containsKey("subscriptionGoDeals")) {

                val json = JsonParser()
                // The subscriptionGoDeals value has to serialize to a JSON object for this
                // conversion to work.
                val o = json.parse(gson.toJson(subscriptionConfig.get("subscriptionGoDeals"))).getAsJsonObject()

                // The new deals replace the in-memory field only. The stored file gets them
                // applied through the merge on the next load.
                this.config.subscriptionGoDeals = gson.fromJson(o, SubscriptionGoDeals::class.java)

            }
        }
    }

    fun saveConfigFile(input: String, fileName: String): Boolean {
        try {
            SysApplication.getAppContext().openFileOutput(fileName, Context.MODE_PRIVATE)
                    .use {
                        it.write(input.toByteArray())
                        // Returning inside use still closes the stream.
                        return true
                    }

        } catch (e: IOException) {
            Timber.e(e, "File write failed: ")
        }

        return false
    }

    /**
     * Copies the members of [second] into [first] in place. With
     * [MergeStrategy.PREFER_SECOND_NON_NULL] a null member of [second] keeps the value of [first],
     * and objects present in both are merged member by member.
     */
    fun mergeJsonObjects(first: JsonObject, second: JsonObject, strategy: MergeStrategy) {
        for ((key, value) in second.entrySet()) {
            // A JSON null in second never erases a value in first.
            if (value == null || value.isJsonNull) {
                continue
            }
            val current = first.get(key)
            // Only objects present on both sides are merged recursively. An array or a primitive
            // in second replaces the whole value in first, so for example a server list of 2 items
            // fully replaces a local list of 5.
            if (current != null && current.isJsonObject && value.isJsonObject) {
                mergeJsonObjects(current.asJsonObject, value.asJsonObject, strategy)
            } else {
                first.add(key, value)
            }
        }
    }

    /**
     * The artist name: from the forum config in the official app, else the bundled string.
     */
    fun getArtistName(context: Context): String {
        // In the official app this needs a server config to have been applied, because
        // legacyConfig is dereferenced with !!.
        return if (SysApplication.getInstance().isOfficialApp) legacyConfig!!.artistName
        else context.getString(R.string.artistName)
    }

    /**
     * Takes [forumConfig] as the current server config and applies it in memory; the stored file
     * is left as it is.
     */
    fun setLegacyConfig(forumConfig: ForumConfig) {
        this.forumConfig = forumConfig
        applyServerConfig()
    }

    /**
     * Number of content updates merged from the server and not applied yet (0 or 1).
     */
    fun getUpdateCount(): Int = if (dynamicConfigChanged) 1 else 0

    /**
     * The pending content update as JSON, for [ServerContentSync.processServerContent], or null when
     * there is none.
     */
    fun getUpdateMessage(): String? =
            if (dynamicConfigChanged) gson.toJson(legacyConfig?.getLegacyDynamicConfig()) else null
}
