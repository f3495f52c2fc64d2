/*
 * Opens MeaningActivity for a stored word the way DictionaryFragment does, by passing the word's
 * id under idzz, and checks how the meanings are laid out and spoken. open calls ensureDatabase
 * and openDatabase on DictionaryDatabase before looking up the id. It then waits until engGroup0
 * is visible, because the content is filled in after setup returns.
 */
package ai.smart.translator.dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ai.smart.translator.R;
import ai.smart.translator.TestServer;
import unnamed.DictionaryDatabase;

/** A word's meanings as DictionaryFragment opens them: MeaningActivity with the word's id. */
@RunWith(RobolectricTestRunner.class)
public class MeaningActivityTest {

    private MeaningActivity open(String word) throws Exception {
        DictionaryDatabase db = new DictionaryDatabase(RuntimeEnvironment.getApplication());
        // Both calls come before findByWord, which queries the opened database.
        db.ensureDatabase();
        db.openDatabase();
        Intent intent = new Intent().putExtra("idzz", db.findByWord(word).get(0).getId());
        MeaningActivity activity = Robolectric.buildActivity(MeaningActivity.class, intent).setup().get();
        TestServer.await(() -> activity.findViewById(R.id.engGroup0).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void showsNumberedGroupsInTheStoredSizeUnderTheWord() throws Exception {
        MeaningActivity activity = open("water");
        assertEquals("water", activity.getSupportActionBar().getTitle());
        assertEquals("1. noun", ((TextView) activity.findViewById(R.id.enGrammer0)).getText().toString());
        assertEquals("2. verb", ((TextView) activity.findViewById(R.id.enGrammer1)).getText().toString());
        assertEquals("sprinkle, irrigate", ((TextView) activity.findViewById(R.id.enSynonym1)).getText().toString());
        // water has two groups, so group 1 shows and group 2 stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.engGroup1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.engGroup2).getVisibility());
        // The expected size is 20 sp converted to pixels with this display's metrics, compared
        // against TextView's pixel size within 0.01.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                activity.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) activity.findViewById(R.id.enMeaning1)).getTextSize(), 0.01);
        assertEquals(px, ((TextView) activity.findViewById(R.id.enAntonymLabel0)).getTextSize(), 0.01);
    }

    @Test
    public void speakerReadsItsFieldInTheStoredVoice() throws Exception {
        MeaningActivity activity = open("bright");
        // The engine reports ready as a real one would; the shadow never calls onInit itself.
        shadowOf(activity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The speaker beside meaning 1 must read that meaning's text, in the UK English locale
        // that the test expects as the stored voice.
        activity.findViewById(R.id.enMeaningSpeak1).performClick();
        assertEquals("Quick to learn; clever.", shadowOf(activity.tts).getLastSpokenText());
        assertEquals(Locale.UK, shadowOf(activity.tts).getCurrentLanguage());
    }
}
