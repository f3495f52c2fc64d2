/*
 * Lets the user pick one language from a searchable, name-sorted list and returns the choice to
 * the caller as an activity result. The list comes first from a copy cached in preferences.
 * onCreate asks TranslateUtils for the list only when that copy is empty, and a successful reply
 * is cached, sorted and shown in place of the old list. The adapter reports taps through
 * onLanguageSelected, which only remembers the pick. The Done button then writes the pick to the
 * static fields and to the result extras "selectedLang" and "selectedLangCode" and finishes.
 */
package ai.smart.translator.activity;

import ai.smart.translator.R;
import ai.smart.translator.api.LanRes;
import ai.smart.translator.api.Language;
import ai.smart.translator.api.TranslateUtils;
import ai.smart.translator.common.SharePreUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.LanguageAdapter;
import unnamed.LanguageSelectListener;
import unnamed.MainUiHelper;
import io.reactivex.disposables.Disposable;

public class LanguageActivity extends AppCompatActivity implements LanguageSelectListener
{
    /**
     * Only the Done handler writes these. They hold the last language confirmed in any instance of
     * this screen and stay set after it finishes.
     */
    public static String selectedLanguageName;
    public static String selectedLanguageCode;


    public EditText searchField;
    public ImageView menuImage;
    public TextView doneText;
    public ProgressDialog progressDialog;

    public RecyclerView languageList;

    private TranslateUtils translateUtils;

    private SharePreUtils sharePreUtils;
    private List<Language> languages;

    private LanguageAdapter languageAdapter;


    /**
     * Maps each first letter to the position of that letter's first entry. It is rebuilt whenever
     * the list is replaced, so its positions match the adapter's order.
     */
    HashMap<String, Integer> sectionIndex;

    private boolean isResumed = true;
    private String extraName;
    private String extraLanguage;

    /**
     * The last row reported by the adapter. It stays null until the user taps a row, and the Done
     * handler checks for that.
     */
    private Language selectedLanguage;


    @Override
    public void onResume() {
        this.isResumed = true;
        super.onResume();
    }

    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public void onPause(){
        this.isResumed = false;
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        ActivityHelper.setUp(this, 10);
        MainUiHelper.hideKeyboard(this);

        if(getIntent() != null)
        {
            String lang = getIntent().getStringExtra("lang");

            // The "lang" extra only picks a log message here; both directions use the same list
            // and the same result extras.
            if(lang.equalsIgnoreCase("from"))
            {
                Log.d("LanguageActivity", "onCreate: from");
            }
            else if(lang.equalsIgnoreCase("to"))
            {
                Log.d("LanguageActivity", "onCreate: to");
            }

            extraName = getIntent().getStringExtra("name");
            extraLanguage = getIntent().getStringExtra("language");
        }

        initViews();

        // initViews has already replaced a null cache with an empty list, so in practice this
        // fetches only when preferences held no languages.
        if(languages != null && languages.size() < 1)
        {
            fetchLanguages();
        }

    }




