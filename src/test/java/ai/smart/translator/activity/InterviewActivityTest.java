/*
 * Drives the interview screen as a user would. open starts it from MainActivity's interview entry
 * and builds it from the recorded Intent. speak fakes the speech recognizer's reply and waits for
 * the server's translation. The other tests check the rotate animation and the flag picker's
 * result. The server starts once per class, before any test opens a screen.
 */
package ai.smart.translator.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import ai.smart.translator.R;
import ai.smart.translator.common.SharePreUtils;
import ai.smart.translator.TestServer;

/** The interview screen as MainActivity's drawer starts it. */
@RunWith(RobolectricTestRunner.class)
public class InterviewActivityTest {

    private InterviewActivity interview;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void open() {
        // Going through MainActivity checks that the drawer starts the right activity and gives
        // the test the exact Intent it sends.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.interviewLayout.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(InterviewActivity.class.getName(), started.getComponent().getClassName());
        interview = Robolectric.buildActivity(InterviewActivity.class, started).setup().get();
    }

    private String text(int id) {
        return ((TextView) interview.findViewById(id)).getText().toString();
    }

    /** Taps a half's microphone, hands the recognizer's answer back and waits for the other half. */
    private void speak(int mic, String said, int other, String translated) throws Exception {
        interview.findViewById(mic).performClick();
        // Recognizer results come back as a string list under EXTRA_RESULTS; a one-item list holds
        // the phrase.
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(said)));
        // The result is paired with the Intent the microphone tap started, as onActivityResult
        // would receive it.
        shadowOf(interview).receiveResult(shadowOf(interview).getNextStartedActivity(), Activity.RESULT_OK, data);
        // The translation arrives asynchronously, so the test waits up to ten seconds for the
        // other half's text.
        TestServer.await(() -> text(other).equals(translated));
    }

    @Test
    public void eachHalfShowsItsSpeechAndTheOtherItsTranslation() throws Exception {
        speak(R.id.img_speakFrom, "good morning", R.id.textTo, "bon matin");
        assertEquals("good morning", text(R.id.textFrom));
        assertEquals("bon matin", text(R.id.textTo));
        // The reverse direction: the To half's microphone, with "thank" expected in the From half.
        speak(R.id.img_speakTo, "merci", R.id.textFrom, "thank");
        assertEquals("merci", text(R.id.textTo));
        assertEquals("thank", text(R.id.textFrom));
    }

    private float rotation() {
        AnimationSet set = (AnimationSet) interview.findViewById(R.id.layout_to).getAnimation();
        // Reads the end angle of the set's first animation through its private mToDegrees field.
        return ReflectionHelpers.getField(set.getAnimations().get(0), "mToDegrees");
    }

    @Test
    public void rotateTurnsTheUpperHalfThereAndBack() {
        interview.findViewById(R.id.img_rotate).performClick();
        // The first tap turns the half to 180 degrees, the second to 360, a full turn back to
        // where it started.
        assertEquals(180f, rotation(), 0f);
        interview.findViewById(R.id.img_rotate).performClick();
        assertEquals(360f, rotation(), 0f);
    }

    private static int flag(ImageView view) {
        // Compares flags by the drawable resource id Robolectric records when the image was set.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void flagPickerResultSetsTheLanguageHereAndInMain() {
        interview.findViewById(R.id.flagTo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(interview).getNextStartedActivityForResult();
        assertEquals(LanguageActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker's choice comes back in the selectedLang and selectedLangCode extras, the same
        // keys LanguageActivityTest checks.
        Intent data = new Intent().putExtra("selectedLang", "German").putExtra("selectedLangCode", "de");
        shadowOf(interview).receiveResult(picker.intent, Activity.RESULT_OK, data);
        assertEquals("de", interview.toLangCode);
        // The choice is also saved in preferences and shown on MainActivity's static flag views,
        // while the from flag stays English.
        assertEquals("German", new SharePreUtils().getToLangText(null));
        assertEquals(R.drawable.flag_de, flag(interview.findViewById(R.id.flagTo)));
        assertEquals(R.drawable.flag_de, flag(MainActivity.flagToImage));
        assertEquals(R.drawable.flag_en, flag(MainActivity.flagFromImage));
    }
}
