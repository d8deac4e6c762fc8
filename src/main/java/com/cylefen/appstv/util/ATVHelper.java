/*
 * Gathers app-wide helpers on one lazily created instance: startup work, screen navigation, URL
 * parsing, date and category labels, a contact dialog, image loading and Bundle building.
 * initialSetup loads fonts and starts a one-off background load of the three category DAOs.
 * launchInitialTimerTasks and stopTimerTasks manage two static Timers that reload video and app
 * categories periodically, and stopping needs launching to have run first. Navigation methods pick
 * a tablet or phone activity from ATVApplication.isTablet, put string extras on an Intent and
 * start it through BridafenHelper on the application context. The regex helpers feed
 * openVideoPlayer and openGooglePlayWithAppId, and getDateAndCategory joins a formatted timestamp
 * with a name looked up in the category DAO for the model's kind.
 */
package com.cylefen.appstv.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import com.cylefen.appstv.ATVApplication;
import com.cylefen.appstv.R;
import com.cylefen.appstv.data.ATVMediaType;
import com.cylefen.appstv.data.dao.ATVAppCategoryDAO;
import com.cylefen.appstv.data.dao.ATVCategoryDAO;
import com.cylefen.appstv.data.dao.ATVNewsCategoryDAO;
import com.cylefen.appstv.data.dao.ATVVideoCategoryDAO;
import com.cylefen.appstv.data.dao.timertask.ATVAppCategoryDAOTimerTask;
import com.cylefen.appstv.data.dao.timertask.ATVVideoCategoryDAOTimerTask;
import com.cylefen.appstv.data.model.ATVAbstractMediaModel;
import com.cylefen.appstv.data.model.ATVAppModel;
import com.cylefen.appstv.data.model.ATVCategoryModel;
import com.cylefen.appstv.data.model.ATVFeedModel;
import com.cylefen.appstv.data.model.ATVNewsModel;
import com.cylefen.appstv.data.model.ATVRelatedAppModel;
import com.cylefen.appstv.data.model.ATVVideoModel;
import com.cylefen.appstv.view.activity.ATVCatalogListActivity;
import com.cylefen.appstv.view.activity.ATVListActivity;
import com.cylefen.appstv.view.activity.ATVPromoteRelatedAppsActivity;
import com.cylefen.appstv.view.activity.ATVVideoPlayerActivity;
import com.cylefen.appstv.view.activity.detail.phone.ATVAppDetailActivityPhone;
import com.cylefen.appstv.view.activity.detail.phone.ATVNewsDetailActivityPhone;
import com.cylefen.appstv.view.activity.detail.phone.ATVVideoDetailActivityPhone;
import com.cylefen.appstv.view.activity.detail.tablet.ATVAppDetailActivityTablet;
import com.cylefen.appstv.view.activity.detail.tablet.ATVNewsDetailActivityTablet;
import com.cylefen.appstv.view.activity.detail.tablet.ATVVideoDetailActivityTablet;
import com.cylefen.appstv.view.activity.main.phone.ATVMainActivityPhone;
import com.cylefen.appstv.view.activity.main.tablet.ATVMainActivityTablet;
import com.bridafen.data.BridafenDAOTask;
import com.bridafen.media.image.BridafenImageDimension;
import com.bridafen.util.helper.BridafenHelper;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class for many things.<br>
 */
public class ATVHelper {

    // Timertasks
    private static Timer videoCategoryDAOTimer;
    /**
     * Both timers are static and stay null until launchInitialTimerTasks assigns them;
     * stopTimerTasks reads them from there.
     */
    private static Timer appCategoryDAOTimer;

    // Instance
    private static ATVHelper instance;

    /**
     * Get instance.
     *
     * @return Instance.
     */
    public static ATVHelper getInstance() {
        // The instance is created on the first call and reused afterwards, so every caller shares
        // it along with the static timers.
        if (instance == null) {
            instance = new ATVHelper();
        }
        return instance;
    }

