/*
 * Receives the SMS Retriever broadcast from Google Play services and turns a delivered message
 * into a confirmation-code event. On success it strips the message to digits and posts the first
 * six as an SmsCodeEvent on the default EventBus. On timeout it logs and shows a short toast if
 * the app reports it is ready. Other actions and status codes are ignored.
 */
package mobi.quarador.music.standard.util.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;

import app.events.SmsCodeEvent;
import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;

import mobi.quarador.music.standard.application.SysApplication;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

public class SmsListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(action)){
            Bundle extras = intent.getExtras();
            // get SMS API's status
            Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
            switch (status.getStatusCode()){
                // Success
                case 0:
                    // Extract SMS message contents from intent extras
                    String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                    sendConfirmationCode(message);
                    break;
                // Waiting for SMS Timeout
                case 15:
                    Timber.w("SmsListener - TIMEOUT");
                    // The toast appears only once SysApplication.instance.isReady is true; the
                    // timeout is logged either way.
                    if(SysApplication.instance.isReady) {
                        ToastUtils.makeText(context, context.getString(R.string.Oops) + " - TimeOut", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    private void sendConfirmationCode(String msg) {
        EventBus eventBus = EventBus.getDefault();
        ArrayList<String> numberlist = new ArrayList<String>();
        // Removes every non-digit character; for example, "Code: 123-4567" becomes "1234567".
        String number = msg.replaceAll("[\\D]", "");
        for (int i = 0; i < number.length(); i++) {
            // Keeps at most six digits and skips the rest; "1234567" gives [1,2,3,4,5,6], while a
            // message with four digits yields four entries.
            if (numberlist.size() < 6){
                numberlist.add(number.substring(i, i + 1));
            }
        }
        Timber.d("getConfirmationCode - code digits: " + numberlist.size());
        // Subscribers get one single-character string per digit, in message order, and the list
        // may hold fewer than six digits or none.
        eventBus.post(new SmsCodeEvent(numberlist));
    }
}
