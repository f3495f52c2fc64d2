/*
 * Shows the stored meanings of one dictionary word and can read any field of them aloud. onCreate
 * looks the word up by the id passed in the launching intent and reads the accent and text size
 * settings from the same database. It then hands the word's meanings JSON to MeaningLoadTask,
 * which parses it into the meanings list on a background thread and fills up to six numbered
 * groups of views on the main thread. Speak buttons for six groups are wired in onCreate, before
 * parsing ends. Each listener fetches its entry from meanings at click time and passes one field
 * to the TextToSpeech engine, whose language is chosen from the accent once onInit reports back.
 */
package ai.smart.translator.dictionary;

import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ai.smart.translator.R;
import unnamed.WordEntry;
import unnamed.MeaningItem;
import unnamed.DictionaryDatabase;

/**
 * Also acts as the TextToSpeech init listener, so the engine created in onCreate calls back into
 * onInit on this activity.
 */
public class MeaningActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Opened in onCreate and closed in onDestroy; the settings reads and the word lookup in
     * onCreate all go through this one instance.
     */
    DictionaryDatabase database;
    /**
     * textSize is passed to TextView.setTextSize, which takes scaled pixels, so each label and
     * value is sized from the stored setting. wordId comes from the intent extra "idzz".
     */
    int textSize, wordId;
    /**
     * Static, so it is shared by every instance of this activity, and each onCreate replaces it
     * with the lookup result for its own word.
     */
    public static ArrayList<WordEntry> words;
    /**
     * meaningsJson is the raw meanings text of the entry, expected to be a JSON array of objects
     * with the keys t, m, s and a.
     */
    String word, meaningsJson;
    /**
     * accent is compared only with "UK" and "US" in onInit. json holds meaningsJson wrapped in an
     * object so the background task can read the array back under the key str.
     */
    String accent, json;
    /**
     * One row of views per group, from 0 to 5; index N here matches meanings.get(N) and the group
     * filled by case N in showMeanings.
     */
    TextView grammar0, meaning0, synonym0, antonym0, grammarLabel0, meanLabel0, synonymLabel0, antonymLabel0;
    TextView grammar1, meaning1, synonym1, antonym1, grammarLabel1, meanLabel1, synonymLabel1, antonymLabel1;
    TextView grammar2, meaning2, synonym2, antonym2, grammarLabel2, meanLabel2, synonymLabel2, antonymLabel2;
    TextView grammar3, meaning3, synonym3, antonym3, grammarLabel3, meanLabel3, synonymLabel3, antonymLabel3;
    TextView grammar4, meaning4, synonym4, antonym4, grammarLabel4, meanLabel4, synonymLabel4, antonymLabel4;
    TextView grammar5, meaning5, synonym5, antonym5, grammarLabel5, meanLabel5, synonymLabel5, antonymLabel5;
    /**
     * Containers that initGroupN makes visible; a group whose index has no parsed entry is never
     * touched here and keeps whatever visibility the layout gives it.
     */
    LinearLayout group0, group1, group2, group3, group4, group5;
    /**
     * Created in onCreate with this activity as listener; it is usable only after onInit has run
     * with SUCCESS, and it is released in onDestroy.
     */
    TextToSpeech tts;
    Toolbar toolbar;
    /**
     * Set by doInBackground from the parsed json; the loop reads its length to decide how many
     * entries to build.
     */
    JSONArray meaningArray = null;
    /**
     * Filled on the background thread, then read in showMeanings and by every speak listener,
     * which index into it directly.
     */
    List<MeaningItem> meanings;
    /**
     * Hold the text most recently sent to the speech engine for each field of each group; each is
     * set inside its click listener just before speak is called.
     */
    String speechGrammar0, speechMeaning0, speechSynonym0, speechAntonym0;
    String speechGrammar1, speechMeaning1, speechSynonym1, speechAntonym1;
    String speechGrammar2, speechMeaning2, speechSynonym2, speechAntonym2;
    String speechGrammar3, speechMeaning3, speechSynonym3, speechAntonym3;
    String speechGrammar4, speechMeaning4, speechSynonym4, speechAntonym4;
    String speechGrammar5, speechMeaning5, speechSynonym5, speechAntonym5;
    /**
     * Grammar text with a one-based position prefix, as shown on screen; the speak buttons read
     * the raw grammar from the item instead, so the number is never spoken.
     */
    String numberedGrammar0, numberedGrammar1, numberedGrammar2, numberedGrammar3, numberedGrammar4, numberedGrammar5;
    /**
     * Four buttons per group, one per field, wired in bindSpeakButtons; their ids follow the same
     * 0 to 5 numbering as the views.
     */
    ImageButton grammarSpeakButton0, meaningSpeakButton0, synonymSpeakButton0, antonymSpeakButton0;
    ImageButton grammarSpeakButton1, meaningSpeakButton1, synonymSpeakButton1, antonymSpeakButton1;
    ImageButton grammarSpeakButton2, meaningSpeakButton2, synonymSpeakButton2, antonymSpeakButton2;
    ImageButton grammarSpeakButton3, meaningSpeakButton3, synonymSpeakButton3, antonymSpeakButton3;
    ImageButton grammarSpeakButton4, meaningSpeakButton4, synonymSpeakButton4, antonymSpeakButton4;
    ImageButton grammarSpeakButton5, meaningSpeakButton5, synonymSpeakButton5, antonymSpeakButton5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_meaning);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Bundle bundle = getIntent().getExtras();
        // getExtras is read without a null check, so the launching intent is expected to carry the
        // int extra "idzz"; a missing key gives getInt's default of 0.
        wordId = bundle.getInt("idzz");
        database = new DictionaryDatabase(this);
        // An SQLException while opening is printed and swallowed, and the settings and word reads
        // below still run against the same database object.
        try {
            database.openDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Read before the speech engine is created, because onInit compares it with "UK" and "US"
        // to pick the locale.
        accent = database.getPronunciation();
        textSize = database.getTextSize();

        words = new ArrayList<WordEntry>();
        // Replaces the list allocated just above; the result is expected to hold the entry for
        // wordId at position 0.
        words = database.findById(wordId);
        // Only the first entry is used; if the lookup returned several, the rest are ignored.
        WordEntry entry = words.get(0);
        word = entry.getWord();
        meaningsJson = entry.getMeanings();
        // Construction starts engine binding asynchronously; onInit is called later, so speak must
        // not be relied on until then.
        tts = new TextToSpeech(this, this);
        // getSupportActionBar returns the toolbar set above; the check skips the title when no
        // action bar is attached.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(word);
        }
        // wrap the stored meanings array so it parses as a JSON object
        json = "{ str: " + meaningsJson + " }";
        // Must exist before the task starts, since doInBackground appends to this list rather than
        // creating it.
        meanings = new ArrayList<>();
        // Parsing runs off the main thread; the views are filled only after it finishes, in
        // onPostExecute.
        new MeaningLoadTask().execute();
        // Wired after the task is started, but each listener reads meanings only when tapped, so a
        // tap sees whatever entries exist at that moment.
        bindSpeakButtons();
    }

    /**
     * Binds four speak buttons for each of the six groups; every listener follows the same pattern
     * of fetching meanings.get(N), storing one field in its speech field and passing it to speak.
     */
    private void bindSpeakButtons() {
        grammarSpeakButton0 = (ImageButton) findViewById(R.id.enGrammarSpeak0);
        grammarSpeakButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is fixed per button, so the grammar button of group 0 always speaks
                // the grammar of the first parsed entry.
                MeaningItem item = meanings.get(0);
                speechGrammar0 = item.getGrammar();
                speak(speechGrammar0);
            }
        });

        meaningSpeakButton0 = (ImageButton) findViewById(R.id.enMeaningSpeak0);
        meaningSpeakButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(0);
                speechMeaning0 = item.getMeaning();
                speak(speechMeaning0);
            }
        });

        synonymSpeakButton0 = (ImageButton) findViewById(R.id.enSynonymSpeak0);
        synonymSpeakButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(0);
                speechSynonym0 = item.getSynonym();
                speak(speechSynonym0);
            }
        });

        antonymSpeakButton0 = (ImageButton) findViewById(R.id.enAntonymSpeak0);
        antonymSpeakButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(0);
                speechAntonym0 = item.getAntonym();
                speak(speechAntonym0);
            }
        });

        // Group 1 buttons read meanings.get(1), the second parsed entry, shown on screen under the
        // prefix "2. ".
        grammarSpeakButton1 = (ImageButton) findViewById(R.id.enGrammarSpeak1);
        grammarSpeakButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(1);
                speechGrammar1 = item.getGrammar();
                speak(speechGrammar1);
            }
        });

        meaningSpeakButton1 = (ImageButton) findViewById(R.id.enMeaningSpeak1);
        meaningSpeakButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(1);
                speechMeaning1 = item.getMeaning();
                speak(speechMeaning1);
            }
        });

        synonymSpeakButton1 = (ImageButton) findViewById(R.id.enSynonymSpeak1);
        synonymSpeakButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(1);
                speechSynonym1 = item.getSynonym();
                speak(speechSynonym1);
            }
        });

        antonymSpeakButton1 = (ImageButton) findViewById(R.id.enAntonymSpeak1);
        antonymSpeakButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(1);
                speechAntonym1 = item.getAntonym();
                speak(speechAntonym1);
            }
        });

        // Group 2 buttons read meanings.get(2), the third entry.
        grammarSpeakButton2 = (ImageButton) findViewById(R.id.enGrammarSpeak2);
        grammarSpeakButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(2);
                speechGrammar2 = item.getGrammar();
                speak(speechGrammar2);
            }
        });

        meaningSpeakButton2 = (ImageButton) findViewById(R.id.enMeaningSpeak2);
        meaningSpeakButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(2);
                speechMeaning2 = item.getMeaning();
                speak(speechMeaning2);
            }
        });

        synonymSpeakButton2 = (ImageButton) findViewById(R.id.enSynonymSpeak2);
        synonymSpeakButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(2);
                speechSynonym2 = item.getSynonym();
                speak(speechSynonym2);
            }
        });

        antonymSpeakButton2 = (ImageButton) findViewById(R.id.enAntonymSpeak2);
        antonymSpeakButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(2);
                speechAntonym2 = item.getAntonym();
                speak(speechAntonym2);
            }
        });
        // Group 3 buttons read meanings.get(3), the fourth entry.
        grammarSpeakButton3 = (ImageButton) findViewById(R.id.enGrammarSpeak3);
        grammarSpeakButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(3);
                speechGrammar3 = item.getGrammar();
                speak(speechGrammar3);
            }
        });

        meaningSpeakButton3 = (ImageButton) findViewById(R.id.enMeaningSpeak3);
        meaningSpeakButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(3);
                speechMeaning3 = item.getMeaning();
                speak(speechMeaning3);
            }
        });

        synonymSpeakButton3 = (ImageButton) findViewById(R.id.enSynonymSpeak3);
        synonymSpeakButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(3);
                speechSynonym3 = item.getSynonym();
                speak(speechSynonym3);
            }
        });

        antonymSpeakButton3 = (ImageButton) findViewById(R.id.enAntonymSpeak3);
        antonymSpeakButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(3);
                speechAntonym3 = item.getAntonym();
                speak(speechAntonym3);
            }
        });
        // Group 4 buttons read meanings.get(4), the fifth entry.
        grammarSpeakButton4 = (ImageButton) findViewById(R.id.enGrammarSpeak4);
        grammarSpeakButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(4);
                speechGrammar4 = item.getGrammar();
                speak(speechGrammar4);
            }
        });

        meaningSpeakButton4 = (ImageButton) findViewById(R.id.enMeaningSpeak4);
        meaningSpeakButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(4);
                speechMeaning4 = item.getMeaning();
                speak(speechMeaning4);
            }
        });

        synonymSpeakButton4 = (ImageButton) findViewById(R.id.enSynonymSpeak4);
        synonymSpeakButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(4);
                speechSynonym4 = item.getSynonym();
                speak(speechSynonym4);
            }
        });

        antonymSpeakButton4 = (ImageButton) findViewById(R.id.enAntonymSpeak4);
        antonymSpeakButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(4);
                speechAntonym4 = item.getAntonym();
                speak(speechAntonym4);
            }
        });
        // Group 5 buttons read meanings.get(5), the sixth and last entry this screen can show;
        // later entries have neither views nor buttons.
        grammarSpeakButton5 = (ImageButton) findViewById(R.id.enGrammarSpeak5);
        grammarSpeakButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(5);
                speechGrammar5 = item.getGrammar();
                speak(speechGrammar5);
            }
        });

        meaningSpeakButton5 = (ImageButton) findViewById(R.id.enMeaningSpeak5);
        meaningSpeakButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(5);
                speechMeaning5 = item.getMeaning();
                speak(speechMeaning5);
            }
        });

        synonymSpeakButton5 = (ImageButton) findViewById(R.id.enSynonymSpeak5);
        synonymSpeakButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(5);
                speechSynonym5 = item.getSynonym();
                speak(speechSynonym5);
            }
        });

        antonymSpeakButton5 = (ImageButton) findViewById(R.id.enAntonymSpeak5);
        antonymSpeakButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeaningItem item = meanings.get(5);
                speechAntonym5 = item.getAntonym();
                speak(speechAntonym5);
            }
        });
    }

    /**
     * Called by the engine once binding ends. For accent "UK" or "US" it sets the matching locale
     * on success and logs when the language data is missing or unsupported; any other accent
     * leaves the engine's default language and logs nothing, even on failure.
     */
    @Override
    public void onInit(int status) {
        // The two accent checks are independent ifs, so at most one branch runs for any accent
        // string.
        if (accent.equals("UK")) {
            if (status == TextToSpeech.SUCCESS) {
                int result = tts.setLanguage(Locale.UK);
                // setLanguage reports missing or unsupported data through its return code rather
                // than an exception, so both codes are checked here; the failure is only logged
                // and the engine stays in place.
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "This Language is not supported");
                }
            } else {
                Log.e("TTS", "Initilization Failed!");
            }
        }
        // Same handling as the UK branch, with the US locale.
        if (accent.equals("US")) {
            if (status == TextToSpeech.SUCCESS) {
                int result = tts.setLanguage(Locale.US);
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "This Language is not supported");
                }
            } else {
                Log.e("TTS", "Initilization Failed!");
            }
        }
    }

    /**
     * Single path for all 24 speak buttons; text is whatever field the tapped listener fetched
     * from its entry.
     */
    private void speak(String text) {
        System.out.println("Speaking");
        // QUEUE_FLUSH drops any utterance still playing or queued, so tapping a second button cuts
        // off the first and starts the new text at once.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Looks up the group 0 views, sizes the four labels from the stored text size and shows the
     * group. It is called from showMeanings only when a first entry exists, so the view fields for
     * a group are assigned only when that group has data.
     */
    private void initGroup0() {
        group0 = (LinearLayout) findViewById(R.id.engGroup0);
        grammar0 = (TextView) findViewById(R.id.enGrammer0);
        meaning0 = (TextView) findViewById(R.id.enMeaning0);
        synonym0 = (TextView) findViewById(R.id.enSynonym0);
        antonym0 = (TextView) findViewById(R.id.enAntonym0);
        grammarLabel0 = (TextView) findViewById(R.id.enGrammerlabel0);
        meanLabel0 = (TextView) findViewById(R.id.enMeanLabel0);
        synonymLabel0 = (TextView) findViewById(R.id.enSynonymLabel0);
        antonymLabel0 = (TextView) findViewById(R.id.enAntonymLabel0);
        // The labels are sized here, while the value views are sized in showMeanings right after
        // their text is set.
        grammarLabel0.setTextSize(textSize);
        meanLabel0.setTextSize(textSize);
        synonymLabel0.setTextSize(textSize);
        antonymLabel0.setTextSize(textSize);
        // Making the group visible is the last step, after every view it holds has been looked up
        // and its labels sized.
        group0.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as initGroup0 for group 1, called only when at least two entries were parsed.
     */
    private void initGroup1() {
        group1 = (LinearLayout) findViewById(R.id.engGroup1);
        grammar1 = (TextView) findViewById(R.id.enGrammer1);
        meaning1 = (TextView) findViewById(R.id.enMeaning1);
        synonym1 = (TextView) findViewById(R.id.enSynonym1);
        antonym1 = (TextView) findViewById(R.id.enAntonym1);
        grammarLabel1 = (TextView) findViewById(R.id.enGrammerlabel1);
        meanLabel1 = (TextView) findViewById(R.id.enMeanLabel1);
        synonymLabel1 = (TextView) findViewById(R.id.enSynonymLabel1);
        antonymLabel1 = (TextView) findViewById(R.id.enAntonymLabel1);
        grammarLabel1.setTextSize(textSize);
        meanLabel1.setTextSize(textSize);
        synonymLabel1.setTextSize(textSize);
        antonymLabel1.setTextSize(textSize);
        group1.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps for group 2, reached when meanings has at least three entries.
     */
    private void initGroup2() {
        group2 = (LinearLayout) findViewById(R.id.engGroup2);
        grammar2 = (TextView) findViewById(R.id.enGrammer2);
        meaning2 = (TextView) findViewById(R.id.enMeaning2);
        synonym2 = (TextView) findViewById(R.id.enSynonym2);
        antonym2 = (TextView) findViewById(R.id.enAntonym2);
        grammarLabel2 = (TextView) findViewById(R.id.enGrammerlabel2);
        meanLabel2 = (TextView) findViewById(R.id.enMeanLabel2);
        synonymLabel2 = (TextView) findViewById(R.id.enSynonymLabel2);
        antonymLabel2 = (TextView) findViewById(R.id.enAntonymLabel2);
        grammarLabel2.setTextSize(textSize);
        meanLabel2.setTextSize(textSize);
        synonymLabel2.setTextSize(textSize);
        antonymLabel2.setTextSize(textSize);
        group2.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps for group 3, reached when meanings has at least four entries.
     */
    private void initGroup3() {
        group3 = (LinearLayout) findViewById(R.id.engGroup3);
        grammar3 = (TextView) findViewById(R.id.enGrammer3);
        meaning3 = (TextView) findViewById(R.id.enMeaning3);
        synonym3 = (TextView) findViewById(R.id.enSynonym3);
        antonym3 = (TextView) findViewById(R.id.enAntonym3);
        grammarLabel3 = (TextView) findViewById(R.id.enGrammerlabel3);
        meanLabel3 = (TextView) findViewById(R.id.enMeanLabel3);
        synonymLabel3 = (TextView) findViewById(R.id.enSynonymLabel3);
        antonymLabel3 = (TextView) findViewById(R.id.enAntonymLabel3);
        grammarLabel3.setTextSize(textSize);
        meanLabel3.setTextSize(textSize);
        synonymLabel3.setTextSize(textSize);
        antonymLabel3.setTextSize(textSize);
        group3.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps for group 4, reached when meanings has at least five entries.
     */
    private void initGroup4() {
        group4 = (LinearLayout) findViewById(R.id.engGroup4);
        grammar4 = (TextView) findViewById(R.id.enGrammer4);
        meaning4 = (TextView) findViewById(R.id.enMeaning4);
        synonym4 = (TextView) findViewById(R.id.enSynonym4);
        antonym4 = (TextView) findViewById(R.id.enAntonym4);
        grammarLabel4 = (TextView) findViewById(R.id.enGrammerlabel4);
        meanLabel4 = (TextView) findViewById(R.id.enMeanLabel4);
        synonymLabel4 = (TextView) findViewById(R.id.enSynonymLabel4);
        antonymLabel4 = (TextView) findViewById(R.id.enAntonymLabel4);
        grammarLabel4.setTextSize(textSize);
        meanLabel4.setTextSize(textSize);
        synonymLabel4.setTextSize(textSize);
        antonymLabel4.setTextSize(textSize);
        group4.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps for group 5, the last group, reached when meanings has six or more entries.
     */
    private void initGroup5() {
        group5 = (LinearLayout) findViewById(R.id.engGroup5);
        grammar5 = (TextView) findViewById(R.id.enGrammer5);
        meaning5 = (TextView) findViewById(R.id.enMeaning5);
        synonym5 = (TextView) findViewById(R.id.enSynonym5);
        antonym5 = (TextView) findViewById(R.id.enAntonym5);
        grammarLabel5 = (TextView) findViewById(R.id.enGrammerlabel5);
        meanLabel5 = (TextView) findViewById(R.id.enMeanLabel5);
        synonymLabel5 = (TextView) findViewById(R.id.enSynonymLabel5);
        antonymLabel5 = (TextView) findViewById(R.id.enAntonymLabel5);
        grammarLabel5.setTextSize(textSize);
        meanLabel5.setTextSize(textSize);
        synonymLabel5.setTextSize(textSize);
        antonymLabel5.setTextSize(textSize);
        group5.setVisibility(View.VISIBLE);
    }

    /**
     * stop() ends any speech in progress before shutdown() releases the engine. The null check
     * covers an onCreate that failed before tts was assigned. The dictionary is closed too.
     */
    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        database.closeDatabase();
        super.onDestroy();
    }

    /**
     * Parses json into meanings on a background thread, then fills the group views on the main
     * thread; the task takes no input and returns no result, since both ends share state through
     * the activity's fields.
     */
    class MeaningLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Only calls the base method; no progress view is shown while parsing.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Builds one MeaningItem per array element and appends it to meanings in array order, so
         * list position N is array position N. For meaningsJson
         * [{"t":"noun","m":"x","s":"y","a":"z"}], json becomes { str: [ ... ] }, the array has
         * length 1, and meanings ends with one item whose grammar is "noun".
         */
        @Override
        protected Void doInBackground(Void... args) {
            try {
                // Parsing the wrapper rather than meaningsJson directly lets the array be fetched
                // by name with getJSONArray.
                JSONObject jsonObject = new JSONObject(json);
                // getJSONArray throws JSONException if str is missing or is not an array, in which
                // case no entries are added.
                meaningArray = jsonObject.getJSONArray("str");
                for (int i = 0; i < meaningArray.length(); i++) {
                    JSONObject meaningObject = meaningArray.getJSONObject(i);
                    MeaningItem meaning = new MeaningItem();
                    // getString throws JSONException when a key is missing, so each element needs
                    // all four keys t, m, s and a; the mapping is t to grammar, m to meaning, s to
                    // synonym and a to antonym.
                    String grammar = meaningObject.getString("t");
                    String meaningText = meaningObject.getString("m");
                    String synonym = meaningObject.getString("s");
                    String antonym = meaningObject.getString("a");
                    meaning.setAntonym(antonym);
                    meaning.setMeaning(meaningText);
                    meaning.setSynonym(synonym);
                    meaning.setGrammar(grammar);
                    // Added only after all four fields were read, so a half-read element never
                    // reaches the list.
                    meanings.add(meaning);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread after doInBackground returns, which is why view updates are done
         * from here rather than in the background.
         */
        @Override
        protected void onPostExecute(Void result) {
            showMeanings(result);
        }

        /**
         * Walks meanings in order and fills the group whose index matches the entry's position, so
         * the number of groups filled equals the number of parsed entries, up to six.
         */
        protected void showMeanings(Void result) {
            // Calls AsyncTask's own onPostExecute from this helper, since onPostExecute here is
            // overridden to delegate to it.
            super.onPostExecute(result);
            MeaningItem item;
            // Entries at index 6 and above match no case in the switch below and are skipped, so
            // at most six meanings are displayed.
            for (int i = 0; i < meanings.size(); i++) {
                item = meanings.get(i);
                // Each case first runs its initGroupN, because the view fields it writes to are
                // assigned only by that call.
                switch (i) {
                    case 0:
                        initGroup0();
                        // The prefix is the position plus one, so the entry at index 0 with
                        // grammar "noun" is shown as "1. noun".
                        numberedGrammar0 = "1. " + item.getGrammar();
                        grammar0.setText(numberedGrammar0);
                        meaning0.setText(item.getMeaning());
                        synonym0.setText(item.getSynonym());
                        antonym0.setText(item.getAntonym());
                        // Value views are sized after their text is set, using the same textSize
                        // as the labels set in initGroup0.
                        grammar0.setTextSize(textSize);
                        meaning0.setTextSize(textSize);
                        synonym0.setTextSize(textSize);
                        antonym0.setTextSize(textSize);
                        break;
                    case 1:
                        initGroup1();
                        // Index 1 gets the prefix "2. ", keeping the shown numbering one ahead of
                        // the list index.
                        numberedGrammar1 = "2. " + item.getGrammar();
                        grammar1.setText(numberedGrammar1);
                        meaning1.setText(item.getMeaning());
                        synonym1.setText(item.getSynonym());
                        antonym1.setText(item.getAntonym());
                        grammar1.setTextSize(textSize);
                        meaning1.setTextSize(textSize);
                        synonym1.setTextSize(textSize);
                        antonym1.setTextSize(textSize);
                        break;
                    case 2:
                        initGroup2();
                        // Index 2 is shown with the prefix "3. ".
                        numberedGrammar2 = "3. " + item.getGrammar();
                        grammar2.setText(numberedGrammar2);
                        meaning2.setText(item.getMeaning());
                        synonym2.setText(item.getSynonym());
                        antonym2.setText(item.getAntonym());
                        grammar2.setTextSize(textSize);
                        meaning2.setTextSize(textSize);
                        synonym2.setTextSize(textSize);
                        antonym2.setTextSize(textSize);
                        break;
                    case 3:
                        initGroup3();
                        // Index 3 is shown with the prefix "4. ".
                        numberedGrammar3 = "4. " + item.getGrammar();
                        grammar3.setText(numberedGrammar3);
                        meaning3.setText(item.getMeaning());
                        synonym3.setText(item.getSynonym());
                        antonym3.setText(item.getAntonym());
                        grammar3.setTextSize(textSize);
                        meaning3.setTextSize(textSize);
                        synonym3.setTextSize(textSize);
                        antonym3.setTextSize(textSize);
                        break;
                    case 4:
                        initGroup4();
                        // Index 4 is shown with the prefix "5. ".
                        numberedGrammar4 = "5. " + item.getGrammar();
                        grammar4.setText(numberedGrammar4);
                        meaning4.setText(item.getMeaning());
                        synonym4.setText(item.getSynonym());
                        antonym4.setText(item.getAntonym());
                        grammar4.setTextSize(textSize);
                        meaning4.setTextSize(textSize);
                        synonym4.setTextSize(textSize);
                        antonym4.setTextSize(textSize);
                        break;
                    case 5:
                        initGroup5();
                        // Index 5 is shown with the prefix "6. ", the highest number this screen
                        // produces.
                        numberedGrammar5 = "6. " + item.getGrammar();
                        grammar5.setText(numberedGrammar5);
                        meaning5.setText(item.getMeaning());
                        synonym5.setText(item.getSynonym());
                        antonym5.setText(item.getAntonym());
                        grammar5.setTextSize(textSize);
                        meaning5.setTextSize(textSize);
                        synonym5.setTextSize(textSize);
                        antonym5.setTextSize(textSize);
                        break;
                }
            }
        }
    }
}