    /**
     * Initial setup the app.
     */
    public void initialSetup() {
        // load fonts
        getInstance().loadAllFontsFromAssets(ATVApplication.applicationContext.getAssets());
        // load DAOs
        getInstance().loadInitialDAOs();
    }

    /**
     * Load all font face from assets folder.
     *
     * @param assets Assets
     */
    public void loadAllFontsFromAssets(AssetManager assets) {
        // Each entry is an asset file name, extension included, handed unchanged to BridafenHelper
        // together with the AssetManager.
        List<String> listTypefaces = new ArrayList<>();
        listTypefaces.add("Roboto-Regular.ttf");
        listTypefaces.add("Roboto-Bold.ttf");
        listTypefaces.add("Roboto-BoldItalic.ttf");
        listTypefaces.add("Roboto-BoldCondensed.ttf");

        listTypefaces.add("Eagle-Book.otf");
        BridafenHelper.getInstance().loadAllTypeFacesFromAssets(assets, listTypefaces);
    }

    /**
     * Load all initial DAOs.<br>
     * Each DAO is loaded in a background task.
     */
    public void loadInitialDAOs() {
        // The category DAOs load right away here, because the repeating timers below first fire
        // only after one full period. The news categories, which news details name, have no timer.
        new BridafenDAOTask(ATVVideoCategoryDAO.getInstance()).execute(true);
        new BridafenDAOTask(ATVAppCategoryDAO.getInstance()).execute(true);
        new BridafenDAOTask(ATVNewsCategoryDAO.getInstance()).execute(true);
    }

    /**
     * Launch initial timer.<br>
     * Only launch one time but the timer always runs in background.
     */
    public void launchInitialTimerTasks() {
        // Each call replaces both fields with new Timers, and stopTimerTasks can cancel only the
        // pair stored last.
        ATVMessageHelper.logDebug("TimerTasks scheduled!");
        // launch video category DAO task  [10 minutes]
        videoCategoryDAOTimer = new Timer();
        // With an initial delay equal to the period, the first run comes ten minutes after
        // scheduling and then repeats. The task runs on this Timer's own background thread, not
        // the UI thread.
        videoCategoryDAOTimer.schedule(new ATVVideoCategoryDAOTimerTask(), 600000L, 600000L);

        // launch app category DAO task  [1 hour]
        appCategoryDAOTimer = new Timer();
        // Same scheme as the video timer, with a one hour delay and period.
        appCategoryDAOTimer.schedule(new ATVAppCategoryDAOTimerTask(), 3600000L, 3600000L);
    }

    /**
     * Stop the timer tasks.
     */
    public void stopTimerTasks() {
        ATVMessageHelper.logDebug("TimerTasks cancelled!");
        // Both fields must already hold Timers, which only launchInitialTimerTasks creates;
        // otherwise these calls fail on null. A cancelled Timer cannot take new tasks, so
        // restarting means calling launchInitialTimerTasks again to build fresh ones.
        videoCategoryDAOTimer.cancel();
        appCategoryDAOTimer.cancel();
    }

    public Class<? extends Activity> getMainActivityClass() {
        // Reads the ATVApplication.isTablet field, not the static isTablet() below, which reads
        // the resource boolean.
        return ATVApplication.isTablet ? ATVMainActivityTablet.class : ATVMainActivityPhone.class;
    }

    public void openVideoDetail(String videoId) {
        // A null or empty id starts nothing. The detail activity receives the id under mediaId and
        // the enum's toString() under mediaType, and it reads both keys to load the item.
        if (BridafenHelper.getInstance().isNotNullAndNotEmpty(videoId)) {
            Class activityToLaunch = ATVApplication.isTablet ? ATVVideoDetailActivityTablet.class : ATVVideoDetailActivityPhone.class;
            Intent videoDetailIntent = new Intent(ATVApplication.applicationContext, activityToLaunch);
            videoDetailIntent.putExtra("mediaId", videoId);
            videoDetailIntent.putExtra("mediaType", ATVMediaType.VIDEO.toString());
            BridafenHelper.getInstance().startActivity(ATVApplication.applicationContext, videoDetailIntent);
        }
    }

