/*
 * Shows a debug screen that lists build, account, push and configuration details as title and
 * subtitle rows, and some rows open further debug tools. onCreate fills listData with rows made by
 * makeHash and binds them through a SimpleAdapter to the two-line list item. It also wires a long
 * press that copies a row and a tap that acts on the row title. onResume asks
 * AppUtils.checkGcmChannel for push channel data, and its callback appends more rows and refreshes
 * the adapter. listData is shared by the adapter and both listeners, so a list position picks the
 * same entry everywhere.
 */
package mobi.quarador.music.standard

import android.app.ListActivity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.SimpleAdapter
import android.widget.TextView
import android.widget.Toast
import app.analytics.UserProfile
import app.boost.AuthSession
import app.boost.ToastUtils
import app.boost.UserAccountManager
import app.boost.UserPrefs
import quarador.android.a826urvashirautela.BuildConfig
import app.common.util.AppUtils
import app.config.ConfigManager
import com.google.firebase.iid.FirebaseInstanceId
import com.stripe.android.PaymentConfiguration
import quarador.android.a826urvashirautela.R
import mobi.quarador.music.standard.application.SysApplication
import mobi.quarador.music.standard.officialApp.OfficialDebugActivity
import mobi.quarador.music.standard.redemption.RedemptionActivity
import mobi.quarador.music.standard.util.regioncheck.RegionCheckUtil
import org.joda.time.DateTime
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.models.consumer.push.PNPushListProvisionsResult
import com.pubnub.api.models.consumer.PNStatus

class DebugActivity : ListActivity() {
    /**
     * Assigned at the start of onCreate; being lateinit, reading it before then throws.
     */
    lateinit var preferences: SharedPreferences
    /**
     * Each entry holds exactly the keys "TITLE" and "SUBTITLE"; in this class rows are only
     * appended, never removed.
     */
    val listData = ArrayList<HashMap<String, String>>()

    /**
     * The subtitle is turned into text with toString, so a null shows as "null" and a Long 0 shows
     * as "0".
     */
    fun <T> makeHash(title: String, subtitle: T) =
        hashMapOf("TITLE" to title, "SUBTITLE" to subtitle.toString())

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        with(listData) {
            add(makeHash("packageName", SysApplication.getInstance().packageName))
            // The version, commit and build type rows are fixed literals, not read from the
            // package or BuildConfig.
            add(makeHash("versionName", "1.9464.0001"))
            add(makeHash("gitHash", "67fe06b3be9f748872b3ecb3799772872c1e35f3 (2020-07-01 09:58:19 +0800)"))
            add(makeHash("buildType", "release_env"))

            // Always shows the constant true, which makeHash turns into "true".
            add(makeHash(
                "FORCE_LOGIN_ENABLE",
                true
            ))

            // A missing userId preference shows as 0.
            add(makeHash("userId", preferences.getLong("userId", 0)))
            add(makeHash("memberCode", UserAccountManager.getInstance().userAccount))
            add(makeHash("memberId", UserProfile.getInstance().memberId))

            // The deviceUdid row shows the application's appId value.
            add(makeHash("deviceUdid", SysApplication.getInstance().appId))
            add(makeHash("displayName", UserPrefs.getNickName()))
            val inst = FirebaseInstanceId.getInstance()
            // getToken also starts a refresh when the stored token is stale; the value shown is
            // the token read before that refresh.
            var tokenShow = inst.getToken()
            // This placeholder keeps the row from showing an empty subtitle when no token is
            // stored yet.
            if (tokenShow == null) {
                tokenShow = "null"

            }
            add(makeHash("FCMToken", tokenShow))
            add(makeHash("crystalId", getString(R.string.crystal_id)))
            add(makeHash("loginType", AuthSession.loginType))

            add(makeHash("subscriptionSku", SysApplication.getInstance().dalbeViaItems))
            add(makeHash("installFrom", "Google Play"))


            // The entries are joined with a comma and a space, so a two-item list of a and b
            // becomes "a, b"; the empty prefix and postfix add nothing.
            var paymentMethod = BuildConfig.PAYMENT_METHOD.joinToString(separator = ", ", prefix = "", postfix = "")


            add(makeHash("PaymentMethod", paymentMethod))

            add(makeHash(
                "branch_io_key", if (!TextUtils.isEmpty("")) {
                    " Use branchIO TEST key , " + "key name is : \n " + getString(R.string.branch_io_key_test)
                } else {
                    "Use branchIO LIVE key \n " + "key name is " + getString(R.string.branch_io_key)
                }
            ))

            // Any exception from reading the Stripe configuration becomes the text
            // "(uninitialized)", so the screen still opens when Stripe is not set up.
            val stripe_pub_key = try {
                PaymentConfiguration.getInstance().publishableKey
            } catch (e: Exception) {
                "(uninitialized)"
            }

            add(makeHash("StripePublishKey", stripe_pub_key))
            add(makeHash("RegionCheck", RegionCheckUtil.getRegion()))
            add(makeHash("FirebaseProjectID", getString(R.string.project_id)))

            // Both texts share the title "official app", so the tap handler opens
            // OfficialDebugActivity in either case.
            if (SysApplication.getInstance().isOfficialApp) {
                add(makeHash("official app", "It's official app"))
            } else {
                add(makeHash("official app", "It's single app"))
            }

            // The config row is built from two parts: the updatedAt of the config loaded from file
            // (or " empty"), and before it either the in-memory legacy config time formatted
            // through Joda DateTime or a note that none is in memory. With both present it reads
            // "Config Time in Memory =<time>\nConfig Time in File =<fileTime>".
            var configLogTime = "\nConfig Time in File ="
            val lastTimeConfig = ConfigManager.loadOfficialConfig()
            val fileUpdatedAt: String = if (lastTimeConfig != null) lastTimeConfig.updatedAt else " empty"
            configLogTime += fileUpdatedAt

            configLogTime = if (ConfigManager.legacyConfig != null) {
                "Config Time in Memory =" + DateTime(ConfigManager.legacyConfig!!.updatedAt).toString() + configLogTime
            } else {
                "Not have ForumConfig at memory =$configLogTime"
            }

            add(makeHash(
                "app config",
                configLogTime
            ))

            // This row and the "Redemption page" row have empty subtitles and act only as tap
            // targets; their titles must match the strings in the click listener's when.
            add(makeHash("deeplink tool", ""))



            add(makeHash("Redemption page", ""))

        }





