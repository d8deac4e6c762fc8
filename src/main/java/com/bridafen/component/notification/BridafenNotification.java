package com.bridafen.component.notification;

import android.app.Notification;

import com.bridafen.util.helper.BridafenHelper;

/**
 * Notification subclass that also keeps its own copies of icon, texts and LED settings.
 * BridafenNotificationManager reads these copies to fill the platform fields when it displays the
 * notification.
 */
public class BridafenNotification extends Notification {

    private int id;
    private int drawableIconId;
    private String barText;
    private String title;
    private String text;
    /**
     * A colour of 0 means no light, because the manager turns lights on only for a non-zero
     * colour. The default blink is 300 ms on and 1000 ms off.
     */
    private int notifLEDARGB = 0;
    private int notifLEDOnMs = 300;
    private int notifLEDOffMs = 1000;
    private boolean useDefaultSound = false;

    public BridafenNotification() {super();}

    /**
     * The platform constructor takes the icon, the ticker text and the current time as the event
     * timestamp.
     */
    public BridafenNotification(int iconId, String barText, String title, String text) {
        super(iconId, barText, System.currentTimeMillis());
        setDrawableIconId(iconId);
        setBarText(barText);
        setText(text);
        setTitle(title);
    }

    /**
     * Joins title and text with " : " and uses icon 0. For example, ("News", "Hi") gives "News :
     * Hi".
     */
    public BridafenNotification(String title, String text) {
        this(title + " : " + text, title, text);
    }

    public BridafenNotification(String barText, String title, String text) {
        this(0, barText, title, text);
    }

    public BridafenNotification(int iconId, String title, String text) {
        this(iconId, configureBarText(title, text), title, text);
    }

    public int getId() {
        return this.id;
    }

    /**
     * Set the notification ID
     * <p>
     * </p>
     * BridafenNotificationManager assigns a new ID when displaying the notification
     *
     * @param id the notification id
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getDrawableIconId() {
        return this.drawableIconId;
    }

    public void setDrawableIconId(int drawableIconId) {
        this.drawableIconId = drawableIconId;
    }

    public String getBarText() {
        return this.barText;
    }

    public void setBarText(String barText) {
        this.barText = barText;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getLedARGB() {
        return this.notifLEDARGB;
    }

    /**
     * Set the light emitting diode LED of the device to alert the user of a new notification
     *
     * @param notifLEDARGB the color to alert the user with
     */
    public void setLedARGB(int notifLEDARGB) {
        this.notifLEDARGB = notifLEDARGB;
    }

    public int getLedOnMs() {
        return this.notifLEDOnMs;
    }

    public void setLedOnMs(int notifLEDOnMs) {
        this.notifLEDOnMs = notifLEDOnMs;
    }

    public int getLedOffMs() {
        return this.notifLEDOffMs;
    }

    public void setLedOffMs(int notifLEDOffMs) {
        this.notifLEDOffMs = notifLEDOffMs;
    }

    public boolean useDefaultSound() {
        return useDefaultSound;
    }

    /**
     * Choose if the system default sound has to be used or not
     *
     * @param useDefaultSound use of the sound
     */
    public void setUseDefaultSound(boolean useDefaultSound) {
        this.useDefaultSound = useDefaultSound;
    }

    /**
     * With both parts non-empty, ("News", "Hi") gives "News - Hi". With an empty or null title,
     * the text is used alone, even when it is empty or null too. With a title and an empty text,
     * the title is used alone.
     */
    private static String configureBarText(String title, String text) {

        String configuredTitle = title;

        if (BridafenHelper.getInstance().isNotNullAndNotEmpty(title)
                && BridafenHelper.getInstance().isNotNullAndNotEmpty(text)) {
            configuredTitle = title + " - " + text;
        } else if (!BridafenHelper.getInstance().isNotNullAndNotEmpty(title)) {
            configuredTitle = text;
        }

        return configuredTitle;
    }
}
