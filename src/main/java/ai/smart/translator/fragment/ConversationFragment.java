/*
 * Runs a two-way spoken conversation screen: each side taps its label to start speech recognition
 * in its own language, and the recognized text is translated forward (from to to) or backward (to
 * to from) and added to a list. Each language is held in fields as a name and code pair and is
 * copied to preferences by saveLanguages. Labels and translation requests read the languages back
 * from preferences, so every change is saved first. Every language change rebuilds both
 * text-to-speech engines, whose init listeners apply the current codes. Recognized text comes in
 * through fromSpokenText or toSpokenText together with translateForward or translateBackward, and
 * the result handlers pair it with the translation to add a TranslationItem.
 */
package ai.smart.translator.fragment;

import ai.smart.translator.R;
import ai.smart.translator.activity.LanguageActivity;
import ai.smart.translator.activity.MainActivity;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ConversationAdapter;
import unnamed.FlagDrawables;
import unnamed.LanguageUtils;
import unnamed.MainUiHelper;
import unnamed.SpeakListener;
import io.reactivex.disposables.Disposable;
import unnamed.TranslationItem;

public class ConversationFragment extends Fragment implements View.OnClickListener, SpeakListener {
    /**
     * Request codes for speech recognition. The recognizer is started through the host activity,
     * so these results reach the activity's onActivityResult and not this fragment's.
     */
    public static final int SPEECH_REQUEST_CODE = 500;
    public static final int SPEECH_REQUEST_TO_CODE = 501;
    /**
     * Request codes for LanguageActivity. It is started from the fragment itself, so
     * onActivityResult below receives these results.
     */
    public static final int FROM_LANG_RESULT = 963;
    public static final int TO_LANG_RESULT = 123;
    /**
     * Shown until the first conversation item is added; each add hides it.
     */
    public RelativeLayout emptyLayout;
    public TextView fromTextView;
    public TextView toTextView;

    private RecyclerView recyclerView;
    private List<TranslationItem> items;
    private ConversationAdapter adapter;

    public SharePreUtils sharePreUtils;
    private TextToSpeech fromTts;
    private TextToSpeech toTts;
    /**
     * The current language pair as display name and code, loaded from preferences in
     * initLanguages. Every change is saved through saveLanguages.
     */
    public String toLangText = "";
    public String toLangCode = "";
    public String fromLangText = "";
    public String fromLangCode = "";
    public boolean isFromSide = true;
    /**
     * Text last recognized on each side. It must be set before the matching translation result
     * arrives, because the handler adds it as the item's original text.
     */
    public String fromSpokenText;
    public String toSpokenText;
    private TranslateUtils translateUtils;
    private ProgressDialog progressDialog;

