// Stand-in for the UserVoice SDK's contact screen: the user writes a message, which is handed to a mail app together with the configured custom fields.
package com.uservoice.uservoicesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.uservoice.uservoicesdk.Config;
import com.uservoice.uservoicesdk.UserVoice;

import java.util.Map;

public class ContactActivity extends Activity {
    public EditText emailField;
    public EditText messageField;
    public Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        emailField = new EditText(this);
        emailField.setHint("Email");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(emailField);
        messageField = new EditText(this);
        messageField.setHint("How can we help you?");
        messageField.setMinLines(5);
        layout.addView(messageField);
        sendButton = new Button(this);
        sendButton.setText("Send");
        sendButton.setOnClickListener(v -> send());
        layout.addView(sendButton);
        setContentView(layout);
    }

    private void send() {
        String message = messageField.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            messageField.setError("Please enter a message");
            return;
        }
        StringBuilder text = new StringBuilder(message).append("\n\n");
        String email = emailField.getText().toString().trim();
        if (!TextUtils.isEmpty(email)) {
            text.append("Email: ").append(email).append('\n');
        }
        Config config = UserVoice.getConfig();
        String subject = "Feedback";
        if (config != null) {
            subject = "Feedback for " + config.getSite();
            for (Map.Entry<String, String> field : config.getCustomFields().entrySet()) {
                text.append(field.getKey()).append(": ").append(field.getValue()).append('\n');
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // Nothing is sent to the UserVoice service, unlike the SDK. The screen closes as soon as
        // the chooser opens, whether or not the mail is ever sent.
        startActivity(Intent.createChooser(intent, "Send feedback"));
        finish();
    }
}
