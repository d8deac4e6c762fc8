/*
 * Builds and starts share actions for a media model (app, news or video) or for the app itself.
 * The text share path makes an ACTION_SEND intent that carries a plain-text SMS body and an HTML
 * email body, fills it through one of three per-type overloads chosen by casting the model, and
 * shows it through a chooser. Facebook sharing shows an SDK share dialog and returns the callback
 * manager that must receive the activity's results. Twitter sharing opens the web share URL with
 * the tweet text encoded. Strings come from resources and the static application context, and the
 * single instance holds no state.
 */
package com.cylefen.appstv.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVAppModel;
import com.cylefen.appstv.data.model.ATVNewsModel;
import com.cylefen.appstv.data.model.ATVVideoModel;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.bridafen.util.BridafenLogger;
import com.bridafen.util.helper.BridafenHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * This is the Share Manager handler that will be used to share the different elements in the application.
 */
public class ATVShareManager {
    /**
     * Created lazily on the first getInstance call; the class has no instance fields, so sharing
     * one object carries no state between calls.
     */
    private static ATVShareManager instance;

    public static ATVShareManager getInstance() {
        if (instance == null) {
            instance = new ATVShareManager();
        }

        return instance;
    }

    /**
     * Share by SMS & Email
     * @param abstractMediaModel A generic model (e.g. News, Videos or Applications)
     */
    public void shareMediaModel(ATVAbstractMediaModel abstractMediaModel) {
        // The static application context lets this run without an Activity; it supplies the
        // strings and starts the chooser.
        Context applicationContext = ATVApplication.applicationContext;

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType(ATVShareMimeType.TEXT_PLAIN.value());
        sendIntent.putExtra(Intent.EXTRA_TITLE, abstractMediaModel.getTitle());

        // The casts choose the overload at compile time. A model that is neither an app nor news
        // is cast to ATVVideoModel, which throws ClassCastException if it is not one.
        if (abstractMediaModel.isApp()) {
            sendIntent = this.prepareIntentForModel(sendIntent, (ATVAppModel) abstractMediaModel);
        } else if (abstractMediaModel.isNews()) {
            sendIntent = this.prepareIntentForModel(sendIntent, (ATVNewsModel) abstractMediaModel);
        } else {
            sendIntent = this.prepareIntentForModel(sendIntent, (ATVVideoModel) abstractMediaModel);
        }

        // The chooser lists the apps that accept a text/plain send, under a title taken from
        // resources.
        Intent shareIntent = Intent.createChooser(
                sendIntent, applicationContext.getResources().getString(R.string.share_intent_txt_title)
        );

        BridafenHelper.getInstance().startActivity(
                applicationContext, shareIntent
        );
    }

    /**
     * Share the whole APP via SMS or Email
     */
    public void shareApplication() {
        Context applicationContext = ATVApplication.applicationContext;

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType(ATVShareMimeType.TEXT_PLAIN.value());

        String smsBodyFormat = applicationContext.getResources().getString(R.string.share_txt_app_sms_body);
        // The app link fills the SMS format, and the result goes in EXTRA_TEXT for apps that read
        // plain text.
        String smsBody = String.format(smsBodyFormat, "http://www.media-portal.example/app/");
        sendIntent.putExtra(Intent.EXTRA_TEXT, smsBody);

        String emailSubject = applicationContext.getResources().getString(R.string.share_txt_app_email_subject);
        String emailBodyFormat = applicationContext.getResources().getString(R.string.share_txt_app_email_body);
        String linkURL = "http://www.media-portal.example/app/";
        // The email format receives the link twice and then the logo image URL, so its
        // placeholders must expect them in that order.
        String emailBody = String.format(emailBodyFormat, linkURL, linkURL,
                "http://static.media-cdn.example/_skin/_local/img/logo_hd.png");

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        // fromHtml turns the formatted HTML into styled text for mail apps that read
        // EXTRA_HTML_TEXT, alongside the plain SMS body above.
        sendIntent.putExtra(Intent.EXTRA_HTML_TEXT, Html.fromHtml(emailBody));

        Intent shareIntent = Intent.createChooser(
                sendIntent, applicationContext.getResources().getString(R.string.share_intent_txt_title)
        );

        BridafenHelper.getInstance().startActivity(
                applicationContext, shareIntent
        );
    }

