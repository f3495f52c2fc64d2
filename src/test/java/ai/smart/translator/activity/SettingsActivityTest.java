/*
 * Checks the values and actions SettingsActivity shows: the target language read from
 * SharePreUtils, the version text, the result of the language picker, and the intents started by
 * invite, feedback and policy.
 */
package ai.smart.translator.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ai.smart.translator.R;
import ai.smart.translator.common.SharePreUtils;

/** Settings, opened from MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void targetLanguageVersionAndLinks() {
        // MainActivity is built first because the picker result is expected to update
        // MainActivity.flagToImage, a static view that only exists once MainActivity has been
        // created.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The language is saved before SettingsActivity is built, so German must already show when
        // the activity is created.
        new SharePreUtils().saveToLang("de", "German");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView language = settings.findViewById(R.id.txt_main_language);
        assertEquals("German", language.getText().toString());
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.txt_version_code)).getText().toString());

        language.performClick();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The picker's reply carries the chosen name and code under selectedLang and
        // selectedLangCode. Receiving it with RESULT_OK must update the label, the stored code and
        // MainActivity's flag together.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("selectedLang", "Italian").putExtra("selectedLangCode", "it"));
        assertEquals("Italian", language.getText().toString());
        assertEquals("it", new SharePreUtils().getToLangCode("fr"));
        assertEquals(R.drawable.flag_it, shadowOf(MainActivity.flagToImage.getDrawable()).getCreatedFromResId());

        settings.findViewById(R.id.invite_friend).performClick();
        // Invite goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT rather than from the started intent itself.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=ai.smart.translator",
                share.getStringExtra(Intent.EXTRA_TEXT));
        settings.findViewById(R.id.feed_back).performClick();
        assertEquals("market://details?id=ai.smart.translator", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.policy).performClick();
        assertEquals(settings.getString(R.string.policy), shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