        // TITLE is mapped to text1 and SUBTITLE to text2 of the platform two-line item layout.
        listView.adapter = object : SimpleAdapter(
            this, listData, android.R.layout.simple_list_item_2, arrayOf("TITLE", "SUBTITLE"), intArrayOf(
                android.R.id.text1, android.R.id.text2
            )
        ) {
            override fun getView(
                position: Int,
                convertView: View?,
                parent: ViewGroup?
            ): View {
                // Row views can be recycled, so the color is set on every call, black included;
                // otherwise a reused blue view could leave an ordinary row blue.
                return super.getView(position, convertView, parent).also { view ->
                    (view.findViewById<View>(android.R.id.text1) as TextView).apply {
                        // Only these three titles turn blue; the "official app" row also opens a
                        // screen but stays black.
                        setTextColor(
                            when (text) {
                                "app config" -> Color.BLUE
                                "deeplink tool" -> Color.BLUE
                                "Redemption page" -> Color.BLUE
                                else -> Color.BLACK
                            }
                        )
                    }
                }
            }
        }

        listView.setOnItemLongClickListener(object : AdapterView.OnItemLongClickListener {
            override fun onItemLongClick(
                parent: AdapterView<*>?,
                itemView: View?,
                position: Int,
                id: Long
            ): Boolean {
                // position indexes listData directly because the adapter is built on that same
                // list.
                val map = listData[position]
                val clipboard =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip =
                    ClipData.newPlainText(
                        "Data",
                        map["TITLE"] + " - " + map["SUBTITLE"]
                    )
                clipboard.setPrimaryClip(clip)
                ToastUtils.makeText(this@DebugActivity, "Copy to clipboard", Toast.LENGTH_LONG).show()
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true
            }

        })

        listView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val map = listData[position]
                // Navigation depends on the exact title text, so renaming a row breaks its tap;
                // rows with any other title do nothing when tapped.
                when (map["TITLE"]) {
                    "app config" -> {
                        val intent = Intent();
                        intent.setClass(
                            this@DebugActivity,
                            DebugSettingActivity::class.java
                        );
                        startActivity(intent);
                    }
                    "deeplink tool" -> {
                        val intent = Intent();
                        intent.setClass(
                            this@DebugActivity,
                            DeepLinkTesterActivity::class.java
                        );
                        startActivity(intent);
                    }
                    "official app" -> {
                        val intent = Intent();
                        intent.setClass(
                            this@DebugActivity,
                            OfficialDebugActivity::class.java
                        );
                        startActivity(intent);

                    }
                    "Redemption page" ->{
                        val intent = Intent();
                        intent.setClass(
                            this@DebugActivity,
                            RedemptionActivity::class.java
                        );
                        startActivity(intent);
                        // Only the redemption entry finishes this activity after starting the next
                        // one, so going back from there does not return to this screen.
                        finish()
                    }
                }

            }

        })

        // Sets the application-wide isReady flag once the rows, adapter and listeners are in
        // place.
        SysApplication.getInstance().isReady = true
    }

    public override fun onResume() {
        super.onResume()

        // This runs on every resume, and the callback only appends, so each resume adds a further
        // real-time row and possibly a further GCM row. The last registration token from
        // MainActivity is passed along with the callback.
        AppUtils.checkGcmChannel(
            object : PNCallback<PNPushListProvisionsResult>() {
                // error is not read; only whether t is null decides if the GCM row appears.
                override fun onResponse(t: PNPushListProvisionsResult?, error: PNStatus) {
                    val result: PNPushListProvisionsResult? = t;

                    // Adding at index count() appends at the end, and this row is added even when
                    // the result is null. The adapter is told to refresh afterwards so the new
                    // rows are drawn.
                    listData.add(listData.count(),
                        makeHash("Real-time channels", AppUtils.getSubscribedChannels()))

                    // The GCM row is added only when a result arrived; its channel list is shown
                    // as list text, for example "[a, b]".
                    result?.also {
                        listData.add(listData.count(),
                            makeHash("GCM channels", it.channels as ArrayList<String>))
                    }
                    (listView.adapter as SimpleAdapter).notifyDataSetChanged()

                }
            },
            MainActivity.getLastRegistrationToken()
        )
    }
}