    @Override
    public void onDestroy() {
        // The null checks cover a fragment destroyed before onCreateView built the engines. stop
        // drops queued speech before shutdown releases the engine.
        if (toTts != null) {
            toTts.stop();
            toTts.shutdown();
        }

        if (fromTts != null) {
            fromTts.stop();
            fromTts.shutdown();
        }

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_converssation, container, false);
        // TranslateUtils and the dialog must exist before any translate call, because the start
        // callback shows this dialog.
        translateUtils = new TranslateUtils(getContext());
        progressDialog = new ProgressDialog(getContext());
        // initLanguages must run before initViews, because initViews calls updateLanguageLabels,
        // which uses the sharePreUtils created here.
        initLanguages();
        initViews(view);
        MainUiHelper.refresh(getActivity());
        return view;
    }

    private void initLanguages() {
        sharePreUtils = new SharePreUtils();
        // The defaults apply only when nothing has been saved; a first run gives English/en on the
        // from side and France/fr on the to side.
        fromLangText = sharePreUtils.getFromLangText("English");
        fromLangCode = sharePreUtils.getFromLangCode("en");
        toLangText = sharePreUtils.getToLangText("France");
        toLangCode = sharePreUtils.getToLangCode("fr");

        // Engines initialise asynchronously; each listener sets its engine's locale once the
        // engine reports success.
        fromTts = new TextToSpeech(getContext(), new FromInitListener());
        toTts = new TextToSpeech(getContext(), new ToInitListener());
    }

    private void initViews(View view) {
        emptyLayout = view.findViewById(R.id.layout_empty);
        fromTextView = view.findViewById(R.id.tv_conversation_from);
        toTextView = view.findViewById(R.id.tv_conversation_to);

        recyclerView = view.findViewById(R.id.recyclerView);
        // The adapter holds this same list, so items added later appear after
        // notifyDataSetChanged.
        items = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The fragment is passed as the SpeakListener, so playback requests from rows come back to
        // onSpeak.
        adapter = new ConversationAdapter(getActivity(), items, this);
        recyclerView.setAdapter(adapter);

        updateLanguageLabels();

        fromTextView.setOnClickListener(this);
        toTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tapping a side's label starts recognition in that side's language.
        switch (view.getId()) {
            case R.id.tv_conversation_from:
                startFromSpeech(getActivity());
                break;
            case R.id.tv_conversation_to:
                startToSpeech(getActivity());
                break;
        }
    }

    public void chooseFromLanguage() {
        Intent fromLang = new Intent(getActivity(), LanguageActivity.class);
        // The lang extra tells LanguageActivity which side is being chosen, and the current code
        // and name are passed along with it. The pick comes back under FROM_LANG_RESULT.
        fromLang.putExtra("lang", "from");
        fromLang.putExtra("language", fromLangCode);
        fromLang.putExtra("name", fromLangText);
        startActivityForResult(fromLang, FROM_LANG_RESULT);
    }

    public void chooseToLanguage() {
        // Same as chooseFromLanguage for the target side, returning under TO_LANG_RESULT.
        Intent toLang = new Intent(getActivity(), LanguageActivity.class);
        toLang.putExtra("lang", "to");
        toLang.putExtra("language", toLangCode); //pass language code like: en...
        toLang.putExtra("name", toLangText);
        startActivityForResult(toLang, TO_LANG_RESULT);
    }


    public void swapLanguages(Context context) {
        // Names and codes are swapped together so each pair stays matched; for example, English/en
        // to France/fr becomes France/fr to English/en.
        String tmp = fromLangText;
        fromLangText = toLangText;
        toLangText = tmp;

        String tmp2 = fromLangCode;
        fromLangCode = toLangCode;
        toLangCode = tmp2;

        // Saving comes first because updateLanguageLabels reads the names back from preferences.
        // The engines are then rebuilt for the new codes and the flags are redrawn.
        saveLanguages();
        updateLanguageLabels();
        resetTextToSpeech();
        updateFlags(context);
    }

    public void saveLanguages() {
        sharePreUtils.saveFromLang(fromLangCode, fromLangText);
        sharePreUtils.saveToLang(toLangCode, toLangText);
    }

    /**
     * Fresh engines make each init listener apply the current language codes; the old ones are
     * shut down.
     */
    public void resetTextToSpeech() {
        fromTts.shutdown();
        toTts.shutdown();
        fromTts = new TextToSpeech(getContext(), new FromInitListener());
        toTts = new TextToSpeech(getContext(), new ToInitListener());
    }

    public void updateLanguageLabels() {
        // The labels read the saved names rather than the fields, so they reflect a change only
        // after saveLanguages has run.
        fromTextView.setText("Speak " + sharePreUtils.getFromLangText("English"));
        toTextView.setText("Speak " + sharePreUtils.getToLangText("France"));
    }

    @Override
    public void onSpeak(TranslationItem item, boolean isFrom) {
        // Speaks the item's translated text with the engine that isFrom selects; the adapter
        // supplies isFrom.
        speak(getActivity(), isFrom, item.getTranslatedText());
    }

    public void addFromItem(String original, String translated) {
        // A from-side item: the spoken text is in the from language and the translation in the to
        // language, and the final true marks the side.
        TranslationItem item = new TranslationItem(fromLangCode, fromLangText, original, toLangCode, toLangText, translated, true);
        this.items.add(item);
        this.adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.GONE);
    }

    public void addToItem(String original, String translated) {
        // Mirror of addFromItem with the two pairs swapped and the side flag set to false.
        TranslationItem item = new TranslationItem(toLangCode, toLangText, original, fromLangCode, fromLangText, translated, false);
        this.items.add(item);
        this.adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.GONE);
    }

    public void startFromSpeech(Activity activity) {
        try {
            // Free-form recognition in the from language; the prompt is shown in the recognizer's
            // screen.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, fromLangCode);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");
            // Started on the activity, so the result carrying SPEECH_REQUEST_CODE goes to the
            // activity.
            activity.startActivityForResult(intent, SPEECH_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google.android.googlequicksearchbox"));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {//Google Play app is not installed, open browser
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.googlequicksearchbox"));
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Same as startFromSpeech but recognizes in the to language and returns
     * SPEECH_REQUEST_TO_CODE.
     */
    public void startToSpeech(Activity activity) {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, toLangCode);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");

            activity.startActivityForResult(intent, SPEECH_REQUEST_TO_CODE);
        } catch (ActivityNotFoundException ex) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google.android.googlequicksearchbox"));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {//Google Play app is not installed, open browser
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.googlequicksearchbox"));
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FROM_LANG_RESULT:
                // A cancelled pick or missing data is ignored. The extras carry the chosen display
                // name and code.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String name = data.getStringExtra("selectedLang");
                    String code = data.getStringExtra("selectedLangCode");

                    fromLangText = name;
                    fromLangCode = code;

                    // Same order as swapLanguages: save, relabel from preferences, rebuild the
                    // engines and redraw the flags, then call MainUiHelper.refresh on the host
                    // activity.
                    saveLanguages();
                    updateLanguageLabels();
                    resetTextToSpeech();
                    updateFlags(getContext());
                    MainUiHelper.refresh(getActivity());
                    break;
                }
            case TO_LANG_RESULT:
                // Same steps for the target side.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String name = data.getStringExtra("selectedLang");
                    String code = data.getStringExtra("selectedLangCode");

                    toLangText = name;
                    toLangCode = code;

                    saveLanguages();
                    updateLanguageLabels();
                    resetTextToSpeech();
                    updateFlags(getContext());
                    MainUiHelper.refresh(getActivity());
                }
                break;
        }
    }

    private void updateFlags(Context context) {
        // The flags are static views on MainActivity. A code without a flag hides its image
        // instead of leaving the previous drawable visible.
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


    /////////////// TRANSLATE STUFF

    // forward
    @SuppressLint("StaticFieldLeak")
    public void translateForward(String text) {
        // The source and target codes are read back from preferences, which saveLanguages keeps
        // equal to the fields. The text and codes are followed by callbacks: one receives the
        // Disposable at start and shows the dialog, then come the result handler, the error
        // handler, and hideProgress to dismiss the dialog.
        translateUtils.translate(text,
                new SharePreUtils().getFromLangCode("en"),
                new SharePreUtils().getToLangCode("fr"), this::onTranslateStarted,
                this::handleForwardResult,
                this::onTranslateError, this::hideProgress);
    }

    private void onTranslateStarted(Disposable disposable) throws Exception {
        showProgress();
    }

    /**
     * Each null check shows a toast and returns without adding an item. Only the first translation
     * in the list is used.
     */
    private void handleForwardResult(TransRes res) {
        if (res == null) {
            Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (res.getData() == null) {
            Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (res.getData().getTranslations() == null) {
            Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (res.getData().getTranslations().get(0) == null) {
            Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        String translatedText = res.getData().getTranslations().get(0).getTranslatedText();
        // Pairs the translation with fromSpokenText, the text recognized on the from side.
        addFromItem(fromSpokenText, translatedText);
    }

    private void onTranslateError(Throwable th) {
        // Every error gets the same generic toast, and the Throwable is neither shown nor logged.
        Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    private void hideProgress() {
        progressDialog.dismiss();
    }

    // backward
    @SuppressLint("StaticFieldLeak")
    public void translateBackward(String text) {
        // The codes are swapped relative to translateForward, so speech from the to side is
        // translated into the from language.
        translateUtils.translate(text,
                new SharePreUtils().getToLangCode("fr"),
                new SharePreUtils().getFromLangCode("en"), this::onBackwardStarted,
                this::handleBackwardResult,
                this::onTranslateError, this::hideProgress);
    }

    private void onBackwardStarted(Disposable disposable) throws Exception {
        showProgress();
    }

    /**
     * Same null checks as handleForwardResult; on success it adds a to-side item using
     * toSpokenText.
     */
    private void handleBackwardResult(TransRes res) {
        if (res == null) {
            Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (res.getData() == null) {
            Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (res.getData().getTranslations() == null) {
            Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (res.getData().getTranslations().get(0) == null) {
            Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        String translatedText = res.getData().getTranslations().get(0).getTranslatedText();
        addToItem(toSpokenText, translatedText);
    }

    // speaks the text with the from or to engine, with a fallback when it is empty
    public void speak(Activity act, boolean from, String text) {
        // Null or empty text is replaced by a fixed message, English for the from engine and
        // French for the to engine, so the engine always receives text to say.
        if (text == null || "".equals(text)) {
            if (from) {
                text = "Content not available";
            } else {
                text = "Contenu non disponible";
            }
        }

        // QUEUE_FLUSH cuts off any utterance still playing on the chosen engine.
        if(from) {
            fromTts.speak(text,TextToSpeech.QUEUE_FLUSH, null);
        }else{
            toTts.speak(text,TextToSpeech.QUEUE_FLUSH, null);
        }

    }

    public class ToInitListener implements TextToSpeech.OnInitListener {
        ToInitListener() {
        }

        @Override
        public void onInit(int initStatus) {

            //check for successful instantiation
            if (initStatus == TextToSpeech.SUCCESS) {
                try {
                    // Sets the to engine to the current toLangCode. If language data is missing or
                    // the language is not supported, it falls back to UK English, and it does the
                    // same if any exception is thrown.
                    int result = toTts.setLanguage(new Locale(toLangCode));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                        result = toTts.setLanguage(Locale.UK);
                    }
                } catch (Exception e) {
                    toTts.setLanguage(Locale.UK);
                }
            } else {

                // On a failed init the failure is only logged, and no language is set.
                Log.e("error", "Initilization Failed!");

            }
        }
    }

    public class FromInitListener implements TextToSpeech.OnInitListener {
        FromInitListener() {
        }

        @Override
        public void onInit(int initStatus) {
            //check for successful instantiation
            if (initStatus == TextToSpeech.SUCCESS) {
                try {
                    // Same as ToInitListener, but for fromTts and fromLangCode.
                    int result = fromTts.setLanguage(new Locale(fromLangCode));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                        result = fromTts.setLanguage(Locale.UK);
                    }
                } catch (Exception e) {
                    fromTts.setLanguage(Locale.UK);
                }
            } else {
                Log.e("error", "Initialization Failed!");
            }
        }
    }

}
