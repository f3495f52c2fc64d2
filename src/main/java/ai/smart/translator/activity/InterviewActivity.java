/*
 * Runs a two-sided translation screen with a "from" half and a "to" half; the to half is rotated
 * 180 degrees at start. Each half's speak button launches the system speech recogniser in that
 * side's language. The recognised text is shown on that half and sent through TranslateUtils, and
 * the translation lands on the other half. Flag taps open LanguageActivity. Its result is saved to
 * SharePreUtils, rebuilds both TextToSpeech engines, and updates the flags here and on
 * MainActivity. Request codes 211, 369, 300 and 301 route each started activity to its branch in
 * onActivityResult.
 */
package ai.smart.translator.activity;

import ai.smart.translator.R;
import ai.smart.translator.api.TransRes;
import ai.smart.translator.api.TranslateUtils;
import ai.smart.translator.common.CircleImageView;
import ai.smart.translator.common.SharePreUtils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ActivityHelper;
import unnamed.FlagDrawables;
import unnamed.LanguageUtils;
import io.reactivex.disposables.Disposable;

public class InterviewActivity extends AppCompatActivity implements View.OnClickListener{


    /**
     * One engine per language. Each engine's init listener reads the matching language code at the
     * moment the engine finishes starting.
     */
    public TextToSpeech toTextToSpeech;
    public TextToSpeech fromTextToSpeech;
    //rotate button
    private ImageView rotateButton;
    //speak buttons
    private ImageView speakToButton;


    private ImageView speakFromButton;
    public String toLangName;
    public String toLangCode;
    public String fromLangName;
    public String fromLangCode;


    //Save and load languages from sharedpreferences
    private SharePreUtils prefs;
    //translate library
    private TranslateUtils translateUtils;

    /**
     * One dialog is shared by both translation directions. It is shown by the start callbacks and
     * dismissed by the finish callback.
     */
    private ProgressDialog progressDialog;

    /**
     * Counts taps on the rotate button. An odd count plays rotate_180 and an even count plays
     * rotate_360; for example, tap 1 gives 1 (odd) and tap 2 gives 2 (even).
     */
    private int rotationCount = 0;

    //UI Elements
    private TextView toTextView;
    private TextView fromTextView;
    private CircleImageView fromFlag;
    private CircleImageView toFlag;

    private ImageView menuButton;
    private RelativeLayout toLayout;
    private View toFlagView;
    private RelativeLayout fromFlagLayout;
    private RelativeLayout toFlagLayout;

