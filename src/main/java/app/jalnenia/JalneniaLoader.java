/*
 * Builds a ranked user list from two calls made synchronously with execute(), so load blocks its
 * caller until both finish. First it fetches the public list from a URL resource whose
 * placeholders are filled in, then it queries the current user's own rank with encrypted
 * parameters and appends that entry last. Every failure is caught and logged or ignored, and the
 * listener is still called exactly once with whatever entries were gathered.
 */
package app.jalnenia;

import android.text.TextUtils;

import app.boost.UserAccountManager;
import app.boost.UserPrefs;
import app.common.util.AppUtils;
import app.env.EnvManager;
import app.api.ServiceFacade;
import mobi.quarador.music.escapexAPI.EscapeXService;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.HashMap;

import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

/**
 * Downloads and parses the jalnenia data.
 */
public class JalneniaLoader {

	/**
	 * Receives the loaded jalnenia entries.
	 */
	public interface Callback2 {
		public void onJalneniaLoaded(ArrayList<JalneniaEntry> jalnenia);
	}

	public Callback2 listener;

	public JalneniaLoader(Callback2 listener) {
		this.listener = listener;
	}

	public void load() {
		ArrayList<JalneniaEntry> jalnenia = new ArrayList<>();
		String nickName;
		String url = SysApplication.appContext.getString(R.string.jalnenia_download_url);
		String env = EnvManager.getEnv().getEnvName();
		String appName = SysApplication.shortPackName;
		String data = null;
		try {
			// Fills the placeholders in the configured URL. For example, an env name "dev"
			// replaces every "%%env%%" in it.
			url = url.replace("%%env%%", env);
			url = url.replace("%%appName%%", appName);
			data = EscapeXService.getService().jalneniaListQuery(SysApplication.instance.getAppPackageName(), url).execute().body();
		} catch (Exception e) {
			// a failed download leaves the list empty
		}
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				JSONArray fan = jsonObject.getJSONArray("jalnenia");
				// Missing fields default to "new user" and rank 99. A malformed element stops the
				// loop, but the entries parsed before it stay in the list.
				for (int i = 0, length = fan.length(); i < length; i++) {
					JSONObject objectJson = fan.getJSONObject(i);
					JalneniaEntry entry = new JalneniaEntry();
					entry.nickName = objectJson.optString("nick_name", "new user");
					entry.rank = objectJson.optInt("rank", 99);
					entry.userIcon = objectJson.optString("user_icon");
					jalnenia.add(entry);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		HashMap<String, String> params = new HashMap<>();
		String userData = null;
		boolean paramsReady = true;
		try {
			// Both the keys and the values of the query parameters pass through
			// AppUtils.encryptDes.
			params.put(AppUtils.encryptDes("account"), AppUtils.encryptDes(UserAccountManager.instance.getUserAccount()));
			params.put(AppUtils.encryptDes("packagename"), AppUtils.encryptDes(ServiceFacade.getInstance().getConvertPackageName()));
		} catch (Exception e1) {
			Timber.e(e1, "jalneniaQuery - ex: ", new Object[0]);
			// without the parameters the user's own rank is not queried
			paramsReady = false;
		}

		if (paramsReady) {
			try {
				String jalneniaQuery = EscapeXService.getService().jalneniaQuery(SysApplication.instance.getAppPackageName(), params).execute().body();
				// A null response body skips decryption, so userData stays null and no entry is
				// added for the user.
				if (null != jalneniaQuery) {
					userData = AppUtils.decryptDes(jalneniaQuery);
				}
			} catch (Exception e) {
				Timber.e(e, "jalneniaQuery - ex: ", new Object[0]);
			}
		}

		if (!TextUtils.isEmpty(userData)) {
			try {
				JSONObject jsonObject = new JSONObject(userData);
				JSONObject userBoard = jsonObject.getJSONObject("userBoard");
				// Only the rank comes from the server; the nickname and icon come from local
				// preferences.
				nickName = UserPrefs.getNickName();
				JalneniaEntry entry = new JalneniaEntry();
				entry.rank = userBoard.optInt("rank", 99);
				entry.userIcon = UserPrefs.getIconUrl();
				entry.nickName = nickName;
				jalnenia.add(entry);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		// Called on the caller's thread even when both calls failed, in which case the list is
		// empty.
		listener.onJalneniaLoaded(jalnenia);
	}
}
