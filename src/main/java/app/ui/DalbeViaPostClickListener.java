/*
 * Handles the post button on the DalbeVia upload screen. When the preview fragment exists, it
 * first logs a "FanPreviewPostTap" event describing the media and whether a description was typed.
 * Videos report their length in whole seconds and images report only their type. It then shows a
 * loading dialog and decides how to proceed. The post uploads directly when subscriptions are off
 * in config or the user is subscribed. Otherwise the server's trial quota decides between
 * uploading, opening a subscribe screen, or showing an error dialog.
 */
package app.ui;

import app.config.ConfigManager;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.api.Callback2;
import app.api.DalbeViaClient;
import app.api.ServiceFacade;
import app.boost.UserPrefs;
import app.feed.AttachmentType;
import app.ui.widget.LoadingDialog;

import io.swagger.client.dalbevia.model.DalbeViaQuota;

import mobi.quarador.music.standard.DalbeViaPreviewFragment;
import mobi.quarador.music.standard.DalbeViaUploadActivity;
import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class DalbeViaPostClickListener implements View.OnClickListener {
    public final DalbeViaUploadActivity uploadActivity;

    public DalbeViaPostClickListener(DalbeViaUploadActivity uploadActivity) {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void onClick(View v) {
        // Only the analytics step needs the preview fragment; the dialog and upload decision below
        // run either way.
        if (uploadActivity.previewFragment != null) {
            EditText editText = uploadActivity.previewFragment.etInput;
            String text = "";
            if (editText != null) {
                text = editText.getText().toString();
            }
            // A missing EditText and an empty one both count as no description.
            boolean hasDescription = !text.isEmpty();
            if (uploadActivity.mediaType == AttachmentType.VIDEO) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                DalbeViaPreviewFragment fragment = uploadActivity.previewFragment;
                // The cached copy of the media is preferred, with the original media path as a
                // fallback.
                String path = fragment.cachedPath;
                if (path == null) {
                    path = fragment.mediaPath;
                }
                retriever.setDataSource(path);
                // The duration is in milliseconds. A missing value leaves the length out. Integer
                // division truncates, so 4999 ms becomes 4 s.
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
                EventParams params = new EventParams();
                params.setTypeName("video");
                if (duration != null) {
                    long length = Long.parseLong(duration) / 1000;
                    params.setProperty("length", length);
                }
                params.setContextFlag(hasDescription);
                analytics.trackEventWithParams("FanPreviewPostTap", params);
            } else {
                AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
                EventParams params = new EventParams();
                params.setTypeName("image");
                params.setContextFlag(hasDescription);
                analytics.trackEventWithParams("FanPreviewPostTap", params);
            }
        }

        // The dialog is stored on the activity so that the quota callbacks below can dismiss it.
        uploadActivity.dialog = LoadingDialog.show(uploadActivity, "", "");
        // Subscription gating applies only when the config enables it and the user is not already
        // subscribed.
        if (!ConfigManager.config.subscription.isEnabled() || UserPrefs.isSubscribed()) {
            uploadActivity.uploadPost();
        } else {
            ServiceFacade service = ServiceFacade.getInstance();
            Callback2 callback = new Callback2() {
                @Override
                public void onError(Object error) {
                    Timber.d("onError", new Object[0]);
                    // The dialog is dismissed before the error dialog appears.
                    uploadActivity.dialog.dismiss();
                    DalbeViaUploadActivity.showDbErrorDialog(uploadActivity);
                }

                @Override
                public void onSuccess(Object object) {
                    Timber.d("onSuccess = " + String.valueOf(object), new Object[0]);
                    uploadActivity.dialog.dismiss();
                    if (object instanceof DalbeViaQuota) {
                        DalbeViaQuota dalbeViaQuota = (DalbeViaQuota) object;
                        Timber.d("dalbeViaQuota.getRemainQuota() = " + dalbeViaQuota.getRemainQuota(), new Object[0]);
                        Timber.d("dalbeViaQuota.getIsSuperFan() = " + dalbeViaQuota.getIsSuperFan(), new Object[0]);
                        // A remaining quota of exactly -1 uploads at once. Any other value below 1
                        // opens subscribe with arguments 2 and 0. A value such as 3 opens
                        // subscribe with 1 and 3. getRemainQuota().intValue() would throw if the
                        // quota were null.
                        if (dalbeViaQuota.getRemainQuota().intValue() == -1) {
                            uploadActivity.uploadPost();
                        } else if (dalbeViaQuota.getRemainQuota().intValue() < 1) {
                            // appId is a static field on AnalyticsDispatcher, so this value stays
                            // in effect for later events too.
                            AnalyticsDispatcher.appId = "Dalbevia_create";
                            DalbeViaUploadActivity.startSubscribe(uploadActivity, 2, 0);
                        } else {
                            AnalyticsDispatcher.appId = "Dalbevia_create";
                            DalbeViaUploadActivity.startSubscribe(uploadActivity, 1, dalbeViaQuota.getRemainQuota());
                        }
                    } else {
                        // A success payload that is not a DalbeViaQuota is treated like an error.
                        DalbeViaUploadActivity.showDbErrorDialog(uploadActivity);
                    }
                }
            };

            DalbeViaClient client = service.getFeedService();
            Timber.d("getTrialQuota", new Object[0]);
            // The quota request is wrapped in a lambda, so it runs only when client.create invokes
            // it, not on this line.
            client.create(callback, () -> {
                return client.getTrialQuota();
            });
        }
    }
}
