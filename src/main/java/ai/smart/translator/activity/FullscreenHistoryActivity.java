/*
 * Shows one history entry full screen in landscape: the source text, target language name and
 * translated text come from the launching intent's extras. The speak button reads the translated
 * text aloud through a TextToSpeech engine. The engine is created after the views are bound. Its
 * init listener sets the voice from the stored target language code and falls back to Locale.UK,
 * and onDestroy stops and shuts it down.
 */
package ai.smart.translator.activity;

import ai.smart.translator.R;
import ai.smart.translator.common.SharePreUtils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class FullscreenHistoryActivity extends AppCompatActivity {


    String fromText;
    String toLanguage;
    String toText;
    //UI Elements
    private TextView fromTextView;
    private TextView toLanguageView;
    private TextView toTextView;
    private ImageView collapseButton;
    private ImageView speakButton;

    //Save and load languages from sharedpreference
    private SharePreUtils prefs;


    //TTS engine
    private TextToSpeech textToSpeech;


    public String toLangText = "";
    public String toLangCode = "";
    public String fromLangText = "";
    public String fromLangCode = "";

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


        setContentView(R.layout.activity_fullscreen_history);


        Bundle bundle;
        // The launching intent must carry extras; without them bundle is null and the first
        // getString throws. A missing key only yields null, which setText shows as empty.
        bundle = this.getIntent().getExtras();
        fromText = bundle.getString("fromText");
        toLanguage = bundle.getString("to_language");
        toText = bundle.getString("toText");



        // Runs after the three fields are read, because initViews copies them into the views.
        initViews();

        initLanguages();


    }

    private void initLanguages() {
        prefs = new SharePreUtils();

        //language you want
        toLangText = prefs.getToLangText("France");
        toLangCode = prefs.getToLangCode("fr");

        //language you speak
        fromLangText = prefs.getFromLangText("English");
        fromLangCode = prefs.getFromLangCode("en");

        textToSpeech = new TextToSpeech(this, new TtsInitListener());

    }

    private void initViews() {
        fromTextView = (TextView) findViewById(R.id.fromText);
        toLanguageView = (TextView) findViewById(R.id.to_language);
        toTextView = (TextView) findViewById(R.id.toText);
        collapseButton = (ImageView) findViewById(R.id.img_collapse);
        speakButton = (ImageView) findViewById(R.id.img_speak);

        fromTextView.setText(fromText);
        toLanguageView.setText(toLanguage);
        toTextView.setText(toText);

        // Lets a long translation scroll inside its own view.
        toTextView.setMovementMethod(new ScrollingMovementMethod());
        collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks whatever the view currently shows. from is true, but both branches of
                // speak make the same call.
                speak(FullscreenHistoryActivity.this, true, toTextView.getText().toString());

            }
        });


    }


    public void speak(Activity con, boolean from, String text) {


        // Null or empty text is replaced with a fixed phrase, so a tap always has something to
        // say.
        if (text == null || "".equals(text)) {
            if (from) {
                text = "Content not available";
            } else {
                text = "Content not available";
            }
        }

        if (from) {


            // QUEUE_FLUSH drops anything still being spoken or queued, so repeated taps restart
            // speech rather than stacking it.
            textToSpeech.speak(text,
                    TextToSpeech.QUEUE_FLUSH, null);

        } else {


            textToSpeech.speak(text,
                    TextToSpeech.QUEUE_FLUSH, null);

        }


    }


    public class TtsInitListener implements TextToSpeech.OnInitListener {


        @Override
        public void onInit(int status) {


            if (status == TextToSpeech.SUCCESS) {
                try {

                    // Reached only when the engine reports SUCCESS. For example, code "fr" gives a
                    // French locale, and a result of LANG_MISSING_DATA or LANG_NOT_SUPPORTED
                    // switches the voice to Locale.UK.
                    int result = textToSpeech.setLanguage(new Locale(toLangCode));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                        textToSpeech.setLanguage(Locale.UK);
                    }

                } catch (Exception e) {
                    // Any exception from setLanguage also falls back to UK English.
                    textToSpeech.setLanguage(Locale.UK);
                }

            } else {
                // Failure is only logged; the engine reference stays set.
                Log.e("error", "Initilization Failed!");
            }

        }

    }

    @Override
    public void onDestroy() {


        // The engine is created in onCreate, so it is normally set here. stop ends current speech
        // before shutdown releases the engine.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }


}