    public void openNewsDetail(String newsId) {
        // Same flow as openVideoDetail, with the news detail activities and the NEWS type.
        if (BridafenHelper.getInstance().isNotNullAndNotEmpty(newsId)) {
            Class activityToLaunch = ATVApplication.isTablet ? ATVNewsDetailActivityTablet.class : ATVNewsDetailActivityPhone.class;
            Intent newsDetailIntent = new Intent(ATVApplication.applicationContext, activityToLaunch);
            newsDetailIntent.putExtra("mediaId", newsId);
            newsDetailIntent.putExtra("mediaType", ATVMediaType.NEWS.toString());
            BridafenHelper.getInstance().startActivity(ATVApplication.applicationContext, newsDetailIntent);
        }
    }

    public void openAppDetail(String appId) {
        // Same flow again, with the app detail activities and the APP type.
        if (BridafenHelper.getInstance().isNotNullAndNotEmpty(appId)) {
            Class activityToLaunch = ATVApplication.isTablet ? ATVAppDetailActivityTablet.class : ATVAppDetailActivityPhone.class;
            Intent appDetailIntent = new Intent(ATVApplication.applicationContext, activityToLaunch);
            appDetailIntent.putExtra("mediaId", appId);
            appDetailIntent.putExtra("mediaType", ATVMediaType.APP.toString());
            BridafenHelper.getInstance().startActivity(ATVApplication.applicationContext, appDetailIntent);
        }
    }

    public void openRelatedAppsActivity(ArrayList<ATVRelatedAppModel> relatedApps) {
        // A null or empty list starts nothing; otherwise the models go in as a parcelable array
        // list under relatedAppsList.
        if (BridafenHelper.getInstance().isNotNullAndNotEmpty(relatedApps)) {
            Intent relatedAppsIntent = new Intent(ATVApplication.applicationContext, ATVPromoteRelatedAppsActivity.class);
            relatedAppsIntent.putParcelableArrayListExtra("relatedAppsList", relatedApps);
            BridafenHelper.getInstance().startActivity(ATVApplication.applicationContext, relatedAppsIntent);
        }
    }

    public void openFeedList(ATVFeedModel feedModel, String actionBarTitle, String actionBarSubtitle) {
        // A null feed starts nothing. The title and subtitle are passed without checks, so either
        // may arrive as null in the list activity.
        if (feedModel != null) {
            // list activities are the same for tablet and phone
            Intent feedListIntent = new Intent(ATVApplication.applicationContext, ATVListActivity.class);
            feedListIntent.putExtra("feedId", feedModel.getFeedId());
            feedListIntent.putExtra("feedTitle", feedModel.getFeedTitle());
            feedListIntent.putExtra("feedType", feedModel.getFeedType().toString());
            feedListIntent.putExtra("actionBarTitle", actionBarTitle);
            feedListIntent.putExtra("actionBarSubtitle", actionBarSubtitle);
            BridafenHelper.getInstance().startActivity(ATVApplication.applicationContext, feedListIntent);
        }
    }

    public void openAppsCatalog() {
        // list activities are the same for tablet and phone
        Intent appsCatalogIntent = new Intent(ATVApplication.applicationContext, ATVCatalogListActivity.class);
        BridafenHelper.getInstance().startActivity(ATVApplication.applicationContext, appsCatalogIntent);
    }

    public void openVideoPlayer(String videoURL, boolean onlyLandscapeMode, ArrayList<ATVRelatedAppModel> relatedApps) {
        // The player receives the embed code, not the URL. A URL with no ooid parameter, or an
        // empty one, yields null or an empty string, and then no activity is started.
        String embedCode = getInstance().getEmbedCodeFromURL(videoURL);
        if (BridafenHelper.getInstance().isNotNullAndNotEmpty(embedCode)) {
            Intent videoPlayerIntent = new Intent(ATVApplication.applicationContext, ATVVideoPlayerActivity.class);
            videoPlayerIntent.putExtra("embedCode", embedCode);
            videoPlayerIntent.putExtra("screenLandscape", onlyLandscapeMode);
            videoPlayerIntent.putExtra("relatedAppsList", relatedApps);
            BridafenHelper.getInstance().startActivity(ATVApplication.applicationContext, videoPlayerIntent);
        }
    }

