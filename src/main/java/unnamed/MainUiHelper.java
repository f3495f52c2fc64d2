/*
 * Static helpers for the screens: hiding the soft keyboard, redrawing MainActivity's static flag
 * images from SharePreUtils, copying text to the clipboard, and sharing or opening the app's store
 * page built from the package name.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ai.smart.translator.activity.MainActivity;
import ai.smart.translator.common.SharePreUtils;

/**
 * Small jobs the screens share: the keyboard, MainActivity's flags, the clipboard and the store.
 */
public class MainUiHelper {

    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    public static void hideKeyboard(Activity activity) {
        // With no focused view, the decor view still gives a window token to close the keyboard
        // with.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Redraws MainActivity's two flags from the saved language pair.
     */
    public static void refresh(Activity activity) {
        SharePreUtils sharePreUtils = new SharePreUtils();
        // A code with no flag gives null, which clears the image; MainActivity's flag views must
        // already exist.
        MainActivity.flagFromImage.setImageDrawable(FlagDrawables.getFlag(activity, sharePreUtils.getFromLangCode("en")));
        MainActivity.flagToImage.setImageDrawable(FlagDrawables.getFlag(activity, sharePreUtils.getToLangCode("fr")));
    }

    public static void copyToClipboard(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "copy" names the clip; the text goes in as plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText("copy", text));
    }

    public static void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the web store link ending in this app's package name.
        share.putExtra(Intent.EXTRA_TEXT, STORE_LINK + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share"));
    }

    /**
     * Opens the app's store listing; without a store app, its web page.
     */
    public static void openStorePage(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK + context.getPackageName())));
        }
    }

}
