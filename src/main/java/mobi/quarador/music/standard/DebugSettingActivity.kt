/*
 * Builds a debug screen that lists the current configuration values as two-line rows, each with a
 * title and the value's text. onCreate reads sections of ConfigManager.config,
 * ConfigManager.configAd, the PubNub keys held by SysApplication and one string resource, and
 * turns each value into a row through createRow. It then binds listData to a SimpleAdapter and
 * attaches two click listeners. Both listeners look rows up in listData by list position, so the
 * order of the add calls is also the order on screen. A long press copies a row to the clipboard,
 * and a tap on the "Raw Data" row opens DebugConfigRawDataActivity.
 */
package mobi.quarador.music.standard

import android.app.ListActivity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.AdapterView
import android.widget.SimpleAdapter
import android.widget.Toast
import app.boost.ToastUtils
import quarador.android.a826urvashirautela.R
import mobi.quarador.music.standard.application.SysApplication
import app.config.ConfigManager

class DebugSettingActivity : ListActivity() {
    /**
     * Each entry is one row with the keys "TITLE" and "SUBTITLE". The adapter and both listeners
     * read this same list, so a row's position on screen is its index here.
     */
    val listData = ArrayList<HashMap<String, String>>()

    /**
     * T has no bound, so config values of any type can be passed, including nullable ones. The
     * value becomes text through toString, and Kotlin's toString on a null reference gives "null".
     * For example, createRow("x", 30) returns {TITLE=x, SUBTITLE=30}.
     */
    fun <T> createRow(title: String, value: T): HashMap<String, String> {
        val row = hashMapOf("TITLE" to title)
        // The row map is changed after it is created, so it must be a mutable map.
        row["SUBTITLE"] = value.toString()
        return row
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        // The config is read once, when the activity is created, so the rows show values as they
        // were when the screen opened. They do not update later.
        val localdebugConfig = ConfigManager.config

        val miscConfig = localdebugConfig.misc
        // This row has an empty subtitle. The item click listener matches its title exactly, so
        // changing this text stops the tap from opening the raw data screen.
        listData.add(createRow("Raw Data", ""))
        listData.add(this.createRow("misc - enable_location_permission", miscConfig.enableLocationPermission))
        listData.add(createRow("misc - spotify_client_id", miscConfig.spotifyClientId))
        listData.add(this.createRow("misc - auto_play_music", miscConfig.autoPlayMusic))
        listData.add(this.createRow("misc - auto_play_video", miscConfig.autoPlayVideo))
        listData.add(createRow("misc - autoPlayMusicSwitchEndtime", miscConfig.autoPlayMusicSwitchEndtime))
        listData.add(this.createRow("misc - goLiveEnable", miscConfig.goLiveEnable))
        listData.add(this.createRow("misc - videoUploadDuration", miscConfig.videoUploadDuration))
        listData.add(this.createRow("misc - is_show_iap_confirm_dialog", miscConfig.isShowIapConfirmDialog))
        listData.add(this.createRow("misc - enable_music_tab", miscConfig.enableMusicTab))

        val fantFeedConfig = localdebugConfig.dalbevia
        // These rows take their values from the section named dalbevia, which is held in
        // fantFeedConfig.
        listData.add(this.createRow("dalbevia - video_record_sec", fantFeedConfig.videoRecordSec))
        listData.add(this.createRow("dalbevia - video_upload_sec", fantFeedConfig.videoUploadSec))

        val inintervalConfig = localdebugConfig.postInterval
        listData.add(createRow("post_interval - cool_down_time", inintervalConfig.coolDownTime))
        listData.add(createRow("post_interval - content_limit", inintervalConfig.contentLimit))
        listData.add(createRow("post_interval - content_limit_cooling_time", inintervalConfig.contentLimitCoolingTime))

        val emojiConfig = localdebugConfig.emoji
        listData.add(this.createRow("emoji - is_open", emojiConfig.isOpen))
        listData.add(createRow("emoji - widget_link", emojiConfig.widgetLink))

        val subscriptionConfig = localdebugConfig.subscription
        listData.add(createRow("subscription - enable", subscriptionConfig.isEnabled))
        listData.add(createRow("subscription - subsSku", subscriptionConfig.subsSku))
        listData.add(createRow("subscription - enable_subscription_button", subscriptionConfig.isSubscriptionButtonEnabled))
        listData.add(this.createRow("subscription - enable_music_tab_for_subscription_listen", subscriptionConfig.enableMusicTabForSubscriptionListen))


        val subscriptionGoDealsConfig = localdebugConfig.subscriptionGoDeals

        // subscriptionGoDeals can be null. In that case its four rows are skipped and every later
        // row moves up by four positions. The listeners still work, because they index listData
        // itself and not fixed positions.
        if (subscriptionGoDealsConfig != null) {
            listData.add(this.createRow("subscriptionGodeal - enable", subscriptionGoDealsConfig.enable))
            listData.add((createRow("subscriptionGodeal - price", subscriptionGoDealsConfig.pricing)))
            listData.add((createRow("subscriptionGodeal - month", subscriptionGoDealsConfig.month)))
            listData.add((createRow("subscriptionGodeal - link", subscriptionGoDealsConfig.voucherLink)))
        }

        val commentConfig = localdebugConfig.commentInterval
        listData.add(createRow("comment_interval - cool_down_time", commentConfig.coolDownTime))
        listData.add(createRow("comment_interval - content_limit", commentConfig.contentLimit))
        listData.add(createRow("comment_interval - same_content_time", commentConfig.sameContentTime))
        listData.add(createRow("comment_interval - content_limit_cooling_time", commentConfig.contentLimitCoolingTime))

        val checkVersionConfig = localdebugConfig.checkVersion
        // Only the android entry of checkVersion is listed. Its update periods are shown with
        // toString, exactly as they are stored.
        val androidConfig = checkVersionConfig.android
        listData.add(createRow("check_version - master", androidConfig.master))
        listData.add(createRow("check_version - newest", androidConfig.newest))
        listData.add(createRow("check_version - must", androidConfig.must))
        listData.add(createRow("check_version - optional_start_period", androidConfig.optionalStartPeriod))
        listData.add(createRow("check_version - optional_max_period", androidConfig.optionalMaxPeriod))
        listData.add(createRow("check_version - must_start_period", androidConfig.mustStartPeriod))
        listData.add(createRow("check_version - must_max_period", androidConfig.mustMaxPeriod))
        listData.add(createRow("check_version - app_download_link", androidConfig.appDownloadLink))
        listData.add(createRow("check_version - updateDesc", androidConfig.updateDesc))

        val notificationConfig = localdebugConfig.notification
        listData.add(this.createRow("notification - is_pubnub", notificationConfig.isPubnub))
        listData.add(createRow("notification - publishKey", notificationConfig.publishKey))
        listData.add(createRow("notification - subscribeKey", notificationConfig.subscribeKey))

        // These rows show the PubNub keys that SysApplication holds, next to the publishKey and
        // subscribeKey from the notification config above, so the two pairs can be compared.
        val sysApplication = SysApplication.getInstance()
        listData.add(createRow("PN - PKey", sysApplication.pubnubPublishKey))
        listData.add(createRow("PN - SKey", sysApplication.pubnubSubscribeKey))

        val promotionConfig = localdebugConfig.promotion
        listData.add(createRow("promotion - campaign", promotionConfig.campaign))
        listData.add(createRow("promotion - start_time", promotionConfig.startTime))
        listData.add(createRow("promotion - end_time", promotionConfig.endTime))
        listData.add(createRow("promotion - url", promotionConfig.url))

        val storeConfig = localdebugConfig.store
        listData.add(this.createRow("store - is_enable_widget", storeConfig.isEnableWidget))
        listData.add(this.createRow("store - is_enable_menu", storeConfig.isEnableMenu))
        listData.add(createRow("store - url", storeConfig.url))

        val translationConfig = localdebugConfig.translation
        listData.add(this.createRow("translation - feedPostEnable", translationConfig.feedPostEnable))
        listData.add(this.createRow("translation - feedCommentEnable", translationConfig.feedCommentEnable))
        listData.add(this.createRow("translation - dalbeViaPostEnable", translationConfig.dalbeViaPostEnable))
        listData.add(this.createRow("translation - dalbeViaCommentEnable", translationConfig.dalbeViaCommentEnable))

        val loginConfig = localdebugConfig.login
        listData.add((createRow("login - login_options", loginConfig.loginOptions)))

        val officialAppConfig = localdebugConfig.officialApp
        listData.add(this.createRow("official app - switch celebs", officialAppConfig.isSwitchCelebs))
        // This row has an empty title and an empty value. It separates the config sections from
        // the ad rows that follow.
        listData.add((createRow("", "")))


        // The ad key comes from the app's string resources, not from ConfigManager. It is read
        // through the application context.
        listData.add(createRow("Ad Configuration - key", SysApplication.getInstance().getString(R.string.appodeal_ad_key)))
        val adConfig = ConfigManager.configAd;
        listData.add((createRow("feedNativeAd", adConfig.feedNativeAd)))

        // The adapter takes each row's TITLE into text1 and its SUBTITLE into text2 of Android's
        // built-in two-line list item.
        val adapter = SimpleAdapter(
            this, listData,
            android.R.layout.simple_list_item_2,
            arrayOf("TITLE", "SUBTITLE"),
            intArrayOf(android.R.id.text1, android.R.id.text2)
        )

        val listView = listView
        listView.adapter = adapter
        // A long press copies the row as "TITLE - SUBTITLE". For example, a row titled "store -
        // url" is copied as "store - url - " followed by its value. For the empty separator row
        // the copied text is just " - ". Returning true marks the long press as handled.
        listView.onItemLongClickListener = AdapterView.OnItemLongClickListener { parent, view, position, id ->
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

            val dataRow = listData[position]

            clipboard.setPrimaryClip(ClipData.newPlainText("Data", dataRow["TITLE"] + " - " + dataRow["SUBTITLE"]))
            ToastUtils.makeText(this@DebugSettingActivity, "Copy to clipboard", Toast.LENGTH_LONG).show()

            true
        }
        // Every row gets this tap listener, but only the row titled exactly "Raw Data" does
        // anything. Taps on any other row are ignored.
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val rowData = listData[position]
            val title = rowData["TITLE"]
            if (title == "Raw Data") {
                val intent = Intent().setClass(this@DebugSettingActivity, DebugConfigRawDataActivity::class.java)
                startActivity(intent)
            }
        }

        // The application-wide isReady flag is set only at the end of onCreate, after the list,
        // the adapter and both listeners are in place.
        SysApplication.getInstance().isReady = true
    }

}
