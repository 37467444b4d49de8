/*
 * Reports a replies request on the APITest screen. Either outcome resets the default config and
 * writes the elapsed seconds to repliesView. A success also appends " No data" when the reply list
 * is empty; the replies themselves are neither stored nor shown.
 */
package app.api;

import io.swagger.client.feed.model.FeedGetRepliesResponse;

import java.util.List;

import mobi.quarador.music.api.APITest;
import mobi.quarador.music.standard.application.SysApplication;

public class RepliesCallback implements Callback2 {

    public final double startTime;
    public final APITest apiTest;

    public RepliesCallback(APITest apiTest, double startTime) {
        this.apiTest = apiTest;
        this.startTime = startTime;
    }

    @Override
    public void onError(Object object) {
        double endTime = System.currentTimeMillis() / 1000.0d;
        SysApplication.instance.initDefaultConfig();
        apiTest.repliesView.setText(String.format("onError %.2f s", endTime - startTime));
    }

    @Override
    public void onSuccess(Object object) {
        double endTime = System.currentTimeMillis() / 1000.0d;
        SysApplication.instance.initDefaultConfig();
        // With a startTime of 10.0 and an endTime of 12.5, this prints "2.50 s".
        apiTest.repliesView.setText(String.format("%.2f s", endTime - startTime));
        List<?> mappedComments;
        // Only a FeedGetRepliesResponse yields a list; any other result type sets mappedComments
        // to null.
        if (object instanceof FeedGetRepliesResponse) {
            FeedGetRepliesResponse repliesResponse = (FeedGetRepliesResponse) object;
            mappedComments = repliesResponse.getData();
        } else {
            mappedComments = null;
        }
        if (mappedComments.isEmpty()) {
            apiTest.repliesView.append(" No data");
        }
    }
}
