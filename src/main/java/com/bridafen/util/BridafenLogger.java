/*
 * Static helpers that show messages to the user: short or long toasts built from either a string
 * or a string resource id, and a titled alert dialog with one button.
 */
package com.bridafen.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class BridafenLogger {
	public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }

    public static void logVerbose(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }

    public static void alertShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each toast is created and shown at once; the int overloads take a string resource id that
     * Toast.makeText resolves through the context.
     */
    public static void alertShort(Context context, int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }

    public static void alertLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void alertLong(Context context, int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show();
    }

    /**
     * Takes an Activity because the dialog attaches to a window; the positive button has a null
     * listener, so tapping it only dismisses the dialog.
     */
    public static void showAlertDialog(Activity parentActivity, String dialogTitle, String dialogMessage, String positiveButtonTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
        builder.setMessage(dialogMessage);
        builder.setTitle(dialogTitle);
        builder.setPositiveButton(positiveButtonTitle, null);
        builder.show();
    }
}
