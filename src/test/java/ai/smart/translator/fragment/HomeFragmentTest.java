/*
 * Checks text and speech translation on HomeFragment inside a MainActivity that is built again
 * before each test, with TestServer started once for the class. Each test types or injects input,
 * taps views by id in the fragment's layout, and waits on toText through awaitTranslation. After
 * that it checks toasts, the clipboard, the history kept by DatabaseManager, the saved language
 * codes and the flag drawable. History is read through the same singletons the app uses, so the
 * checks look at the last entry or at the change in size, not at a fixed count.
 */
package ai.smart.translator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ai.smart.translator.R;
import ai.smart.translator.activity.MainActivity;
import ai.smart.translator.dictionary.DictionaryFragment;
import ai.smart.translator.common.SharePreUtils;
import ai.smart.translator.TestServer;
import unnamed.DatabaseManager;
import unnamed.DbQuery;
import unnamed.History;

/** Text translation on the home screen, as MainActivity shows it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity activity;
    private HomeFragment home;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the main looper commits the fragment, so homeFragment and its views exist before
        // any test taps them.
        shadowOf(Looper.getMainLooper()).idle();
        home = activity.homeFragment;
    }

    /** Waits for the translation to be shown. */
    private void awaitTranslation(String expected) throws Exception {
        // The translation is set later, so the test gives TestServer.await a condition on toText;
        // the assertEquals that follows shows the actual text if they differ.
        TestServer.await(() -> expected.equals(home.toText.getText().toString()));
        assertEquals(expected, home.toText.getText().toString());
    }

    private void tap(int id) {
        home.getView().findViewById(id).performClick();
    }

    private List<History> history() {
        // The DbQuery row with key 0 holds the history list that translations are added to.
        return DatabaseManager.getInstance(activity).find(DbQuery.class, 0).getHistoryList();
    }

    @Test
    public void translateShowsSpeaksAndSavesTheTranslation() throws Exception {
        home.fromText.setText("hello world");
        tap(R.id.translateBtn);
        awaitTranslation("bonjour monde");
        assertEquals(View.VISIBLE, home.toText.getVisibility());
        // toLangSpeech is a static field of HomeFragment, so its shadow is read directly and not
        // by reflection.
        assertEquals("bonjour monde", shadowOf(HomeFragment.toLangSpeech).getLastSpokenText());
        // The newest saved translation is the last entry in the list.
        History saved = history().get(history().size() - 1);
        assertEquals("hello world", saved.getFromText());
        assertEquals("fr", saved.getToLangCode());

        tap(R.id.copyToClipboardBtn);
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("bonjour monde", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(R.id.img_favorite);
        assertEquals("Saved to favorite", ShadowToast.getTextOfLatestToast());
        // The list is read again, because the favourite flag is kept on the stored history entry.
        assertTrue(history().get(history().size() - 1).getIsFavories());
    }

    @Test
    public void emptyInputIsRefused() {
        // Input made only of spaces counts as empty: a toast refuses it and no translation is
        // shown.
        home.fromText.setText("  ");
        tap(R.id.translateBtn);
        assertEquals("Input text first!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.toText.getVisibility());
    }

    @Test
    public void voiceAndEditModes() {
        tap(R.id.img_hide_keyboard);
        assertEquals(View.VISIBLE, home.touchToTypeText.getVisibility());
        assertEquals(View.INVISIBLE, home.fromText.getVisibility());
        tap(R.id.img_edit_large);
        assertEquals(View.VISIBLE, home.fromText.getVisibility());
        assertEquals(View.INVISIBLE, home.touchToTypeText.getVisibility());
    }

    @Test
    public void speechResultIsTranslated() throws Exception {
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList("good morning")));
        // The result goes straight to onActivityResult with request code 100, with no started
        // activity to answer.
        activity.onActivityResult(100, Activity.RESULT_OK, result);
        assertEquals("good morning", home.fromText.getText().toString());
        awaitTranslation("bon matin");

        // Once the drawer shows the dictionary, the same speech result is delivered again; the
        // test checks only that DictionaryFragment stays in the frag container.
        activity.findViewById(R.id.layout_dictionary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onActivityResult(100, Activity.RESULT_OK, result);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frag) instanceof DictionaryFragment);
    }

    @Test
    public void pickedLanguageIsSavedShownAndTranslatedAgain() throws Exception {
        home.fromText.setText("hello");
        home.chooseToLanguage();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("to", picker.getStringExtra("lang"));
        int saved = history().size();
        // Kept so the test can check that picking a language shuts down the previous engine.
        TextToSpeech before = HomeFragment.toLangSpeech;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("selectedLang", "Spanish").putExtra("selectedLangCode", "es"));
        awaitTranslation("hola");
        // The sleep and the looper run let the work that follows the translation reach the
        // database before the history count is compared.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(saved + 1, history().size());
        assertTrue(shadowOf(before).isShutdown());
        // The argument differs from the stored code, so getting "es" back shows that the pick was
        // saved.
        assertEquals("es", SharePreUtils.getInstance().getToLangCode("fr"));
        assertEquals(R.drawable.flag_es, shadowOf(MainActivity.flagToImage.getDrawable()).getCreatedFromResId());

        // The swap exchanges the codes and both texts, saves the new from code and shows the
        // English flag on the to side.
        home.swapLanguages(activity);
        assertEquals("es", home.fromLangCode);
        assertEquals("hola", home.fromText.getText().toString());
        assertEquals("hello", home.toText.getText().toString());
        assertEquals("es", SharePreUtils.getInstance().getFromLangCode("en"));
        assertEquals(R.drawable.flag_en, shadowOf(MainActivity.flagToImage.getDrawable()).getCreatedFromResId());
    }
}