    /**
     * Set true in onResume and false in onPause.
     */
    private boolean resumed = true;
    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_interview);
        ActivityHelper.setUp(this, 10);


        translateUtils = new TranslateUtils(this);
        prefs = new SharePreUtils();


        //init progress dialog
        progressDialog = new ProgressDialog(this);

        //first language you want
        toLangName = prefs.getToLangText("France");
        toLangCode = prefs.getToLangCode("fr");

        //second language you speak
        fromLangName = prefs.getFromLangText("English");
        fromLangCode = prefs.getFromLangCode("en");



        // Views must be bound before updateHints and updateFlags, which write into them.
        bindViews();

        updateHints();

        updateFlags();

        initSpeech();

        // This sets the view's rotation property. The later rotate animations change only how the
        // view is drawn, on top of this rotation.
        toLayout.setRotation(180);


    }

    private void updateHints() {
        // Each hint names the language its half listens for, so it changes only when updateHints
        // runs again.
        fromTextView.setText("Tap to speak " + fromLangName);
        toTextView.setText("Tap to speak " + toLangName);
    }

    private void bindViews() {
        rotateButton = (ImageView) findViewById(R.id.img_rotate);
        speakToButton = (ImageView) findViewById(R.id.img_speakTo);
        fromFlag = (CircleImageView) findViewById(R.id.flagFrom);
        toTextView = (TextView)  findViewById(R.id.textTo);
        fromTextView = (TextView) findViewById(R.id.textFrom);
        toFlag = (CircleImageView) findViewById(R.id.flagTo);
        speakFromButton = (ImageView) findViewById(R.id.img_speakFrom);
        toLayout = (RelativeLayout) findViewById(R.id.layout_to);
        menuButton = (ImageView) findViewById(R.id.img_menu);
        toFlagView = findViewById(R.id.view_flag_to);
        fromFlagLayout = (RelativeLayout) findViewById(R.id.layout_flag_from);
        toFlagLayout = (RelativeLayout) findViewById(R.id.layout_flag_to);

        rotateButton.setOnClickListener(this);
        speakToButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        speakFromButton.setOnClickListener(this);
        toFlag.setOnClickListener(this);
        fromFlag.setOnClickListener(this);
        toFlagView.setOnClickListener(this);
        fromFlagLayout.setOnClickListener(this);
        toFlagLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both flag layouts, both flag images and view_flag_to open a picker. The from controls go
        // to the from picker and the rest to the to picker.
        switch (v.getId()) {
            case R.id.layout_flag_from:
                openFromLanguagePicker();
                break;
            case R.id.flagFrom:
                openFromLanguagePicker();
                break;
            case R.id.layout_flag_to:
                openToLanguagePicker();
                break;
            case R.id.view_flag_to:
                openToLanguagePicker();
                break;
            case R.id.flagTo:
                openToLanguagePicker();
                break;
            case R.id.img_rotate:
                // Incremented before the parity test, so the first tap takes the odd branch.
                ++rotationCount;
                if(rotationCount % 2 ==1) {
                    rotateAnimationIn();
                } else {
                    rotateAnimationOut();
                }

                break;
            case R.id.img_speakTo:
                startSpeechTo();
                break;
            case R.id.img_speakFrom:
                startSpeechFrom();
                break;
            case R.id.img_menu:
                finish();
                break;
            default:
                break;


        }


    }


    private void openToLanguagePicker() {

        Intent i = new Intent(InterviewActivity.this, LanguageActivity.class);
        // "lang" tells the picker which side it is for, and "language" and "name" carry the
        // current choice. The result comes back under request code 211.
        i.putExtra("lang", "to");
        i.putExtra("language", toLangCode);
        i.putExtra("name", toLangName);
        startActivityForResult(i, 211);

    }

    public void openFromLanguagePicker() {

        Intent i = new Intent(InterviewActivity.this, LanguageActivity.class);
        // Same extras as the to picker, with the result under request code 369.
        i.putExtra("lang", "from");
        i.putExtra("language", fromLangCode);
        i.putExtra("name", fromLangName);
        startActivityForResult(i, 369);

    }


    private void rotateAnimationIn() {
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        // fillAfter keeps the layout in the animation's end position after it finishes.
        set.addAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_180));
        toLayout.startAnimation(set);
    }

    private void rotateAnimationOut() {
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.addAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_360));
        toLayout.startAnimation(set);
    }

    /**
     * A code without a flag hides that side's image with GONE, and showing it again resets it to
     * VISIBLE.
     */
    private void updateFlags() {


        if (LanguageUtils.hasFlag(fromLangCode)) {
            fromFlag.setVisibility(View.VISIBLE);
            fromFlag.setImageDrawable(FlagDrawables.getFlag(this, fromLangCode));
        } else {
            fromFlag.setVisibility(View.GONE);
        }

        if (LanguageUtils.hasFlag(toLangCode)) {
            toFlag.setVisibility(View.VISIBLE);
            toFlag.setImageDrawable(FlagDrawables.getFlag(this, toLangCode));
        } else {
            toFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 211: // change first language
                if (resultCode == RESULT_OK && data != null) {


                    // The picker returns its choice under "selectedLang" and "selectedLangCode".
                    toLangName = data.getStringExtra("selectedLang");
                    toLangCode = data.getStringExtra("selectedLangCode");

                    // Saves both sides, not only the one that changed.
                    saveLanguages();

                    // Both engines are shut down and rebuilt so their init listeners apply the new
                    // codes. The old engines are released before their references are replaced.
                    fromTextToSpeech.shutdown();
                    toTextToSpeech.shutdown();
                    fromTextToSpeech=new TextToSpeech(this,new FromTtsInitListener());
                    toTextToSpeech=new TextToSpeech(this,new ToTtsInitListener());


                    fromFlag.setImageDrawable(FlagDrawables.getFlag(this, fromLangCode));
                    toFlag.setImageDrawable(FlagDrawables.getFlag(this, toLangCode));

                    // Runs after the drawables are set, so a code without a flag ends up hidden.
                    updateFlags();

                    // Writes to static image views on MainActivity so its flags match this screen.
                    // Those fields must be non-null when this runs.
                    MainActivity.flagFromImage.setImageDrawable(FlagDrawables.getFlag(getApplicationContext(), fromLangCode));
                    MainActivity.flagToImage.setImageDrawable(FlagDrawables.getFlag(getApplicationContext(), toLangCode));

                }

                break;

            case 369:// change second original language
                if (resultCode == RESULT_OK && data != null) {

                    fromLangName = data.getStringExtra("selectedLang");
                    fromLangCode = data.getStringExtra("selectedLangCode");

                    // Same steps as the 211 branch, but driven by a new from language.
                    saveLanguages();


                    fromTextToSpeech.shutdown();
                    toTextToSpeech.shutdown();
                    fromTextToSpeech=new TextToSpeech(this,new FromTtsInitListener());
                    toTextToSpeech=new TextToSpeech(this,new ToTtsInitListener());


                    fromFlag.setImageDrawable(FlagDrawables.getFlag(this, fromLangCode));
                    toFlag.setImageDrawable(FlagDrawables.getFlag(this, toLangCode));

                    updateFlags();

                    MainActivity.flagFromImage.setImageDrawable(FlagDrawables.getFlag(getApplicationContext(), fromLangCode));
                    MainActivity.flagToImage.setImageDrawable(FlagDrawables.getFlag(getApplicationContext(), toLangCode));

                }
                break;

            case 300: // result from convert from speech

                if (resultCode == RESULT_OK && data != null) {
                    // Takes the first candidate the recogniser returns, so the list must hold at
                    // least one entry.
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String yourResult = result.get(0);
                    fromTextView.setText(yourResult);
                    // Speech on the from side is shown on the from half and translated into the to
                    // language.
                    translateForward(yourResult);


                }

                break;

            case 301: // result from convert to speech
                if (resultCode == RESULT_OK && data != null) {

                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String yourResult = result.get(0);
                    toTextView.setText(yourResult);
                    // Speech on the to side is shown on the to half and translated back into the
                    // from language.
                    translateBackward(yourResult);
                }
                break;

            default:
                break;
        }


    }


    private void initSpeech() {

        fromTextToSpeech=new TextToSpeech(this,new FromTtsInitListener());
        toTextToSpeech=new TextToSpeech(this,new ToTtsInitListener());
    }


    public void saveLanguages() {

        prefs.saveFromLang(fromLangCode, fromLangName);
        prefs.saveToLang(toLangCode, toLangName);


    }


    public void startSpeechFrom() {


        try {
            Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // The stored code is passed as the recognition language, for example "en".
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE,fromLangCode);
            i.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");
            startActivityForResult(i, 300);
        }

        catch (ActivityNotFoundException a) {
            try {
                // No activity handles speech recognition, so a store page for a search app opens
                // instead. The market: link is tried first, and the web address is used if nothing
                // handles market: links.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "com.google.android.googlequicksearchbox"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.googlequicksearchbox"));
                startActivity(intent);
            }
        }

    }

    public void startSpeechTo() {


        try {
            Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Mirrors startSpeechFrom, but uses toLangCode and request code 301.
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE,toLangCode);
            i.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");
            startActivityForResult(i, 301);
        } catch (ActivityNotFoundException a) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "com.google.android.googlequicksearchbox"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.googlequicksearchbox"));
                startActivity(intent);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Each engine is checked separately. stop ends current speech before shutdown releases it.
        if (toTextToSpeech != null) {
            toTextToSpeech.stop();
            toTextToSpeech.shutdown();
        }
        if (fromTextToSpeech != null) {
            fromTextToSpeech.stop();
            fromTextToSpeech.shutdown();
        }

        super.onDestroy();
    }


    public class ToTtsInitListener implements TextToSpeech.OnInitListener {


        @Override
        public void onInit(int status) {


            if (status == TextToSpeech.SUCCESS) {
                try {

                    // Reads toLangCode when initialisation finishes, so a later change takes
                    // effect only after the engine is rebuilt. LANG_MISSING_DATA,
                    // LANG_NOT_SUPPORTED or any exception falls back to Locale.UK.
                    int result= toTextToSpeech.setLanguage(new Locale(toLangCode));

                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                        toTextToSpeech.setLanguage(Locale.UK);
                    }


                } catch (Exception e) {
                    toTextToSpeech.setLanguage(Locale.UK);
                }


            } else {
                Log.e("error", "Initilization Failed!");
            }


        }

    }

    public class FromTtsInitListener implements TextToSpeech.OnInitListener {


        @Override
        public void onInit(int status) {


            if (status == TextToSpeech.SUCCESS) {
                try {

                    // Same steps as ToTtsInitListener, applied to fromLangCode and
                    // fromTextToSpeech.
                    int result= fromTextToSpeech.setLanguage(new Locale(fromLangCode));

                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                        fromTextToSpeech.setLanguage(Locale.UK);
                    }


                } catch (Exception e) {
                    fromTextToSpeech.setLanguage(Locale.UK);
                }


            } else {
                Log.e("error", "Initialization Failed!");
            }


        }

    }


    /**
     * Translates source to target language. showForwardResult writes the result on the "to" half.
     * The progress dialog opens at the start and is passed dismissProgress as the finish callback.
     */
    @SuppressLint("StaticFieldLeak")
    public void translateForward(final String text) {


        // The source code comes before the target code; translateBackward passes the same pair in
        // swapped order. showError handles failures.
        translateUtils.translate(text, fromLangCode, toLangCode,
                this::onForwardTranslateStart, //onTranslateStart
                this::showForwardResult, //onTranslateSuccessfull
                this::showError,//onTranslateError
                this::dismissProgress //onTranslateFinish
        );

    }

    /**
     * The Disposable argument is not kept; this only shows the progress dialog.
     */
    private void onForwardTranslateStart(Disposable disposable) throws Exception {
        showProgress();
    }


    /**
     * Translates target to source language. showBackwardResult writes the result on the "from"
     * half.
     */
    @SuppressLint("StaticFieldLeak")
    public void translateBackward(final String text) {

        // Shares the error and finish callbacks with translateForward; only the start and success
        // callbacks differ.
        translateUtils.translate(text, toLangCode, fromLangCode,
                this::onBackwardTranslateStart,
                this::showBackwardResult,
                this::showError,
                this::dismissProgress
        );
    }

    private void onBackwardTranslateStart(Disposable disposable) throws Exception {
        showProgress();

    }

    /**
     * Each missing level (the result, its data, the translations list, or the first translation)
     * shows the same toast and returns before anything is written.
     */
    private void showBackwardResult(TransRes result) {

        if (result == null) {
            Toast.makeText(this, "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (result.getData() == null) {
            Toast.makeText(this, "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (result.getData().getTranslations() == null) {
            Toast.makeText(this, "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (result.getData().getTranslations().get(0) == null) {
            Toast.makeText(this, "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }


        // Only the first translation is used; any others are ignored.
        fromTextView.setText(result.getData().getTranslations().get(0).getTranslatedText());

    }


    /**
     * Same checks as showBackwardResult, but the result replaces the text on the "to" half.
     */
    private void showForwardResult(TransRes result) {

        if (result == null) {
            Toast.makeText(this, "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (result.getData() == null) {
            Toast.makeText(this, "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (result.getData().getTranslations() == null) {
            Toast.makeText(this, "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.getData().getTranslations().get(0) == null) {
            Toast.makeText(this, "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }


        toTextView.setText(result.getData().getTranslations().get(0).getTranslatedText());

    }


    /**
     * The throwable is not inspected, so every failure shows the same toast as the result checks.
     */
    private void showError(Throwable e) {
        Toast.makeText(InterviewActivity.this, "Error! Please try again", Toast.LENGTH_SHORT).show();
    }


    public void showProgress() {
        // The message is set on every call, so the shared dialog always reads the same.
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    /**
     * Used as the finish callback for both directions.
     */
    private void dismissProgress() {
        progressDialog.dismiss();
    }
}
