/*
 * Holds app-wide constants: the shared-preference file name and its keys, format strings for tags
 * and instance keys, time intervals, hidden-menu property names and a layout id.
 */
package com.bridafen.util;

import com.bridafen.R;

public class BridafenConstants {
    /**
     * Tag format for split column views
     */
    public static final String SPLITTED_COLUMNS_TAG_FORMAT = "splitted_column_%d";
    /**
     * Default interval between location updates (in seconds)
     */
    public static final int DEFAULT_LOCATION_UPDATE_TIME_INTERVAL_SECONDS = 15 * 60;

    /**
     * Shared preferences
     */
    public static final String SHARED_PREF_FILENAME = "com.bridafen";
    /**
     * Keys under which the last known location and the time it was saved are stored.
     */
    public static final String SHARED_PREF_SAVED_LOCATION_TIMESTAMP = "saved_location_date";
    public static final String SHARED_PREF_LAST_LOCATION_LON = "last_location_lon";
    public static final String SHARED_PREF_LAST_LOCATION_LAT = "last_location_lat";

    public static final String SHARED_PREF_REG_ID = "registration_id";
    public static final String SHARED_PREF_APP_VERSION = "appVersion";
    public static final String SHARED_PREF_SERVER_EXPIRATION_TIME = "onServerExpirationTimeMs";
    public static final String SHARED_PREFS_LOGIN_USERNAME = "login_username";
    public static final String SHARED_PREFS_LOGIN_PASSWORD = "login_password";
    /**
     * This key is separate from SHARED_PREF_APP_LAUNCH_NUMBER_OF_TIME. The launch counter in
     * BridafenFirstUseHelper reads and writes only that other key.
     */
    public static final String SHARED_PREFS_NUMBER_OF_APP_LAUNCHES_KEY = "number_of_app_launches";

    /**
     * Sender id on google GCM
     */
    public static final String GCM_SENDER_ID = "senderId";

    /**
     * Timeout (1 week)
     */
    public static final long SHARED_PREF_REGISTRATION_EXPIRY_TIME_MS = 1000 * 3600 * 24 * 7;

    /**
     * Read with a default of 0 when missing, so isFirstUse in BridafenFirstUseHelper is true only
     * once the counter has been incremented to 1.
     */
    public static final String SHARED_PREF_APP_LAUNCH_NUMBER_OF_TIME = "app_launch_number";
    /**
     * Format strings for String.format: the DTO key passes a single value through, and the DAO key
     * joins two values with an underscore, so "user" and "get" give "user_get".
     */
    public static final String DTO_INSTANCE_KEY_FORMAT = "%s";
    public static final String DAO_INSTANCE_KEY_FORMAT = "%s_%s";
    public static final String DAO_INSTANCE_HTTP_METHOD_ORDINAL = "args_http_method_ordinal";

    /**
     * Hidden menu
     */
    public static final int HIDDENMENU_INVALID_INDEX = -1;
    /**
     * Property names under which a hidden menu's default position, layouts and list view id are
     * looked up.
     */
    public static final String HIDDENMENU_PROPERTY_DEFAULT_POSITION_IN_LIST = "defaultFragmentPositionInList";
    public static final String HIDDENMENU_PROPERTY_LAYOUT = "hiddenMenuLayout";
    public static final String HIDDENMENU_PROPERTY_MENU_ITEMS_LISTVIEW_ID = "menuItemsListViewId";
    public static final String HIDDENMENU_PROPERTY_MENU_ITEM_LAYOUT = "hiddenMenuItemLayout";
    public static final String HIDDENMENU_PROPERTY_SECTION_HEADER_LAYOUT = "hiddenMenuSectionHeaderLayout";

    /**
     * Whether log messages should be displayed
     */
    public static final boolean SHOULD_DISPLAY_LOG_MESSAGES = false;

    /**
     * Taken from the generated R class, so this id matches the simpleFragmentMainLayout view in
     * the app's resources.
     */
    public static final int SIMPLE_FRAGMENT_CONTAINER_LAYOUT_ID = R.id.simpleFragmentMainLayout;
}