    public void openGooglePlayWithAppId(String googlePlayURL) {
        // A null or empty URL shows a short alert with the download error text instead of starting
        // anything.
        if (!BridafenHelper.getInstance().isNotNullAndNotEmpty(googlePlayURL)) {
            ATVMessageHelper.alertShort(ATVApplication.applicationContext, ATVApplication.applicationContext.getResources().getString(R.string.detail_app_download_app_error));
        } else {
            // find the namespace of app in the url play list
            String appPlayURLNamespace = getInstance().getGooglePlayNamespaceFromURL(googlePlayURL);
            // No id= parameter was found, so the URL is handed as is to any app that views it.
            if (!BridafenHelper.getInstance().isNotNullAndNotEmpty(appPlayURLNamespace)) {
                // this url is not a google play url, just open simple url
                BridafenHelper.getInstance().startActivity(ATVApplication.applicationContext, new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayURL)));
            } else {
                // build app url from namespace found
                try {
                    BridafenHelper.getInstance().startActivity(ATVApplication.applicationContext, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPlayURLNamespace)));
                } catch (ActivityNotFoundException anfe) {
                    // If starting the market intent raises ActivityNotFoundException, for example
                    // when no installed app handles that scheme, the original web URL is opened
                    // instead.
                    BridafenHelper.getInstance().startActivity(ATVApplication.applicationContext, new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayURL)));
                }
            }
        }
    }

    /**
     * Only checks for null or empty; the URL's format is not inspected.
     */
    public boolean isImageURLValid(String imageURL) {
        return BridafenHelper.getInstance().isNotNullAndNotEmpty(imageURL);
    }

    /**
     * Returns null for a null or empty url, the url unchanged when no resize applies, and
     * otherwise a url whose size segment is rewritten to the target pixel width.
     */
    public String getResizeURL(String url, BridafenImageDimension newSize) {
        String returnURL = null;
        if (!BridafenHelper.getInstance().isNotNullAndNotEmpty(url)) {
            return null;
        }

        // A width of zero or less means no resize is wanted, so the URL is returned untouched and
        // the regex is skipped.
        if (newSize.getWidth() <= 0) {
            returnURL = url;
        } else {
            // change size image according to the device DPI
            int newWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newSize.getWidth(), ATVApplication.applicationContext.getResources().getDisplayMetrics());

            // standard url ends like .../1417684058.s1024
            // final resize url ends like .../1417684058-200px-p
            // match with regexp : (.*)(-([0-9]*px|s)-|s)([^-].{3})$
            Pattern p = Pattern.compile("(.*)(-([0-9]*px|s)-|s)([^-].{3})$");
            // newWidth is the dp width converted to pixels with the display density; width 100 at
            // density 2.0 gives 200.
            Matcher m = p.matcher(url);

            // replace with regexp : $1-200px-$4
            if (m.find()) {
                // Group 4 is always the last four characters, and group 2 is the size segment just
                // before them. With newWidth 200, ".../abc-100px-file" becomes
                // ".../abc-200px-file", and ".../1417684058.s1024" matches with group 2 "s" and
                // becomes ".../1417684058.-200px-1024". A URL whose fifth-to-last part fits
                // neither form is kept as is.
                returnURL = m.replaceFirst("$1-" + newWidth + "px-$4");
            } else {
                returnURL = url;
            }
        }
        return returnURL;
    }

    public String getEmbedCodeFromURL(String videoURL) {
        // Stays null for a null or empty URL, or when the URL has no ooid= parameter.
        String videoURLEmbedCode = null;
        if (BridafenHelper.getInstance().isNotNullAndNotEmpty(videoURL)) {
            // find in the url the embed code
            // match with regexp : ooid=([^&\/]*)
            // $1              : value of the ooid parameter
            Pattern p = Pattern.compile(".*ooid=([^&\\/]*).*");
            Matcher m = p.matcher(videoURL);
            if (m.find()) {
                videoURLEmbedCode = m.replaceFirst("$1");
            }
        }
        return videoURLEmbedCode;
    }

    public String getGooglePlayNamespaceFromURL(String googlePlayURL) {
        String namespaceGooglePlayURL = null;
        if (BridafenHelper.getInstance().isNotNullAndNotEmpty(googlePlayURL)) {
            // find the namespace of app in the url play list
            // match with regexp : .*id=([^&\/]*).*
            // Original string : https://play.google.com/store/apps/details?id=com.halfbrick.fruitninjakinect.google&hl=FR
            // $1              : com.halfbrick.fruitninjakinect.google
            Pattern google_p = Pattern.compile(".*id=([^&\\/]*).*");
            // The pattern matches any text ending in id=, including ooid= or appid=, and the
            // greedy leading .* picks the last such occurrence. The value stops at the first & or
            // /.
            Matcher google_m = google_p.matcher(googlePlayURL);

            if (google_m.find()) {
                // replace with regexp : $1
                // $1              : com.halfbrick.fruitninjakinect.google
                namespaceGooglePlayURL = google_m.replaceFirst("$1");
            }
        }
        // Null means no id= parameter was found, which sends openGooglePlayWithAppId down its
        // plain-URL path.
        return namespaceGooglePlayURL;
    }

    public String getFormattedDateFromTimestamp(String dateTimeStampString) {
        // An empty string, not null, marks a missing date, so callers can append the result
        // without a null check.
        String formattedDate = "";
        // "0" is treated like a missing timestamp and also yields "".
        if (BridafenHelper.getInstance().isNotNullAndNotEmpty(dateTimeStampString) && !dateTimeStampString.equals("0")) {
            // format date
            // timestamp is in seconds, so must be multiplied by 1000 (because date is in milliseconds)
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
            // A non-numeric string makes parseLong throw NumberFormatException, which this method
            // does not catch.
            long dateTimeStampLong = Long.parseLong(dateTimeStampString);
            // The multiplication is done on a long, so second counts up to about 9.2e15 fit
            // without overflow; "86400" becomes 86400000 ms, one day past the epoch. The formatter
            // uses the device's default time zone, and the locale only affects formatting symbols.
            Date valueDate = new Date(dateTimeStampLong * 1000);
            formattedDate = formatter.format(valueDate);
        }
        return formattedDate;
    }

    public String getDateAndCategory(ATVVideoModel videoModel) {
        // Video categories are looked up in the video category DAO. The app and news overloads
        // below differ only in the DAO they pass, so an id is resolved against the categories of
        // its own media kind.
        return buildDateAndCategoryForCategoryDAO(videoModel.getPubDate(), videoModel.getCategory(), ATVVideoCategoryDAO.getInstance());
    }

    public String getDateAndCategory(ATVAppModel appModel) {
        return buildDateAndCategoryForCategoryDAO(appModel.getPubDate(), appModel.getCategory(), ATVAppCategoryDAO.getInstance());
    }

    public String getDateAndCategory(ATVNewsModel newsModel) {
        return buildDateAndCategoryForCategoryDAO(newsModel.getPubDate(), newsModel.getCategory(), ATVNewsCategoryDAO.getInstance());
    }

    /**
     * Builds "date - category", "date" alone, "category" alone, or "" when neither part is
     * available.
     */
    private String buildDateAndCategoryForCategoryDAO(String pubDateTimestamp, String modelCategory, ATVCategoryDAO categoryDAO) {
        StringBuilder str = new StringBuilder();
        boolean isDateValid = false;
        String formattedDate = getFormattedDateFromTimestamp(pubDateTimestamp);
        if (BridafenHelper.getInstance().isNotNullAndNotEmpty(formattedDate)) {
            str.append(formattedDate);
            isDateValid = true;
        }

        // The model's category field is used as the id for the lookup. A null result or a model
        // with an empty name leaves the category out.
        ATVCategoryModel categoryModel = categoryDAO.getCategoryModelForId(modelCategory);
        if (categoryModel != null && BridafenHelper.getInstance().isNotNullAndNotEmpty(categoryModel.getName())) {
            // The separator goes in only when a date was written first, so a label with just a
            // category never starts with " - ".
            if (isDateValid) {
                str.append(" - ");
            }
            str.append(categoryModel.getName());
        }

        return str.toString();
    }

    public void launchContactUsAction(final Activity activity) {
        // The builder is tied to the given Activity, which must be able to host a dialog when
        // show() is called.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // The positive button carries the advice text and leads to the individual
                    // address; the negative button carries the pro text and leads to the pro
                    // address.
                    case DialogInterface.BUTTON_POSITIVE:
                        // Individual contact
                        ATVHelper.this.launchContactUsIntentChooser(false);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        // Pro contact
                        ATVHelper.this.launchContactUsIntentChooser(true);
                        break;
                }
            }
        };

        String menuTxtForAdvice = activity.getResources().getString(R.string.contact_us_prompt_advice);
        String menuTxtForPro = activity.getResources().getString(R.string.contact_us_prompt_pro);

        // Settings
        builder.setTitle(activity.getResources().getString(R.string.contact_us_prompt_title));
        builder.setMessage(activity.getResources().getString(R.string.contact_us_prompt_message));

        builder.setPositiveButton(menuTxtForAdvice, dialogClickListener);
        builder.setNegativeButton(menuTxtForPro, dialogClickListener);
        // show() returns at once; the choice arrives later through dialogClickListener, and
        // dismissing the dialog leaves which unmatched by the switch, so nothing is sent.
        builder.show();
    }

    public void launchContactUsIntentChooser(boolean isProOption) {
        // The application context is used rather than the dialog's Activity, so this method can
        // also be called without any dialog.
        Context context = ATVApplication.applicationContext;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(ATVShareMimeType.TEXT_HTML.value());
        String emailTo = context.getResources().getString(isProOption ? R.string.contact_us_pro_address : R.string.contact_us_address);
        // EXTRA_EMAIL takes an array of recipients, hence the one-element array.
        shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.contact_us_email_subject));

        // The chooser asks the user to pick a sending app every time instead of using a default.
        Intent chooserIntent = Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_intent_txt_title));
        BridafenHelper.getInstance().startActivity(context, chooserIntent);
    }

    public boolean isForAndroid(List<String> osList) {
        // A null or empty list counts as not for Android.
        if (!BridafenHelper.getInstance().isNotNullAndNotEmpty(osList)) {
            return false;
        }
        // Only an entry exactly equal to "android" in lower case matches; "Android" or " android"
        // in the list would not.
        return osList.contains("Android".toLowerCase());
    }

    public float getCarouselWidth(Context context) {
        return BridafenHelper.getInstance().getScreenWidth(context);
    }

    public float getCarouselHeight(Context context) {
        // The carousel takes 35% of the screen height; 1920 pixels gives 672.
        return BridafenHelper.getInstance().getScreenHeight(context) * 0.35F;
    }

    public static void showImageFromRemoteURLResize(ImageView imageView, String imageURL, BridafenImageDimension imageDim) {
        // A null view or empty URL returns without loading, so the view keeps whatever image it
        // already shows.
        if (imageView == null || TextUtils.isEmpty(imageURL)) {
            return;
        }

        // Picasso scales the image so that it covers the given size and then crops the overflow
        // evenly around the center; centerCrop needs the preceding resize call.
        Picasso.with(ATVApplication.applicationContext)
                .load(imageURL)
                .resize(imageDim.getWidth(), imageDim.getHeight())
                .centerCrop()
                .into(imageView);
    }

    /**
     * Same loading as the overload above, with the target size given as plain ints instead of a
     * BridafenImageDimension.
     */
    public static void showImageFromRemoteURLResize(ImageView imageView, String imageURL, int width, int height) {
        if (imageView == null || TextUtils.isEmpty(imageURL)) {
            return;
        }

        Picasso.with(ATVApplication.applicationContext)
                .load(imageURL)
                .resize(width, height)
                .centerCrop()
                .into(imageView);
    }

    public static void setImageViewDefaultImage(Context context, ImageView imageView) {
        // Both context and imageView must be non-null, since neither is checked here.
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.img_default_detail_view));
    }

    /**
     * feedModel must be non-null, and so must its feed type, since toString() is called on it. The
     * keys match the extras that openFeedList puts, minus the action bar texts.
     */
    public static Bundle getBundleFromFeedModel(ATVFeedModel feedModel, boolean isArgument) {
        Bundle feedModelBundle = new Bundle();

        feedModelBundle.putString("feedId", feedModel.getFeedId());
        feedModelBundle.putString("feedTitle", feedModel.getFeedTitle());
        feedModelBundle.putString("feedType", feedModel.getFeedType().toString());

        return feedModelBundle;
    }

    public static Bundle getBundleFromMediaModel(ATVAbstractMediaModel mediaModel) {
        Bundle mediaModelBundle = new Bundle();

        // set values
        mediaModelBundle.putString("mediaModelMediaId", mediaModel.getMediaId());
        // Every media model gets these common keys; values may be null, and putString stores them
        // as null.
        mediaModelBundle.putString("mediaModelCategory", mediaModel.getCategory());
        mediaModelBundle.putString("mediaModelDescription", mediaModel.getDescription());
        mediaModelBundle.putString("mediaModelImageURL", mediaModel.getImageURL());
        mediaModelBundle.putString("mediaModelPreview", mediaModel.getPreview());
        mediaModelBundle.putString("mediaModelPubDate", mediaModel.getPubDate());
        mediaModelBundle.putString("mediaModelTitle", mediaModel.getTitle());
        mediaModelBundle.putString("mediaModelMediaURL", mediaModel.getMediaURL());
        mediaModelBundle.putBoolean("mediaModelIsSponsored", mediaModel.isSponsored());
        // Only the first matching instanceof branch runs, and a model of none of these three types
        // gets no mediaModelMediaType key.
        if (mediaModel instanceof ATVNewsModel) {
            mediaModelBundle.putString("mediaModelMediaType", ATVMediaType.NEWS.getMediaType());
        } else if (mediaModel instanceof ATVAppModel) {
            // specific keys for AppModel class
            mediaModelBundle.putString("mediaModelMediaType", ATVMediaType.APP.getMediaType());
            mediaModelBundle.putString("appModelEmbedURL", ((ATVAppModel) mediaModel).getEmbedURL());
            mediaModelBundle.putString("appModelGooglePlayURL", ((ATVAppModel) mediaModel).getGooglePlayURL());
            mediaModelBundle.putString("appModelEditor", ((ATVAppModel) mediaModel).getEditor());
            mediaModelBundle.putString("appModelVersion", ((ATVAppModel) mediaModel).getVersion());
            mediaModelBundle.putString("appModelLicense", ((ATVAppModel) mediaModel).getLicence());
            mediaModelBundle.putString("appModelPrice", ((ATVAppModel) mediaModel).getPrice());
            // The OS list is stored as a string array list so that isForAndroid can check it again
            // after the Bundle is read back.
            mediaModelBundle.putStringArrayList("appModelOSList", ((ATVAppModel) mediaModel).getOs());
        } else if (mediaModel instanceof ATVVideoModel) {
            // specific keys for VideoModel class
            mediaModelBundle.putString("mediaModelMediaType", ATVMediaType.VIDEO.getMediaType());
            mediaModelBundle.putString("videoModelEmbedURL", ((ATVVideoModel) mediaModel).getEmbedURL());
            mediaModelBundle.putString("videoModelAuthor", ((ATVVideoModel) mediaModel).getAuthor());
        }

        // return Bundle
        return mediaModelBundle;
    }

    public static boolean isTablet() {
        // Without an application context this reports false, that is phone.
        return ATVApplication.applicationContext != null && ATVApplication.applicationContext.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isProduction() {
        // Without an application context this reports true, so code that checks it treats the
        // build as production.
        return ATVApplication.applicationContext == null || ATVApplication.applicationContext.getResources().getBoolean(R.bool.isProduction);
    }

}
