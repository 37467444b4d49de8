package app.config

import android.content.Context
import android.text.TextUtils
import app.garreto.ServerContent
import app.artist.SanitizedForumConfig
import app.config.ConfigManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.swagger.client.forum.model.ForumConfig
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import mobi.quarador.music.standard.application.SysApplication

/**
 * Loads the bundled app and ad configs, merges the server forum config into them
 * and stores the forum config.
 */
object ConfigLoader {

    private const val FORUM_CONFIG_FILE = "official_config.txt"

    lateinit var config: ConfigApp
    lateinit var configAd: ConfigAd
    private var sanitizedConfig: SanitizedForumConfig? = null

    private var dynamicConfigChanged = false
    private val gson = Gson()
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
        val ctx = SysApplication.getAppContext()
        val name = "oa_icon_" + getForumIdPrefix()
        val res = ctx.resources.getIdentifier(
                name, "drawable", SysApplication.getInstance().getPackageName())
        return res
    }

    fun loadAdConfig() {
        val str = readAssetFile("app_ad_config.json")
        if (!TextUtils.isEmpty(str)) {
            this.configAd = gson.fromJson(str, ConfigAd::class.java)
            w.a.a.d.a("AdConfig - default: ${this.configAd}")
        }
    }

    fun loadAppConfig() {
        val str = readAssetFile("app_config.json")
        if (!TextUtils.isEmpty(str)) {
            this.config = gson.fromJson(str, ConfigApp::class.java)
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
            w.a.a.d.b("loadJSONFromAsset - ex: ${ex}")
        }

        var obj: ForumConfig? = null
        if (!TextUtils.isEmpty(fJson)) {
            val json = JsonParser()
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
        if (sanitizedConfig != null) {
            val forumId = sanitizedConfig!!.forumId
            // The prefix is at most 4 characters, e.g. "abcdef" gives "abcd"; with no server
            // config it is empty.
            ret = if (forumId.length > 4) forumId.substring(0, 4) else forumId
        }
        return ret
    }

    /**
     * Merges the server config into the app and ad configs and hands them,
     * with the pubnub and spotify keys, to ConfigManager.
     */
    fun applyServerConfig() {

        // Merges forum and app configs, if server config exists
        if (this.forumConfig != null) {

            // The sanitized view is rebuilt on every call, so it always reflects the current
            // forumConfig.
            this.sanitizedConfig = SanitizedForumConfig(this.forumConfig!!)

            // Application configuration
            if (this.sanitizedConfig!!.getLegacyCloudConfig() != null) {    // If app config received from server, merge it into local one
                // Server values win where they are non-null, and local values fill the rest.
                this.config = mergeObjects(this.sanitizedConfig!!.getLegacyCloudConfig()!!, this.config, ConfigApp::class.java) as ConfigApp
            }

            // Ad configuration
            if (this.sanitizedConfig!!.getLegacyAdConfig() != null) {    // If ad config received from server, merge it into local one
                this.configAd = mergeObjects(this.sanitizedConfig!!.getLegacyAdConfig()!!, this.configAd, ConfigAd::class.java) as ConfigAd

                w.a.a.d.a("AdConfig - server: " + this.sanitizedConfig!!.getLegacyAdConfig())
                w.a.a.d.a("AdConfig - merge: " + this.configAd)
            }
        }

        // Hand over to ConfigManager
        ConfigManager.config = this.config

        if (this.sanitizedConfig != null) {

            // Pubnub
            if (this.sanitizedConfig!!.getPubnubPublishKey().length > 0) {
                ConfigManager.config.notification.publishKey = this.sanitizedConfig!!.pubnubPublishKey
            }
            if (this.sanitizedConfig!!.getPubnubSubscribeKey().length > 0) {
                ConfigManager.config.notification.subscribeKey = this.sanitizedConfig!!.pubnubSubscribeKey
            }

            // Spotify
            if (this.sanitizedConfig!!.getSpotifyClientId().length > 0) {
                ConfigManager.config.misc.spotifyClientId = this.sanitizedConfig!!.getSpotifyClientId()
            }
        }

        ConfigManager.adConfig = this.configAd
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
            w.a.a.d.b("loadJSONFromAsset - ex: ${ex}")
        }

        return json
    }

    /**
     * Merges [src] over [dest], preferring non-null values of [src].
     */
    fun mergeObjects(src: Any, dest: Any, cls: Class<*>): Any {

        var obj = dest
        try {
            val json = JsonParser()

            val sObj = json.parse(gson.toJson(dest)).getAsJsonObject()
            val pObj = json.parse(gson.toJson(src)).getAsJsonObject()

            val strat = MergeStrategy.PREFER_SECOND_NON_NULL
            // sObj is changed in place, so the merged result is read back from it.
            ConfigManager.mergeJsonObjects(sObj, pObj, strat)

            obj = gson.fromJson(sObj, cls)
        } catch (ex: Exception) {
            w.a.a.d.b("mergeContent - ex: ${ex}")
        }

        return obj
    }

    fun reset() {
        this.forumConfig = null
        this.sanitizedConfig = null

        // The bundled configs are reloaded to drop earlier server merges before the stored file is
        // removed.
        this.loadAppConfig()
        this.loadAdConfig()

        ConfigManager.config = this.config
        ConfigManager.adConfig = this.configAd

        val result = SysApplication.getAppContext().deleteFile(FORUM_CONFIG_FILE)
        w.a.a.d.a("deleteForumConfigFile - success: $result")
    }

    fun saveForumConfig(forumConfigParam: ForumConfig, fileName: String, applyDynamicConfig: Boolean) {

        this.forumConfig = forumConfigParam
        // Applies in memory before writing, so a failed write still leaves the new config active.
        this.applyServerConfig()

        val json = gson.toJson(forumConfigParam)

        writeFile(json, fileName)

        // applyServerConfig has just set sanitizedConfig from a non-null config, so this
        // dereference cannot be null.
        val dynamicConfig = this.sanitizedConfig!!.getLegacyDynamicConfig()
        if (applyDynamicConfig && dynamicConfig != null) {
            applyDynamicConfig(dynamicConfig, true)
        }
    }

    fun applyDynamicConfig(data: Map<String, Any>, manualSync: Boolean) {

        if (manualSync) {
            ServerContent.getInstance().setManualSync(true)
        }
        ServerContent.getInstance().processServerContent(Gson().toJson(data))
    }

    fun mergeForumConfig(fc: ForumConfig) {

        // Merge into the stored forum config
        var l = loadOfficialConfig()
        if (l != null) {
            // Only runs when a stored file exists, and it merges over the in-memory forumConfig,
            // not the loaded copy; that copy supplies only the class.
            val merged = mergeObjects(fc, this.forumConfig!!, l.javaClass) as ForumConfig
            writeFile(gson.toJson(merged), FORUM_CONFIG_FILE)

        } else {    // There was no official forum config json file found
            writeFile(gson.toJson(fc), FORUM_CONFIG_FILE)
        }

        // Dynamic/content configuration
        var dynamicConfig: Map<String, Any>? = fc.legacyDynamicConfig
        // The dynamic config is only marked as changed here, not applied.
        if (dynamicConfig != null && this.sanitizedConfig != null) {
            this.sanitizedConfig!!.setLegacyDynamicConfig(dynamicConfig)
            this.dynamicConfigChanged = true
        }

        // Subscription config
        var subscriptionConfig: Map<String, Any>? = fc.legacyCloudConfig
        if (subscriptionConfig != null) {
            // Only subscriptionGoDeals is taken from the cloud config; the other keys are
            // persisted but not applied until the next load.
            if (subscriptionConfig.containsKey("subscriptionGoDeals")) {

                val json = JsonParser()
                val o = json.parse(gson.toJson(subscriptionConfig.get("subscriptionGoDeals"))).getAsJsonObject()

                this.config.subscriptionGoDeals = gson.fromJson(o, SubscriptionGoDeals::class.java)

                ConfigManager.config = this.config
            }
        }
    }

    private fun writeFile(input: String, fileName: String): Boolean {
        try {
            SysApplication.getAppContext().openFileOutput(fileName, Context.MODE_PRIVATE)
                    .use {
                        it.write(input.toByteArray())
                        // Returning inside use still closes the stream.
                        return true
                    }

        } catch (e: IOException) {
            w.a.a.d.d(e, "File write failed: ")
        }

        return false
    }
}
