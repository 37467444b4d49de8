package app.ui;

import android.view.View;

import app.api.Callback2;

import io.swagger.client.dalbevia.model.DalbeViaContent;

import mobi.quarador.music.standard.DalbeViaSingleActivity;

import org.json.JSONObject;

public class TranslateCallback implements Callback2 {
    public final DalbeViaSingleActivity activity;
    public final DalbeViaContent content;
    public final String text;

    public TranslateCallback(DalbeViaSingleActivity activity, DalbeViaContent content, String text) {
        this.activity = activity;
        this.content = content;
        this.text = text;
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof JSONObject) {
            content.setArticle(o.toString());
            DalbeViaSingleActivity.onMacroSwitch(activity, content, text);
            activity.tvTranslate.setOnClickListener(v -> DalbeViaSingleActivity.onMacroSwitch(activity, content, text));
        }
        activity.tvTranslate.setVisibility(View.VISIBLE);
        activity.pbTranslate.setVisibility(View.GONE);
    }

    @Override
    public void onError(Object o) {
        activity.tvTranslate.setVisibility(View.VISIBLE);
        activity.pbTranslate.setVisibility(View.GONE);
    }
}
