/*
 * Builds a debug screen entirely in code for composing and firing deep links. At first the scroll
 * view holds only a password row and an Unlock button. The correct password swaps in
 * contentLayout, which has been built but not attached. That layout holds fields for prefix, UI,
 * feed id, comment and reply ids, a live preview, and buttons that run the link, post a
 * notification carrying it, or open other screens. buildDeepLink is the one place the link string
 * is assembled from the fields. showDeepLink reruns it at startup, on checkbox changes and through
 * the watcher attached to each link field.
 */
package mobi.quarador.music.standard;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.analytics.AttributionSource;
import app.artist.ArtistImages;
import app.boost.ToastUtils;
import app.common.util.AppUtils;
import app.ui.DeepLinkTextWatcher;

import quarador.android.a826urvashirautela.R;

import timber.log.Timber;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.phoneLogin.PhoneLoginActivity;
import mobi.quarador.music.standard.util.reminder.SplashActivity;

public class DeepLinkTesterActivity extends Activity {

    /**
     * Compared exactly against the password field's text by onUnlockClick.
     */
    private final String password = "8086";

    public Context           context;
    public ScrollView        scrollView;
    public LinearLayout      contentLayout;
    public EditText          passwordEdit;
    public EditText          prefixEdit;
    public EditText          uiEdit;
    public EditText          feedIdEdit;
    public EditText          commentIdEdit;
    public EditText          replyIdEdit;
    public CheckBox          commentCheckBox;
    public TextView          deepLinkView;

    /**
     * Static entry point that just refreshes the preview, for code that holds only a reference to
     * the activity.
     */
    public static void refreshDeepLink( DeepLinkTesterActivity deepLinkTestActivity ) {
        deepLinkTestActivity.showDeepLink();
    }

    @Override
    public void onCreate( Bundle bundle ) {
        super.onCreate( bundle );
        context = this;
        // Built up in onCreate but attached to the scroll view only after a successful unlock.
        contentLayout = new LinearLayout( context );
        contentLayout.setOrientation( LinearLayout.VERTICAL );
        contentLayout.setGravity( Gravity.CENTER );

        scrollView = new ScrollView( context );
        scrollView.setVerticalScrollBarEnabled( true );
        scrollView.setHorizontalScrollBarEnabled( false );
        // A ScrollView takes a single direct child, so all rows are placed inside an inner
        // LinearLayout.
        setContentView( scrollView );

        // layout inside the scroll view

        LinearLayout layout = new LinearLayout( context );
        layout.setOrientation( LinearLayout.VERTICAL );
        layout.setGravity( Gravity.CENTER );
        scrollView.addView( layout );

        // password

        passwordEdit = createInput( "", false );
        layout.addView( createLabeledRow( "Password : ", passwordEdit ) );
        // addButton returns the new button, so the click handler is attached in the same
        // expression.
        addButton( layout, "Unlock" ).setOnClickListener( this::onUnlockClick );

        // deep link prefix

        prefixEdit = createInput( "esc://"+SysApplication.shortPackName+"/", true );
        contentLayout.addView( createLabeledRow( "Prefix : ", prefixEdit ) );

        // user interface

        uiEdit = createInput( "feed", true );
        contentLayout.addView( createLabeledRow( "UI : ", uiEdit ) );

        // feed id

        feedIdEdit = createInput( "", true );
        contentLayout.addView( createLabeledRow( "Feed Id : ", feedIdEdit) );

        // comment id

        CompoundButton.OnCheckedChangeListener listener = (CompoundButton compoundButton, boolean isChecked) -> DeepLinkTesterActivity.this.showDeepLink();
        commentCheckBox = new CheckBox( context );
        commentCheckBox.setTextSize( 16 );
        commentCheckBox.setText( "comment" );
        commentCheckBox.setOnCheckedChangeListener( listener );
        contentLayout.addView( commentCheckBox );
        commentIdEdit = createInput( "", true );
        contentLayout.addView( createLabeledRow( "Comment Id : ", commentIdEdit) );

        // reply id

        replyIdEdit = createInput( "", true );
        contentLayout.addView( createLabeledRow( "Reply Id : ", replyIdEdit) );

        // deep link

        deepLinkView = new TextView( context );
        deepLinkView.setGravity( Gravity.CENTER );
        deepLinkView.setTextSize( 16 );
        deepLinkView.setText( "" );
        contentLayout.addView( deepLinkView );
        // The preview text is set to the link on the showDeepLink call at the end of onCreate.
        deepLinkView.setTextColor( Color.parseColor( "#0084ff" ));

        // start deep link
        addButton( contentLayout, "Start deep link").setOnClickListener( ( v ) ->
            ToastUtils.handleDeepLink( context, ToastUtils.parseDeepLink( buildDeepLink() ), AttributionSource.deeplink )
        );

        // create notification
        addButton( contentLayout, "Create notification").setOnClickListener( this::onCreateNotificationClick );

        // start redeem

        addButton( contentLayout, "Start redeem activity").setOnClickListener( ( v ) ->
                ToastUtils.handleDeepLink( context, ToastUtils.parseDeepLink( "esc://"
                        + SysApplication.shortPackName + "/redeem" ), AttributionSource.deeplink )
        );

        // start tutorial

        addButton( contentLayout, "Start tutorial").setOnClickListener( this::onStartTutorialClick );

        // start phone login

        addButton( contentLayout, "Start phone login").setOnClickListener( (v) ->
                startActivity(  new Intent( context, PhoneLoginActivity.class ) )
        );

        // setting

        addButton( contentLayout, "Settings").setOnClickListener( this::onSettingsClick );

        // update deep link

        showDeepLink();

        // hide keyboard

        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
    }