    /**
     * Preparation of the SMS & Email message.
     */
    private Intent prepareIntentForModel(Intent intent, ATVAppModel appModel) {
        Context applicationContext = ATVApplication.applicationContext;

        String smsBodyFormat = applicationContext.getResources().getString(R.string.share_txt_detail_sms_body_app);
        // The SMS links to the media URL, while the email below links to the Google Play URL.
        String smsBody = String.format(smsBodyFormat, appModel.getTitle(), appModel.getMediaURL());
        intent.putExtra(Intent.EXTRA_TEXT, smsBody);

        String emailSubject = applicationContext.getResources().getString(R.string.share_txt_detail_email_subject_app);
        String emailBodyFormat = applicationContext.getResources().getString(R.string.share_txt_detail_email_body_app);
        String linkURL = appModel.getGooglePlayURL();
        // The arguments follow the format's order: the link, the title, the Google Play URL again,
        // then the image URL.
        String emailBody = String.format(emailBodyFormat, linkURL, appModel.getTitle(),
                appModel.getGooglePlayURL(), appModel.getImageURL());

        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, Html.fromHtml(emailBody));

        // Returns the same intent it was given, after adding the text, subject and HTML extras.
        return intent;
    }

    /**
     * Same steps as the app overload with the news strings; here the email link and the third
     * argument are both the media URL.
     */
    private Intent prepareIntentForModel(Intent intent, ATVNewsModel newsModel) {
        Context applicationContext = ATVApplication.applicationContext;

        String smsBodyFormat = applicationContext.getResources().getString(R.string.share_txt_detail_sms_body_news);
        String smsBody = String.format(smsBodyFormat, newsModel.getTitle(), newsModel.getMediaURL());
        intent.putExtra(Intent.EXTRA_TEXT, smsBody);

        String emailSubject = applicationContext.getResources().getString(R.string.share_txt_detail_email_subject_news);
        String emailBodyFormat = applicationContext.getResources().getString(R.string.share_txt_detail_email_body_news);
        String linkURL = newsModel.getMediaURL();
        String emailBody = String.format(emailBodyFormat, linkURL, newsModel.getTitle(),
                newsModel.getMediaURL(), newsModel.getImageURL());

        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, Html.fromHtml(emailBody));

        return intent;
    }

    /**
     * Video counterpart of the news overload, using the video strings.
     */
    private Intent prepareIntentForModel(Intent intent, ATVVideoModel videoModel) {
        Context applicationContext = ATVApplication.applicationContext;

        String smsBodyFormat = applicationContext.getResources().getString(R.string.share_txt_detail_sms_body_video);
        String smsBody = String.format(smsBodyFormat, videoModel.getTitle(), videoModel.getMediaURL());
        intent.putExtra(Intent.EXTRA_TEXT, smsBody);

        String emailSubject = applicationContext.getResources().getString(R.string.share_txt_detail_email_subject_video);
        String emailBodyFormat = applicationContext.getResources().getString(R.string.share_txt_detail_email_body_video);
        String linkURL = videoModel.getMediaURL();
        String emailBody = String.format(emailBodyFormat, linkURL, videoModel.getTitle(),
                videoModel.getMediaURL(), videoModel.getImageURL());

        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, Html.fromHtml(emailBody));

        return intent;
    }

    /**
     * Share by Facebook
     */

    /**
     * Create a new Activity FB Share Dialog.
     *
     * @param abstractMediaModel A generic model (e.g. News, Videos or Applications)
     * @return a callback manager to register the feedback.
     */
    @SuppressLint("HandlerLeak")
    public CallbackManager shareMediaModelOnFacebook(Activity activity, ATVAbstractMediaModel abstractMediaModel) {
        // The caller must pass its activity's onActivityResult results to this manager, or the
        // dialog's callbacks below never run.
        CallbackManager callbackManager = CallbackManager.Factory.create();

        final ShareDialog shareDialog = new ShareDialog(activity);
        // Success is logged, a cancel is ignored, and errors are printed to standard output; none
        // of them reach the caller.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Inside the anonymous callback, getClass names the callback's class, not this
                // manager.
                BridafenLogger.logDebug(this.getClass().getName(),
                        "Facebook Share Success!");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                System.out.println(String.format("Facebook Share Error: %s", error.toString()));
            }
        });

        // Add the message based on the model class.
        int stringResourceId;

        // Same three-way split as the text share: any model that is not an app or news gets the
        // video message.
        if (abstractMediaModel.isApp()) {
            stringResourceId = R.string.share_txt_detail_facebook_app;
        } else if (abstractMediaModel.isNews()) {
            stringResourceId = R.string.share_txt_detail_facebook_news;
        } else {
            stringResourceId = R.string.share_txt_detail_facebook_video;
        }

        String shareMessage = activity.getResources().getString(stringResourceId);

        // When the dialog cannot show link content, nothing is displayed, but the callback manager
        // is still returned.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // The description is parsed as HTML and flattened to plain text, so "<b>New</b> &amp;
            // free" becomes "New & free".
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(abstractMediaModel.getMediaURL()))
                    .setImageUrl(Uri.parse(abstractMediaModel.getImageURL()))
                    .setContentTitle(shareMessage)
                    .setContentDescription(
                            Html.fromHtml(abstractMediaModel.getDescription()).toString())
                    .build();

            shareDialog.show(linkContent);
        }

        return callbackManager;
    }

    private void doShareMediaModelOnFacebook(Activity activity, ATVAbstractMediaModel abstractMediaModel) {
        // Add the message based on the model class.
        int stringResourceId;

        if (abstractMediaModel.isApp()) {
            stringResourceId = R.string.share_txt_detail_facebook_app;
        } else if (abstractMediaModel.isNews()) {
            stringResourceId = R.string.share_txt_detail_facebook_news;
        } else {
            stringResourceId = R.string.share_txt_detail_facebook_video;
        }

        String shareMessage = activity.getResources().getString(stringResourceId);

        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(abstractMediaModel.getMediaURL()))
                .setImageUrl(Uri.parse(abstractMediaModel.getImageURL()))
                .setContentTitle(shareMessage)
                .setContentDescription(
                        Html.fromHtml(abstractMediaModel.getDescription()).toString())
                .build();
    }

    /**
     * Share by Twitter
     */

    /**
     * Create a new Twitter Appliation Intent.
     *
     * @param abstractMediaModel A generic model (e.g. News, Videos or Applications)
     */
    public void shareMediaModelOnTwitter(Activity activity, ATVAbstractMediaModel abstractMediaModel) {
        // Null arguments return without sharing or logging.
        if (activity == null || abstractMediaModel == null) {
            return;
        }

        // Add the message based on the model class.
        String tweetFormat = null;

        // Unlike the other share methods, video is checked explicitly here, and any other model
        // gets a default tweet format.
        if (abstractMediaModel.isApp()) {
            tweetFormat = activity.getString(R.string.twitter_share_app);
        } else if (abstractMediaModel.isNews()) {
            tweetFormat = activity.getString(R.string.twitter_share_news);
        } else if (abstractMediaModel.isVideo()) {
            tweetFormat = activity.getString(R.string.twitter_share_video);
        } else {
            tweetFormat = activity.getString(R.string.twitter_share_default);
        }

        try {
            // URLEncoder turns spaces into + and & into %26, so a title "Cats & Dogs" in a "%s"
            // format becomes "Cats+%26+Dogs".
            String encodedTweet = URLEncoder.encode(
                    String.format(tweetFormat, abstractMediaModel.getTitle()), "UTF-8"
            );

            String urlString = String.format(
                    "https://twitter.com/share?url=%s&text=%s",
                    abstractMediaModel.getMediaURL(),
                    encodedTweet
            );

            // ACTION_VIEW on this https URI lets the browser, or an app that handles such links,
            // open Twitter's share page.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(urlString));

            BridafenHelper.getInstance().startActivity(
                    activity, browserIntent
            );
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this catch only satisfies the checked exception; if
            // it is ever reached, nothing is shared.
            BridafenLogger.logDebug(ATVShareManager.class.getName(), e.getMessage());
        }
    }
}
