/*
 * Holds the string keys the DAOs share: keys read from server JSON responses and keys of the JSON
 * object sent as a POST parameter. The DAOs read "success" and "categories" from responses. The
 * request builder places a map of parameter keys such as "id", "clean_tags" and "os" into one JSON
 * string under "DATA". Several constants share a value, so changing one server key can require
 * changing more than one constant.
 */
package com.cylefen.appstv.data.dao;

/**
 *
 * Constants which help to map the objects from the received JSON data and also to build the JSON parameters for requests.
 *
 */
public class ATVJSONConstants {

    // RESULT ATTRIBUTES
    public static final String ATV_JSON_ATTRIBUTE_SUCCESS = "success";
    /**
     * Together with "success" above, these name the parts of a response; ATVCategoryDAO reads its
     * list from the "categories" array.
     */
    public static final String ATV_JSON_ATTRIBUTE_RESULTS = "results";
    public static final String ATV_JSON_ATTRIBUTE_CONTENT = "content";
    public static final String ATV_JSON_ATTRIBUTE_LIST_COUNT = "count";
    public static final String ATV_JSON_ATTRIBUTE_LIST_ITEMS = "items";
    public static final String ATV_JSON_ATTRIBUTE_LIST_CATEGORIES = "categories";

    // SEARCH ATTRIBUTES
    public static final String ATV_JSON_ATTRIBUTE_SEARCH_SECTION = "section";
    /**
     * The server's section keys differ from the constant names: videos come under "faq" and apps
     * under "download".
     */
    public static final String ATV_JSON_ATTRIBUTE_SEARCH_NEWS = "news";
    public static final String ATV_JSON_ATTRIBUTE_SEARCH_VIDEOS = "faq";
    public static final String ATV_JSON_ATTRIBUTE_SEARCH_APPS = "download";

    // PARAMETERS FOR HTTP REQUESTS
    public static final String ATV_JSON_PARAMETERS_KEY = "DATA";
    /**
     * Every parameter below goes into one JSON object whose string form is sent as the single POST
     * field named by the key above.
     */
    public static final String ATV_JSON_PARAMETERS_START = "start";
    public static final String ATV_JSON_PARAMETERS_NUMBER = "number";
    public static final String ATV_JSON_PARAMETERS_TEXT_LENGTH = "text_length";
    public static final String ATV_JSON_PARAMETERS_QUERY = "query";
    public static final String ATV_JSON_PARAMETERS_ID = "id";
    public static final String ATV_JSON_PARAMETERS_PROMOTED = "promoted";
    public static final String ATV_JSON_PARAMETERS_CATEGORY = "category";
    public static final String ATV_JSON_PARAMETERS_CLEAN_TAGS = "clean_tags";
    /**
     * ATVAbstractDAO adds this key to every non-empty parameter map before sending. The same value
     * also names the apps "os" attribute below.
     */
    public static final String ATV_JSON_PARAMETERS_OS = "os";

    // PUSH NOTIFICATION PARAMETERS
    public static final String ATV_JSON_PARAMETERS_PUSH_DEVICE_ID = "deviceId";
    /**
     * These push notification keys are camel case, unlike the snake-case request keys above.
     */
    public static final String ATV_JSON_PARAMETERS_PUSH_DEVICE_MODEL = "deviceModel";
    public static final String ATV_JSON_PARAMETERS_PUSH_DEVICE_VERSION = "deviceVersion";
    public static final String ATV_JSON_PARAMETERS_PUSH_DEVICE_PLATFORM = "devicePlatform";
    public static final String ATV_JSON_PARAMETERS_PUSH_DEVICE_NAME = "deviceName";
    public static final String ATV_JSON_PARAMETERS_PUSH_APP_NAME = "appName";

    // MEDIA ATTRIBUTES
    public static final String MEDIA_ID = "id";
    /**
     * Media keys share values with other groups: "id", "title", "img" and "category" also appear
     * among the related app keys.
     */
    public static final String MEDIA_TITLE = "title";
    public static final String MEDIA_URL = "url";
    public static final String MEDIA_IMAGE_URL = "img";
    public static final String MEDIA_DESCRIPTION = "description";
    public static final String MEDIA_CATEGORY = "category";
    public static final String MEDIA_SPONSORED = "sponsored";
    public static final String MEDIA_PREVIEW = "preview";
    public static final String MEDIA_RELATED_APPS = "related_items";
    public static final String MEDIA_PUB_DATE= "timestamp";


    // VIDEOS ATTRIBUTES
    public static final String VIDEOS_EMBED_URL = "embed";
    /**
     * VIDEOS_EMBED_URL above and APPS_EMBED_URL both read "embed".
     */
    public static final String VIDEOS_AUTHOR= "author";

    // APPS ATTRIBUTES
    public static final String APPS_OS= "os";
    public static final String APPS_PRICE= "price";
    public static final String APPS_VERSION= "version";
    public static final String APPS_LICENCE= "licence";
    /**
     * Same value as MEDIA_URL and RELATED_APP_GOOGLEPLAY_URL, so all three read the "url" field of
     * their own object.
     */
    public static final String APPS_GOOGLE_PLAY_URL= "url";
    public static final String APPS_EMBED_URL = "embed";
    public static final String APPS_EDITOR = "editor";

    // RELATED APPS ATTRIBUTES
    public static final String RELATED_APP_ID= "id";
    public static final String RELATED_APP_TITLE= "title";
    public static final String RELATED_APP_GOOGLEPLAY_URL = "url";
    public static final String RELATED_APP_IMAGE_URL = "img";
    public static final String RELATED_APP_PRICE = "price";
    public static final String RELATED_APP_CATEGORY= "category";
    public static final String RELATED_APP_OS = "os";

    // CATEGORIES ATTRIBUTES
    public static final String CATEGORIES_ID = "id";
    public static final String CATEGORIES_NAME = "name";
    /**
     * ATVCategoryDAO keeps only the categories whose value under this key is "0".
     */
    public static final String CATEGORIES_PARENT = "parent";
    public static final String CATEGORIES_ICON_URL = "icnURL";

    // FEED ATTRIBUTES
    public static final String FEEDS_ID = "id";
    public static final String FEEDS_TITLE = "title";
    /**
     * Feeds use "imgURL" for images where media use "img", and categories and feeds both use
     * "icnURL" for icons.
     */
    public static final String FEEDS_IMAGE_URL = "imgURL";
    public static final String FEEDS_TYPE = "type";
    public static final String FEEDS_ICON_URL = "icnURL";

}
