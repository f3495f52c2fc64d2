/*
 * Shows a snapped image with its recognised text, translates that text between the saved source
 * and target languages, and lets the user speak, copy or favorite the result. onCreateView loads
 * the language pair from preferences and creates the speech engine, then bindViews fills the views
 * and starts the first translation at once. Language changes return through onActivityResult or
 * swapLanguages, which save the new pair, refresh the flag images held statically by MainActivity,
 * recreate the speech engine when the target changes and translate again. setSnapBytes must run
 * before the view is created, because bindViews reads snapBitmap only once.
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
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import unnamed.DbQuery;
import unnamed.Database;
import unnamed.DatabaseManager;
import unnamed.FlagDrawables;
import unnamed.History;
import unnamed.LanguageUtils;
import unnamed.MainUiHelper;
import io.reactivex.disposables.Disposable;

public class SnapCameraFragment extends Fragment implements View.OnClickListener {

  private TextView fromText;
  private TextView toText;
  /**
   * Comes from the "text" argument; it stays null when no arguments were given, and null is then
   * shown and sent for translation.
   */
  private String inputText;
  private ImageView copyButton;
  private ImageView favoriteButton;
  private ImageView speakButton;
  private ImageView snapImage;
  /**
   * Stays null if setSnapBytes was never called, in which case the ImageView is given null.
   */
  private Bitmap snapBitmap;
  private TranslateUtils translateUtils;
  private SharePreUtils prefs;
  private ProgressDialog progressDialog;
  private Database dbSession;
  private String fromLangCode;
  private String fromLangName;
  private String toLangCode;
  private String toLangName;
  /**
   * Static, so every instance shares one engine: each onCreateView, swap or target change replaces
   * it, and onDestroy shuts down whichever engine is current.
   */
  public static TextToSpeech tts;

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_snap_camera, container, false);

    if (getArguments() != null) {
      inputText = getArguments().getString("text");
    }

    translateUtils = new TranslateUtils(getActivity());
    prefs = new SharePreUtils();
    progressDialog = new ProgressDialog(getActivity());
    dbSession = DatabaseManager.getInstance(getActivity()).getDatabase();
    fromLangCode = prefs.getFromLangCode("en");
    fromLangName = prefs.getFromLangText("en");
    toLangCode = prefs.getToLangCode("fr");
    toLangName = prefs.getToLangText("fr");
    // The language fields are assigned above because SpeechInitListener reads toLangCode when the
    // engine finishes initialising.
    tts = new TextToSpeech(getActivity(), new SpeechInitListener());

    bindViews(view);

    return view;
  }

  private void bindViews (View view) {
    fromText = view.findViewById(R.id.txt_from);
    toText = view.findViewById(R.id.txt_to);
    copyButton = view.findViewById(R.id.copyToClipboardBtn);
    favoriteButton = view.findViewById(R.id.img_favorite);
    speakButton = view.findViewById(R.id.img_speakTo);
    snapImage = view.findViewById(R.id.img_snap);

    snapImage.setImageBitmap(snapBitmap);
    fromText.setText(inputText);

    // fromText is set first so that later retranslations, which read fromText rather than
    // inputText, use the same source text.
    translateText(inputText);

    favoriteButton.setOnClickListener(this);
    speakButton.setOnClickListener(this);
    copyButton.setOnClickListener(this);
  }

  @SuppressLint("StaticFieldLeak")
  public void translateText (final String inputText) {
    // The callbacks run in order: onRequestStarted shows the progress dialog when the request
    // starts, showResult handles a success, onTranslateError handles a failure, and hideProgress
    // closes the dialog afterwards.
    translateUtils.translate(inputText, fromLangCode, toLangCode, this::onRequestStarted,
        this::showResult, this::onTranslateError, this::hideProgress);
  }

  private void onRequestStarted (Disposable disposable) throws Exception {
    showProgress();
  }

  /**
   * Each missing level of the response shows the same toast and leaves toText unchanged; only the
   * first translation in the list is displayed.
   */
  private void showResult (TransRes res) {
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

    String responseText = res.getData().getTranslations().get(0).getTranslatedText();
    toText.setText(responseText);
  }

  private void onTranslateError (Throwable error) {
    Toast.makeText(getContext(), "Error! Please try again", Toast.LENGTH_SHORT).show();
  }

  public void showProgress () {
    progressDialog.setMessage("Please wait...");
    progressDialog.show();
  }

  private void hideProgress () {
    progressDialog.dismiss();
  }

  @Override public void onClick (View v) {
    switch (v.getId()) {
      case R.id.img_favorite:
        saveToFavorites();
        break;
      case R.id.img_speakTo:
        speak(getActivity(), false, toText.getText().toString());
        break;
      case R.id.copyToClipboardBtn:
        MainUiHelper.copyToClipboard(getActivity(), toText.getText().toString());
        break;
    }
  }

  private void saveToFavorites () {
    // The new entry is added to the list inside the transaction, so it is stored when
    // commitTransaction runs.
    dbSession.beginTransaction();

    // The entry is appended to the history list of the DbQuery found with 0, and its favorite flag
    // is set before the add.
    DbQuery dbQuery = DatabaseManager.getInstance(getActivity()).find(DbQuery.class, 0);
    History history =
        new History(fromLangCode, fromLangName, fromText.getText().toString(), toLangCode,
            toLangName, toText.getText().toString());
    history.setIsFavories(true);
    dbQuery.getHistoryList().add(history);

    dbSession.commitTransaction();

    Toast.makeText(getActivity(), "Saved to favorite", Toast.LENGTH_LONG).show();
  }

  public void chooseFromLanguage() {
    Intent intent = new Intent(getActivity(), LanguageActivity.class);
    intent.putExtra("lang", "from");
    intent.putExtra("language", fromLangCode);
    intent.putExtra("name", fromLangName);
    // The request code 456 is matched in onActivityResult; the extras tell LanguageActivity which
    // side is being chosen and what is selected now.
    startActivityForResult(intent, 456);
  }

  public void chooseToLanguage () {
    Intent intent = new Intent(getActivity(), LanguageActivity.class);
    intent.putExtra("lang", "to");
    intent.putExtra("language", toLangCode);
    intent.putExtra("name", toLangName);
    startActivityForResult(intent, 789);
  }

  /**
   * Names and codes are swapped together so each pair stays matched; the engine is rebuilt because
   * the spoken language follows toLangCode.
   */
  public void swapLanguages(MainActivity mainActivity) {
    String fromName = fromLangName;
    fromLangName = toLangName;
    toLangName = fromName;

    String fromCode = fromLangCode;
    fromLangCode = toLangCode;
    toLangCode = fromCode;

    prefs.saveFromLang(fromLangCode, fromLangName);
    prefs.saveToLang(toLangCode, toLangName);
    tts.shutdown();
    tts =  new TextToSpeech(getActivity(), new SpeechInitListener());
    updateFlags(getActivity());

    translateText(fromText.getText().toString());
  }

  public void setSnapBytes (byte[] snapBytes) {
    // The whole array is decoded; the result is only stored and is shown when bindViews runs.
    snapBitmap = BitmapFactory.decodeByteArray(snapBytes, 0, snapBytes.length);
  }

  public class SpeechInitListener implements TextToSpeech.OnInitListener {
    SpeechInitListener() {}

    @Override
    public void onInit(int status) {
      if (status == TextToSpeech.SUCCESS) {
        // use the target language for tts, falling back to UK English
        try {
          // The Locale is built straight from the code, so "fr" asks for French; missing data, an
          // unsupported language or any exception falls back to Locale.UK.
          int result = tts.setLanguage(new Locale(toLangCode));
          if (result == TextToSpeech.LANG_MISSING_DATA
              || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e("error", "This Language is not supported");
            tts.setLanguage(Locale.UK);
          }
        } catch (Exception e) {
          tts.setLanguage(Locale.UK);
        }
      } else {
        Log.e("error", "Initilization Failed!");
      }
    }
  }

  public void speak(Activity activity, final boolean fromSource, String text) {
    // Empty or null text is replaced with a fixed message so that the button always produces
    // speech.
    if (text == null || "".equals(text)) {
      if (fromSource) {
        text = "Content not available";
      } else {
        text = "Content not available";
      }
    }
    if (fromSource) {
      // QUEUE_FLUSH drops anything still being spoken, so repeated taps restart the speech instead
      // of queuing it.
      tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    } else {
      tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
  }

  @Override public void onDestroy() {
    /**
     * call shutdown to release the TTS engine.
     */
    if (tts != null) {
      tts.stop();
      tts.shutdown();
    }
    super.onDestroy();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override
  public void onActivityResult (int requestCode, int resultCode, Intent data) {
    // The request codes match chooseFromLanguage (456) and chooseToLanguage (789); a cancelled
    // result or missing data leaves every field unchanged.
    switch (requestCode) {
      case 456: // from language
        if (resultCode == Activity.RESULT_OK && data != null) {
          String selectedLangName = data.getStringExtra("selectedLang");
          String selectedLangCode = data.getStringExtra("selectedLangCode");

          this.fromLangName = selectedLangName;
          this.fromLangCode = selectedLangCode;

          updateFlags(getContext());

          prefs.saveFromLang(fromLangCode, fromLangName);

          translateText(fromText.getText().toString());
        }

        break;
      case 789: // to language
        if (resultCode == Activity.RESULT_OK && data != null) {
          String selectedLangName = data.getStringExtra("selectedLang");
          String selectedLangCode = data.getStringExtra("selectedLangCode");

          this.toLangName = selectedLangName;
          this.toLangCode = selectedLangCode;

          prefs.saveToLang(toLangCode, toLangName);

          // Only a target change rebuilds the speech engine, because the spoken language depends
          // on toLangCode alone; the old engine is shut down before the new one replaces it.
          tts.shutdown();
          tts =  new TextToSpeech(getActivity(), new SpeechInitListener());
          updateFlags(getContext());

          translateText(fromText.getText().toString());
        }

        break;
    }
  }

  /**
   * Writes into MainActivity's static image views, so that activity must have set them; a code
   * without a flag hides its view instead of keeping a stale image.
   */
  private void updateFlags (Context ctx) {
    if (LanguageUtils.hasFlag(fromLangCode)) {
      MainActivity.flagFromImage.setVisibility(View.VISIBLE);
      MainActivity.flagFromImage.setImageDrawable(FlagDrawables.getFlag(ctx, fromLangCode));
    } else {
      MainActivity.flagFromImage.setVisibility(View.GONE);
    }
    if (LanguageUtils.hasFlag(toLangCode)) {
      MainActivity.flagToImage.setVisibility(View.VISIBLE);
      MainActivity.flagToImage.setImageDrawable(FlagDrawables.getFlag(ctx, toLangCode));
    } else {
      MainActivity.flagToImage.setVisibility(View.GONE);
    }
  }
}