    private void initViews()
    {
        menuImage = findViewById(R.id.img_menu);
        doneText = findViewById(R.id.txt_done);
        languageList = findViewById(R.id.mRecyclerView);
        searchField = findViewById(R.id.edt_search);

        languageList.setLayoutManager(new LinearLayoutManager(getBaseContext()));


        doneText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(selectedLanguage != null)
                {
                    selectedLanguageName = selectedLanguage.getName();
                    selectedLanguageCode = selectedLanguage.getLanguage();
                    // The recent flag is set on the Language object itself, before the name check,
                    // so it stays set even if the name turns out to be null.
                    selectedLanguage.setRecent(true);


                    if(selectedLanguageName != null)
                    {
                        MainUiHelper.hideKeyboard(LanguageActivity.this);

                        Intent intent = new Intent();
                        intent.putExtra("selectedLang",selectedLanguageName);
                        intent.putExtra("selectedLangCode",selectedLanguageCode);
                        LanguageActivity.this.setResult(Activity.RESULT_OK, intent);
                        LanguageActivity.this.finish();

                        // Called after finish so that the screen closes with a fade instead of the
                        // default window transition.
                        LanguageActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Please select Language",Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Choose language !",Toast.LENGTH_SHORT).show();
                }

            }
        });

        menuImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                LanguageActivity.this.finish();
            }
        });

        translateUtils = new TranslateUtils(this);
        sharePreUtils = new SharePreUtils();
        progressDialog = new ProgressDialog(this);

        // The cached list is shown at once, without waiting for the network.
        languages = sharePreUtils.getGGLanguages();

        if (languages == null)
        {
            languages = new ArrayList<Language>();
        }

        // sort list
        Collections.sort(languages, new LanguageNameComparator());

        // The list must be sorted before the index is built and before the adapter receives it,
        // because the index stores positions in sorted order.
        sectionIndex = buildSectionIndex(languages);
        languageAdapter = new LanguageAdapter(languages, this);
        languageList.setAdapter(languageAdapter);


        searchField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-blank text is passed to the filter. Emptying the field filters on "",
                // which shows the whole list again.
                if (editable.toString().trim().length() > 0) {
                    languageAdapter.getFilter().filter(editable.toString());
                } else {
                    languageAdapter.getFilter().filter("");
                }

            }
        });




    }



    private void fetchLanguages()
    {
        translateUtils = new TranslateUtils(this);
        // The method references are passed in this order: onLoadStart, which receives the
        // Disposable and shows the dialog, then the success handler, then the error handler, and
        // last hideProgress, which dismisses the dialog.
        translateUtils.getLanguage("en", this::onLoadStart, this::onLanguagesReceived, this::handleError, this::hideProgress);
    }

    private void onLoadStart(Disposable disposable) throws Exception
    {
        showProgress();
    }



    private void handleError(Throwable err)
    {

        // Errors are only logged. The list keeps whatever the cache held.
        Log.e("LanguageActivity", "handleError: " + err.getLocalizedMessage());
    }

    private void onLanguagesReceived(LanRes res)
    {

        // If any level of the reply is missing, the current list, cache and adapter are left as
        // they were.
        if(res == null)
        {
            return;
        }


        if(res.getData() == null)
        {
            return;
        }

        if(res.getData().getLanguages() == null)
        {
            return;
        }


        // The list is saved before it is shown, so the next launch finds a non-empty cache and
        // skips the fetch.
        sharePreUtils.saveGGLanguage(res.getData().getLanguages());

        languages = res.getData().getLanguages();

        // sort list
        Collections.sort(languages, new LanguageNameComparator());

        sectionIndex = buildSectionIndex(languages);
        // A new adapter is built because the old one still holds the list that was just replaced.
        languageAdapter = new LanguageAdapter(languages, this);
        languageList.setAdapter(languageAdapter);

    }

    private void showProgress()
    {
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

    }

    private void hideProgress()
    {
        progressDialog.dismiss();
    }


    /**
     * Expects a list already sorted by name, in which every name is non-null and non-empty;
     * otherwise getName or substring fails. Example: Arabic, Armenian, Basque gives {A=0, B=2}.
     */
    public static HashMap<String, Integer> buildSectionIndex(List<Language> sortedList)
    {
        // LinkedHashMap keeps insertion order, so iterating the map yields the letters in list
        // order.
        HashMap<String, Integer> indexes = new LinkedHashMap<>();
        for (int i = 0; i < sortedList.size(); i++)
        {
            // Uppercasing the first character puts "arabic" and "Armenian" under the same key "A".
            String sec = sortedList.get(i).getName().substring(0, 1).toUpperCase();
            // Only the first position seen for each letter is kept. Later entries with the same
            // letter, such as Armenian at index 1, are skipped.
            if (!indexes.containsKey(sec))
            {
                indexes.put(sec, i);
            }
        }

        return indexes;
    }

    public class LanguageNameComparator implements Comparator<Object>
    {

        @Override
        public int compare(Object obj1, Object obj2)
        {
            // Anything that is not a Language compares as "", so it sorts before every non-empty
            // name. String.compareTo is case-sensitive, so "Zulu" sorts before "afrikaans".
            String val1 = (obj1 instanceof Language) ? ((Language) obj1).getName() : "";
            String val2 = (obj2 instanceof Language) ? ((Language) obj2).getName() : "";

            return val1.compareTo(val2);
        }
    }

    @Override
    public void onLanguageSelected(Language language)
    {
        // The adapter receives this activity as its listener and calls this method on a tap.
        // Nothing is returned to the caller until Done is pressed.
        this.selectedLanguage = language;
    }



}