    // region Buttons
    /**
     * Unlock the panel: replace the scroll view content with the deep link tools
     */
    public void onUnlockClick( View v ) {
        // ScrollView throws if given a second child, so removeAllViews must come before adding
        // contentLayout.
        if( passwordEdit.getText().toString().equals( password )) {
            // hide password field
            scrollView.removeAllViews();
            // A successful unlock also sets the global AppUtils.debugFlag, which stays set for the
            // rest of the process.
            scrollView.addView( contentLayout );

            // enable debug mode
            AppUtils.debugFlag = true;
        }
        else {
            ToastUtils.makeText( context, "Incorrect password", Toast.LENGTH_SHORT ).show();
        }
    }

    public void onCreateNotificationClick( View v ) {
        String deepLink = buildDeepLink();

        // creates an intent to call back our splash activity, to handle the deep link
        Intent notificationIntent = new Intent(getApplicationContext(), SplashActivity.class);
        // The notification reopens SplashActivity with the action "NOTIFICATION" and the assembled
        // link under the extra DEEP_LINK_SCHEME.
        notificationIntent.setAction("NOTIFICATION");
        notificationIntent.putExtra("MESSAGE_ID",        "9999");
        notificationIntent.putExtra("DEEP_LINK_SCHEME",  deepLink );

        // Using the current time as the request code gives each tap its own PendingIntent, rather
        // than one matching an earlier request with different extras.
        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), notificationIntent, 0);

        // prepare builder

        AppUtils.createNotificationChannel( getApplicationContext() );
        // The channel is created before the builder uses its id, which is read from a string
        // resource.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getApplicationContext().getString(R.string.contentChannelNotify));
        builder.setContentTitle( "title" );
        builder.setContentText( "sub title" );
        builder.setSmallIcon( R.drawable.push_icon );
        builder.setDefaults( -1 );
        builder.setContentIntent( pIntent );
        builder.setLargeIcon(createLargeIcon());
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText( "sub title" );
        builder.setStyle(bigTextStyle);
        builder.setAutoCancel(true);

        // show notification

        Object systemService = getSystemService( Context.NOTIFICATION_SERVICE );
        // The fixed notification id 1000 makes each new test notification replace the previous
        // one.
        if( systemService instanceof NotificationManager ) ((NotificationManager) systemService).notify( 1000, builder.build());
    }

    /**
     * Open tutorial display activity
     */
    public void onStartTutorialClick( View view ) {
        // simulate tap here
        SysApplication.instance.setTapHere( true );

        // get post id
        Long postId = SysApplication.instance.broadcastHandler.posts.getValue().size() > 0 ? SysApplication.instance.broadcastHandler.posts.getValue().get( 0 ).getPostId().longValue() : 0L;
        // A non-empty numeric feed id overrides the default, which is the first loaded post's id
        // or 0 when no posts are loaded.
        String strPostId = feedIdEdit.getText().toString();
        if( !strPostId.isEmpty() && ToastUtils.isNumeric( strPostId ))
            postId = Long.valueOf( strPostId );

        // open tutorial
        startActivity( new Intent( context, TutorialActivity.class ).putExtra( "postId", postId ));
    }

    public void onSettingsClick( View view ) {
        Intent intent = new Intent();
        // Opens the system app-details settings page for this application's package.
        intent.setAction( "android.settings.APPLICATION_DETAILS_SETTINGS" );
        Uri uri = Uri.fromParts( "package", SysApplication.instance.getPackageName(), null );
        intent.setData( uri );
        startActivity( intent );
    }

    // endregion

    // region Implementation

    /**
     * Add button to layout
     * @param layout parent layout
     * @param text button text
     * @return the new button
     */
    public final Button addButton( LinearLayout layout, String text ) {
        // Every button is added to the given layout at creation, so the call order sets the
        // on-screen order.
        Button btn = new Button( context );
        btn.setGravity( Gravity.CENTER );
        btn.setText( text );
        btn.setTextSize( 16 );
        layout.addView( btn );
        return btn;
    }

    /**
     * Update the deep link text
     */
    public final void showDeepLink() {
        // The preview is prefixed with "deeplink : " while the link itself is returned without it.
        String deepLink = buildDeepLink();
        deepLinkView.setText( "deeplink : " + deepLink );
    }

    /**
     * Build the deep link string
     * @return the deep link
     */
    public final String buildDeepLink() {
        // Segments are appended only when their field is non-empty, each ending with "/". With
        // prefix P, UI "feed", feed id "12", the box ticked, an empty comment id and reply id "7",
        // the result is P + "feed/12/comment/reply/7/".
        String prefix = prefixEdit.getText().toString();
        String ui = uiEdit.getText().toString();
        String feedId = feedIdEdit.getText().toString();
        String commentId = commentIdEdit.getText().toString();
        String replyId = replyIdEdit.getText().toString();

        String deepLink = prefix;

        // ui

        if( !ui.isEmpty() )
            deepLink = deepLink + ui + "/";

        // feed
        if( !feedId.isEmpty() )
            deepLink = deepLink + feedId + "/";

        // comment
        if( commentCheckBox.isChecked() && commentId.isEmpty() )
            deepLink = deepLink + "comment/";

        // A comment id adds "comment/<id>/" whether or not the box is ticked, so the checkbox only
        // has an effect when the id is empty.
        if( !commentId.isEmpty() )
            deepLink = deepLink + "comment/" + commentId + "/";

        // reply

        if( !replyId.isEmpty() )
            deepLink = deepLink + "reply/" + replyId + "/";

        Timber.d( "deeplink = " + deepLink, new Object[0]);
        return deepLink;
    }

    /**
     * Create large bitmap for notification
     * @return the large icon bitmap
     */
    public final Bitmap createLargeIcon() {
        // The rounded bitmap is scaled to half of the system large-icon width and height, without
        // filtering.
        Bitmap largeIcon = ArtistImages.companion.getRoundedBitmap( this );
        Resources resources = getResources();
        int height = (int) resources.getDimension( android.R.dimen.notification_large_icon_height );
        int width  = (int) resources.getDimension( android.R.dimen.notification_large_icon_width );
        return Bitmap.createScaledBitmap(largeIcon, width/2, height/2, false);
    }

    /**
     * Create an edit text
     * @return new text edit
     */
    public final EditText createInput( String hint, boolean watchForChange ) {
        EditText edit = new EditText( context );
        edit.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ));
        edit.setTextSize( 16 );
        // The value is set as text and not as a hint, so buildDeepLink reads it as part of the
        // link.
        edit.setText( hint );
        // Only the link fields get the watcher, so typing in the password field never touches the
        // preview.
        if( watchForChange )
            edit.addTextChangedListener(new DeepLinkTextWatcher( this ));

        return edit;
    }

    /**
     * Creates an horizontal layout node and add a text and an edit text
     * @param hint the prefix text
     * @param edit the edit text to the right of the text
     * @return a Linear Layout containing a text view and an edit
     */
    public final LinearLayout createLabeledRow( String hint, EditText edit ) {
        // The label is added first and the edit field second, so each row reads left to right as
        // label then field.
        LinearLayout layout = new LinearLayout( context );
        layout.setOrientation(LinearLayout.HORIZONTAL);

        TextView text = new TextView( context );
        text.setGravity( Gravity.CENTER );
        text.setTextSize( 16 );
        text.setText( hint );
        layout.addView( text );

        layout.addView( edit );

        return layout;
    }

    // endregion
}
