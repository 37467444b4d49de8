package app.ui;

import android.widget.Toast;

import app.api.Callback2;
import app.boost.ToastUtils;
import app.lorvelix.tagging.MentionUtil;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.DalbeViaSingleActivity;
import mobi.quarador.music.standard.application.SysApplication;

public class DeleteArticleCallback implements Callback2 {
    public final DalbeViaSingleActivity activity;

    public DeleteArticleCallback(DalbeViaSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        activity.tvArticle.setText(MentionUtil.getInstance().buildMsgStyleDefault(activity.post.userName, "[{\"t\":0,\"w\":\"[This message is deleted]\"}]"));
        SysApplication.instance.pushHandler.selectFeed(activity.post);
        ToastUtils.makeText(SysApplication.instance, R.string.DeletedSuccessFully, Toast.LENGTH_SHORT).show();
        DalbeViaSingleActivity.setLoadingVisible(activity, false);
    }

    @Override
    public void onError(Object o) {
        DalbeViaSingleActivity.setLoadingVisible(activity, false);
    }
}
