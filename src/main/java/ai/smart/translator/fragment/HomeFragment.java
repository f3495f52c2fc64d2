/*
 * Runs the translator screen. The user types or dictates source text, TranslateUtils requests a
 * translation through start, success, error and completion callbacks, and the result is shown,
 * spoken and added to stored history. The layout moves between three visibility states, edit,
 * voice and translated, and most handlers end by calling showEditMode, showVoiceMode or
 * showTranslatedMode. The language pair lives in four string fields filled from preferences at
 * creation. The two paths in this class that change the pair, swapLanguages and onActivityResult,
 * then rebuild both static TextToSpeech engines, save the pair and refresh the flag icons held as
 * static views on MainActivity.
 */
package ai.smart.translator.fragment;

import ai.smart.translator.R;
import ai.smart.translator.activity.LanguageActivity;
import ai.smart.translator.activity.MainActivity;
import ai.smart.translator.api.LanRes;
import ai.smart.translator.api.TransRes;
import ai.smart.translator.api.TranslateUtils;
import ai.smart.translator.common.SharePreUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import unnamed.Database;
import unnamed.MainUiHelper;
import unnamed.FlagDrawables;
import unnamed.LanguageUtils;
import unnamed.DatabaseManager;
import unnamed.History;
import unnamed.DbQuery;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Log tag used by onTranslateError and by the to-language branch of onActivityResult.
     */
    private final String tag = "HomeFragment";

    /**
     * True between onResume and onPause.
     */
    private boolean resumed;

    /**
     * Built with new in onCreateView. swapLanguages and saveLanguages write through this object,
     * while loadLanguagePrefs and saveLanguagePrefs go through SharePreUtils.getInstance().
     */
    private SharePreUtils sharePreUtils;
    public EditText fromText;
    public TextView toText;
    private TextView translateButton;
    public RelativeLayout fromTextLayout;

    private ImageView arrowDownImage;
    private LinearLayout optionLayout;

    private ImageView clearImage;
    private ImageView speakToImage;
    private ImageView copyToClipboardImage;
    private ImageView favoriteImage;

    public ImageView editImage;
    public ImageView fromMicImage;
    public ImageView hideKeyboardImage;
    public ImageView voiceCenterImage;
    public ImageView editLargeImage;
    public TextView touchToTypeText;

    /**
     * Every speakText call in this class passes invert(speakToLang). This field is set to true at
     * load and on each source-language pick, so invert gives false and the translation is spoken
     * by toLangSpeech.
     */
    public boolean speakToLang = true;

    /**
     * Shown by onTranslationStart and dismissed by the completion Action of the translate request.
     */
    ProgressDialog progressDialog;

    /**
     * Static, so the engines are shared across instances. initTextToSpeech shuts down and replaces
     * both whenever a language changes, and onDestroy shuts down whichever engines the fields hold
     * at that moment.
     */
    public static TextToSpeech toLangSpeech;
    public static TextToSpeech fromLangSpeech;

    /**
     * Created in onCreateView and used for both the language-list request and each translate
     * request.
     */
    public TranslateUtils translateUtils;

    /**
     * Flipped by the favorite icon. showTranslatedMode resets it to false, so each new result
     * starts with the icon unfilled.
     */
    private boolean favorite = false;
    public String toLangName = "";
    public String toLangCode = "";
    public String fromLangName = "";
    public String fromLangCode = "";
    public boolean flag = false;

    @Override
    public void onDestroy() {
        // stop cuts off any utterance still playing before shutdown releases the engine. The
        // fields keep the shut-down objects until initTextToSpeech replaces them.
        if (toLangSpeech != null) {
            toLangSpeech.stop();
            toLangSpeech.shutdown();
        }
        if (fromLangSpeech != null) {
            fromLangSpeech.stop();
            fromLangSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must run first, because every later step here reads or changes the views it looks up.
        bindViews(view);

        translateUtils = new TranslateUtils(getContext());
        sharePreUtils = new SharePreUtils();
        progressDialog = new ProgressDialog(getContext());

        // Must run before initTextToSpeech and updateFlagIcons, since both read the language code
        // fields that this call fills.
        loadLanguagePrefs();
        initTextToSpeech(getContext());
        // Writes to MainActivity's static flag views, so the activity must have assigned them
        // before this fragment builds its view.
        updateFlagIcons(getContext());
        // Its result is stored through saveLanguages and does not change any view.
        loadLanguages();
        showEditMode();
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(imm.SHOW_IMPLICIT, imm.HIDE_IMPLICIT_ONLY);//show keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//keep keyboard visible
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Loads the saved language selection.
     */
    private void loadLanguagePrefs() {
        fromLangName = SharePreUtils.getInstance().getFromLangText(getString(R.string.from_lang_text));
        toLangName = SharePreUtils.getInstance().getToLangText(getString(R.string.to_lang_text));

        fromLangCode = SharePreUtils.getInstance().getFromLangCode(getString(R.string.from_lang_code));
        toLangCode = SharePreUtils.getInstance().getToLangCode(getString(R.string.to_lang_code));

        // Ensures that speakText's invert(speakToLang) selects toLangSpeech.
        speakToLang = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(View view) {
        fromText = view.findViewById(R.id.textFrom);
        translateButton = view.findViewById(R.id.translateBtn);

        clearImage = view.findViewById(R.id.img_clear);
        fromTextLayout = view.findViewById(R.id.layout_from_text);

        toText = view.findViewById(R.id.textTo);
        arrowDownImage = view.findViewById(R.id.img_arrow_down);
        optionLayout = view.findViewById(R.id.layout_option);

        speakToImage = view.findViewById(R.id.img_speakTo);
        copyToClipboardImage = view.findViewById(R.id.copyToClipboardBtn);
        favoriteImage = view.findViewById(R.id.img_favorite);
        editImage = view.findViewById(R.id.img_edit);
        fromMicImage = view.findViewById(R.id.fromMic);
        hideKeyboardImage = view.findViewById(R.id.img_hide_keyboard);
        voiceCenterImage = view.findViewById(R.id.img_voice_center);
        editLargeImage = view.findViewById(R.id.img_edit_large);
        touchToTypeText = view.findViewById(R.id.txt_touch2type);

        clearImage.setOnClickListener(this);
        translateButton.setOnClickListener(this);
        editImage.setOnClickListener(this);
        speakToImage.setOnClickListener(this);
        copyToClipboardImage.setOnClickListener(this);
        favoriteImage.setOnClickListener(this);
        fromMicImage.setOnClickListener(this);
        hideKeyboardImage.setOnClickListener(this);
        voiceCenterImage.setOnClickListener(this);
        editLargeImage.setOnClickListener(this);
        touchToTypeText.setOnClickListener(this);

        fromText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showEditMode hides the clear icon, so it is shown again below when the text is
                // not blank.
                showEditMode();
                if(fromText.getText().toString().trim().length() > 0){
                    clearImage.setVisibility(View.VISIBLE);
                    // The cursor goes to the trimmed length, not the full length. For " hi" the
                    // trimmed length is 2, so the cursor lands between 'h' and 'i'.
                    fromText.setSelection(fromText.getText().toString().trim().length());
                }
            }
        });
        fromText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("qqq", s.toString());
                // Whitespace-only text counts as empty here, so "   " keeps the clear icon hidden.
                if(isTextEmpty(fromText)){
                    clearImage.setVisibility(View.INVISIBLE);
                }
                else {
                    clearImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean isTextEmpty(EditText editText) {
        // Also true for whitespace-only text: "  " trims to length 0 and returns true.
        return editText.getText().toString().trim().length() <= 0;
    }


    @Override
    public void onClick(View v) {
        // Dispatches clicks from the eleven views wired in bindViews by their id.
        switch (v.getId()){
            case R.id.copyToClipboardBtn:
                // The "Copied" toast appears only when copyToClipboard returns true.
                if (copyToClipboard(getContext(), toText.getText().toString())) {
                    Toast.makeText(getContext(), "Copied", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fromMic:
                startVoiceRecognition(getActivity());
                break;
            case R.id.img_clear:
                // Setting "" also fires the text watcher, which hides the clear icon.
                fromText.setText("");
                showEditMode();
                break;
            case R.id.img_edit:
                showEditMode();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(imm.SHOW_IMPLICIT, imm.HIDE_IMPLICIT_ONLY);//show keyboard
                break;
            case R.id.img_edit_large:
                // Unlike img_edit, this case shows the clear icon again after showEditMode hides
                // it, when there is text to clear.
                showEditMode();
                if(!isTextEmpty(fromText)){
                    clearImage.setVisibility(View.VISIBLE);
                }
                InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(inputManager.SHOW_IMPLICIT, inputManager.HIDE_IMPLICIT_ONLY);//show keyboard
                break;
            case R.id.img_favorite:
                // Turning the star on marks the newest history entry. Turning it off only swaps
                // the icon and leaves the stored favorite flag as it is.
                favorite = !favorite;
                if(favorite){
                    favoriteImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_favorite_full));
                    markFavorite(getActivity());
                }
                else
                    favoriteImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_favorite_white));
                break;
            case R.id.img_hide_keyboard:
                MainUiHelper.hideKeyboard(getActivity());
                // Hides the keyboard icon here, and showVoiceMode sets it to GONE right after.
                hideKeyboardImage.setVisibility(View.INVISIBLE);
                showVoiceMode();
                break;
            case R.id.img_speakTo:
                // With speakToLang true this speaks the shown translation through toLangSpeech.
                speakText(getActivity(), invert(speakToLang), toText.getText().toString());
                break;
            case R.id.img_voice_center:
                startVoiceRecognition(getActivity());
                break;
            case R.id.translateBtn:
                if(isTextEmpty(fromText)){
                    Toast.makeText(getContext(), "Input text first!", Toast.LENGTH_SHORT).show();
                }
                else {
                    // showTranslatedMode runs right after the request is made here, and
                    // showTranslation calls it again when it displays a result.
                    translateText(getActivity(), fromText.getText().toString());
                    showTranslatedMode();
                }
                break;
            case R.id.txt_touch2type:
                showEditMode();
                break;
        }
    }

    private void showVoiceMode() {
        // Hides the text entry and shows the large mic, edit and touch-to-type prompts. fromText
        // is INVISIBLE rather than GONE, so it keeps its space in the layout.
        clearImage.setVisibility(View.INVISIBLE);
        fromText.setVisibility(View.INVISIBLE);
        translateButton.setVisibility(View.INVISIBLE);
        toText.setVisibility(View.GONE);
        arrowDownImage.setVisibility(View.GONE);
        optionLayout.setVisibility(View.GONE);
        hideKeyboardImage.setVisibility(View.GONE);
        fromText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        voiceCenterImage.setVisibility(View.INVISIBLE);
        editImage.setVisibility(View.INVISIBLE);
        fromMicImage.setVisibility(View.VISIBLE);
        editLargeImage.setVisibility(View.VISIBLE);
        touchToTypeText.setVisibility(View.VISIBLE);
    }

    /**
     * Always hides the clear icon, so callers that have text show it again themselves.
     * requestFocus at the end gives the keyboard a target.
     */
    public void showEditMode(){
        toText.setVisibility(View.GONE);
        arrowDownImage.setVisibility(View.GONE);
        optionLayout.setVisibility(View.GONE);
        fromText.setGravity(Gravity.CENTER_VERTICAL);
        fromMicImage.setVisibility(View.INVISIBLE);
        editImage.setVisibility(View.INVISIBLE);
        editLargeImage.setVisibility(View.INVISIBLE);
        touchToTypeText.setVisibility(View.INVISIBLE);
        clearImage.setVisibility(View.INVISIBLE);

        fromTextLayout.setVisibility(View.VISIBLE);
        translateButton.setVisibility(View.VISIBLE);
        hideKeyboardImage.setVisibility(View.VISIBLE);
        voiceCenterImage.setVisibility(View.VISIBLE);
        fromText.setVisibility(View.VISIBLE);
        fromText.setTextColor(getContext().getResources().getColor(R.color.white));
        fromText.setTextSize(30);
        fromText.setCursorVisible(true);
        fromText.requestFocus();
    }

    /**
     * Shows the result area and option row, shrinks the source text to 16 and dims it, and clears
     * the favorite state. It also hides the keyboard and the cursor.
     */
    public void showTranslatedMode() {
        fromTextLayout.setVisibility(View.VISIBLE);
        arrowDownImage.setVisibility(View.VISIBLE);
        toText.setVisibility(View.VISIBLE);
        optionLayout.setVisibility(View.VISIBLE);

        translateButton.setVisibility(View.INVISIBLE);
        hideKeyboardImage.setVisibility(View.INVISIBLE);
        clearImage.setVisibility(View.VISIBLE);

        fromText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        voiceCenterImage.setVisibility(View.INVISIBLE);
        fromMicImage.setVisibility(View.VISIBLE);

        editImage.setVisibility(View.VISIBLE);
        favoriteImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_white));
        favorite = false;

        fromText.setTextSize(16);
        touchToTypeText.setVisibility(View.INVISIBLE);
        editLargeImage.setVisibility(View.INVISIBLE);
        fromText.setVisibility(View.VISIBLE);
        fromText.setTextColor(getContext().getResources().getColor(R.color.whiteAlpha60));
        clearImage.setVisibility(View.INVISIBLE);
        MainUiHelper.hideKeyboard(getActivity());
        fromText.setCursorVisible(false);
    }

    /**
     * Does not switch modes by itself. translateText does that directly when both codes are equal,
     * and showTranslation does it after a successful request.
     */
    public void setInputAndTranslate(Activity activity, String input){
        fromText.setText(input);
        if(!TextUtils.isEmpty(fromText.getText().toString().trim())) {
            // The pair string is only logged.
            String langPair = fromLangCode+"-"+toLangCode ;
            Log.d("MainActivity", "onLanguageClick:from_lang_code ------  "+langPair);

            fromText.setText(input);

            translateText(activity, input);

            MainUiHelper.hideKeyboard(activity);
        }
        else{
            Toast.makeText(activity, "Please enter text first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Start callback for the language-list request. It does nothing, so no progress dialog is
     * shown for that request.
     */
    private static void onLanguageRequestStart(Disposable disposable) throws Exception {

    }

    @SuppressLint("StaticFieldLeak")
    private void loadLanguages(){
        translateUtils.getLanguage("en",disposable -> onLanguageRequestStart(disposable),
                langRes -> saveLanguages(langRes),
                throwable -> onTranslateError(throwable),
                new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @SuppressLint("StaticFieldLeak")
    public void translateText(Activity activity, String text) {

        if(fromLangCode.equals(toLangCode)){
            FlagDrawables.showText(toText, text);

            speakText(activity, invert(speakToLang), toText.getText().toString());

            showTranslatedMode();
        }
        else{
            if(text == ""||text == null) {
                Toast.makeText(getContext(), "Text is empty", Toast.LENGTH_LONG).show();
            } else {

                // The callbacks run in order: start shows the progress dialog, success goes to
                // showTranslation, errors to onTranslateError, and completion dismisses the
                // dialog.
                translateUtils.translate(text, fromLangCode, toLangCode,
                        disposable -> {onTranslationStart(disposable);},
                        transRes -> showTranslation(transRes),
                        throwable -> onTranslateError(throwable),
                        new Action() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        });
            }

        }
    }

    private void onTranslationStart(Disposable disposable) throws Exception {
        showProgressDialog();
    }

    /**
     * A null at any level of the response returns quietly without saving. Only a complete language
     * list is stored.
     */
    private void saveLanguages(LanRes langRes) {
        if(langRes == null){
            return;
        }

        if(langRes.getData() == null){
            return;
        }

        if(langRes.getData().getLanguages() == null){
            return;
        }

        sharePreUtils.saveGGLanguage(langRes.getData().getLanguages());
    }

    /**
     * Each missing level of the response gives the same error toast and returns before toText,
     * speech or history are touched.
     */
    private void showTranslation(TransRes translationRespone) {

        if(translationRespone == null) {
            Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if(translationRespone.getData() == null) {
            Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        if(translationRespone.getData().getTranslations() == null){
            Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if(translationRespone.getData().getTranslations().get(0) == null){
            Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the first translation in the list is used, even if more are returned.
        String translatedText = translationRespone.getData().getTranslations().get(0).getTranslatedText();

        FlagDrawables.showText(toText, translatedText);

        // Speaks whatever showText left in toText.
        speakText(getActivity(), invert(speakToLang), toText.getText().toString());

        // Stores the current fromText contents together with the translated text.
        saveHistory(fromText.getText().toString(), translatedText);

        showTranslatedMode();

    }

    /**
     * Logs the message and shows a toast. It changes no view state.
     */
    private void onTranslateError(Throwable throwable) {
        Log.e(tag, "handleGGError: "+throwable.getLocalizedMessage());

        Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();

    }

    public boolean invert(boolean value){
        return !value;
    }

    /**
     * isFromLangText chooses the engine, true for fromLangSpeech and false for toLangSpeech.
     * QUEUE_FLUSH drops anything still queued. Null or empty text gives the same toast on either
     * branch.
     */
    public void speakText(Activity activity, boolean isFromLangText, String text) {
        if (text != null && !"".equals(text)) {
            if (isFromLangText) {
                fromLangSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            } else {
                toLangSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        } else if (isFromLangText) {
            Toast.makeText(getContext(), "Content not available", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), "Content not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * In this class both engines are assigned only here and always together, so checking
     * fromLangSpeech stands for both. The new engines read the language codes in onInit, so the
     * codes must be updated before this is called.
     */
    private void initTextToSpeech(Context context) {
        if (fromLangSpeech != null) {
            fromLangSpeech.shutdown();
            toLangSpeech.shutdown();
        }
        fromLangSpeech = new TextToSpeech(context, new FromLangInitListener());
        toLangSpeech = new TextToSpeech(context, new ToLangInitListener());
    }

    /**
     * LANG_MISSING_DATA and LANG_NOT_SUPPORTED both fall back to Locale.UK, as does any exception.
     * fromLangCode is read when onInit runs, not when the engine is built.
     */
    public class FromLangInitListener implements TextToSpeech.OnInitListener {
        FromLangInitListener() {}

        @Override
        public void onInit(int i) {
            if (i == TextToSpeech.SUCCESS) {
                try {
                    switch (fromLangSpeech.setLanguage(new Locale(fromLangCode))) {
                        case TextToSpeech.LANG_NOT_SUPPORTED:
                        case TextToSpeech.LANG_MISSING_DATA:
                            Log.e("error", "This Language is not supported");
                            fromLangSpeech.setLanguage(Locale.UK);
                            break;
                    }
                } catch (Exception e) {
                    fromLangSpeech.setLanguage(Locale.UK);
                }
            } else {
                Log.e("error", "Initialization Failed!");
            }
        }
    }

    /**
     * Mirrors FromLangInitListener for toLangSpeech and toLangCode. The code is read when onInit
     * runs, and a language missing data or not supported, or any exception, falls back to
     * Locale.UK.
     */
    public class ToLangInitListener implements TextToSpeech.OnInitListener {
        ToLangInitListener() {}

        @Override
        public void onInit(int i) {
            if (i == TextToSpeech.SUCCESS) {
                try {
                    // The stored code is used as the Locale language, so "fr" asks for French.
                    switch (toLangSpeech.setLanguage(new Locale(toLangCode))) {
                        case TextToSpeech.LANG_NOT_SUPPORTED:
                        case TextToSpeech.LANG_MISSING_DATA:
                            Log.e("error", "This Language is not supported");
                            toLangSpeech.setLanguage(Locale.UK);
                            break;
                    }
                } catch (Exception e) {
                    toLangSpeech.setLanguage(Locale.UK);
                }
            } else {
                Log.e("error", "Initilization Failed!");
            }
        }
    }

    /**
     * Request code 741 marks this picker's result as the source language in onActivityResult. The
     * extras pass the current code and name.
     */
    public void chooseFromLanguage() {
        Intent languagePicker = new Intent(getActivity(), LanguageActivity.class);
        languagePicker.putExtra("lang", "from");
        languagePicker.putExtra("language", fromLangCode);
        languagePicker.putExtra("name", fromLangName);
        startActivityForResult(languagePicker, 741);
    }

    /**
     * Request code 852 marks this picker's result as the target language in onActivityResult.
     */
    public void chooseToLanguage() {
        Intent languagePicker = new Intent(getContext(), LanguageActivity.class);
        languagePicker.putExtra("lang", "to");
        languagePicker.putExtra("language", toLangCode);
        languagePicker.putExtra("name", toLangName);
        startActivityForResult(languagePicker, 852);
    }

    private void updateFlagIcons(Context context) {
        // Each flag is shown only when hasFlag accepts the code, and is set to GONE otherwise, so
        // no stale flag stays visible.
        if (LanguageUtils.hasFlag(fromLangCode)) {
            MainActivity.flagFromImage.setVisibility(View.VISIBLE);
            MainActivity.flagFromImage.setImageDrawable(FlagDrawables.getFlag(context, fromLangCode));
        } else {
            MainActivity.flagFromImage.setVisibility(View.GONE);
        }
        if (LanguageUtils.hasFlag(toLangCode)) {
            MainActivity.flagToImage.setVisibility(View.VISIBLE);
            MainActivity.flagToImage.setImageDrawable(FlagDrawables.getFlag(context, toLangCode));
        } else {
            MainActivity.flagToImage.setVisibility(View.GONE);
        }
    }

    public void showProgressDialog(){
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    private void dismissProgressDialog(){
        progressDialog.dismiss();
    }

    /**
     * Swaps the names, codes and the two texts, so the last result becomes the new input. For
     * example, en to fr with "hello" and "bonjour" becomes fr to en, with "bonjour" as input and
     * "hello" as result. It sends no new translation request and does not change the mode.
     */
    public void swapLanguages(Context context) {
        String name = fromLangName;
        fromLangName = toLangName;
        toLangName = name;

        String langCode = fromLangCode;
        fromLangCode = toLangCode;
        toLangCode = langCode;

        String text = toText.getText().toString();
        toText.setText(fromText.getText().toString());
        fromText.setText(text);

        // Runs after the codes are swapped, because the new engines read the codes when they
        // initialize.
        initTextToSpeech(context);
        sharePreUtils.saveFromLang(fromLangCode, fromLangName);
        sharePreUtils.saveToLang(toLangCode, toLangName);

        updateFlagIcons(context);
    }

    @SuppressLint("WrongConstant")
    public boolean copyToClipboard(Context context, String text) {
        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData
                    .newPlainText("copy", text);
                clipboard.setPrimaryClip(clip);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts from the activity with request code 100, so the result goes to the activity's
     * onActivityResult. This fragment's handler ignores any code other than 741 and 852.
     */
    public void startVoiceRecognition(Activity activity) {
        try {
            Intent sttIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            sttIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            sttIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, fromLangCode);
            sttIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");
            activity.startActivityForResult(sttIntent, 100);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.google.android.googlequicksearchbox")));
            } catch (ActivityNotFoundException e1) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.googlequicksearchbox")));
            }
        }
    }

    /**
     * Writes both pairs through the SharePreUtils singleton.
     */
    public void saveLanguagePrefs() {
        SharePreUtils.getInstance().saveFromLang(fromLangCode, fromLangName);
        SharePreUtils.getInstance().saveToLang(toLangCode, toLangName);

    }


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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 741:
            case 852:
                break;

            default:
                return;
        }

        // A cancelled picker or missing data leaves every setting unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns the chosen name and code under these two keys.
            String lang = data.getStringExtra("selectedLang");
            String langCode = data.getStringExtra("selectedLangCode");
            if (requestCode == 741) {
                fromLangName = lang;
                fromLangCode = langCode;

                // Picking a source language resets speech back to toLangSpeech.
                speakToLang = true;
                saveLanguagePrefs();
                initTextToSpeech(getContext());
                updateFlagIcons(getContext());

                // With no text, the screen returns to edit mode with the keyboard open. Otherwise
                // the current text is translated again from the new source language.
                if(isTextEmpty(fromText)){
                    showEditMode();
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(imm.SHOW_IMPLICIT, imm.HIDE_IMPLICIT_ONLY);//show keyboard
                }
                else {
                    translateText(getActivity(), fromText.getText().toString());
                }

            } else {
                Log.d(tag, "onActivityResult: toLang --- "+lang+langCode);
                toLangName = lang;
                toLangCode = langCode;

                // The trimmed text must exceed 2 characters: "abc" (3) translates here, "hi" (2)
                // only below. The request uses the new toLangCode because the field was already set.
                if(fromText.getText().toString().trim().length() > 2){

                    setInputAndTranslate(getActivity(), fromText.getText().toString());
                }

                // Runs after any request sent above, so the preferences are saved while that
                // request may still be pending.
                saveLanguagePrefs();
                initTextToSpeech(getContext());
                updateFlagIcons(getContext());

                if(isTextEmpty(fromText)){
                    showEditMode();
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(imm.SHOW_IMPLICIT, imm.HIDE_IMPLICIT_ONLY);//show keyboard
                }
                else if(fromText.getText().toString().trim().length() <= 2) {
                    translateText(getActivity(), fromText.getText().toString());
                }

            }
        }


    }

    /**
     * The entry is appended to the DbQuery record with id 0 inside a transaction.
     */
    private void saveHistory(String sourceText, String translatedText){
        Database database = DatabaseManager.getInstance(getContext()).getDatabase();
        // The language fields are read when the result is saved, not when the request was sent.
        History history = new History(fromLangCode, fromLangName, sourceText, toLangCode, toLangName, translatedText);

        // All history is kept in the list of this single record, and markFavorite reads the same
        // record.
        DbQuery dbQuery = DatabaseManager.getInstance(getContext()).find(DbQuery.class, 0);
        database.beginTransaction();
        dbQuery.getHistoryList().add(history);
        database.commitTransaction();
    }

    /**
     * Marks the newest history entry, the last one appended by saveHistory, as a favorite. For a
     * list of 3 that is index 2. An empty list or an entry that is already a favorite changes
     * nothing and shows no toast.
     */
    public static void markFavorite(Activity activity){
        Database database = DatabaseManager.getInstance(activity).getDatabase();
        DbQuery dbQuery = DatabaseManager.getInstance(activity).find(DbQuery.class, 0);

        if(dbQuery.getHistoryList().size() > 0){
            History history = dbQuery.getHistoryList().get(dbQuery.getHistoryList().size()-1);
            if(!history.getIsFavories()){
                database.beginTransaction();
                history.setIsFavories(true);
                database.commitTransaction();
                Toast.makeText(activity, "Saved to favorite", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
