/*
 * Drives a dictionary search screen: a prefix search fills a word list as the user types, and a
 * submitted query or a tapped row records the word id through updateHistory and opens
 * MeaningActivity. Spoken-input suggestions can also fill the search box. The fragment holds a
 * source and target language pair, loaded from SharePreUtils, changed by LanguageActivity results
 * or swapLanguages, and saved back after every change. Each change rebuilds the matching
 * TextToSpeech engine and updates the flag images that MainActivity exposes statically. Views are
 * looked up in the host activity in onActivityCreated, so that method must run before any search
 * or click.
 */
package ai.smart.translator.dictionary;

import ai.smart.translator.R;
import ai.smart.translator.activity.LanguageActivity;
import ai.smart.translator.activity.MainActivity;
import ai.smart.translator.common.SharePreUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DictionaryDatabase;
import unnamed.FlagDrawables;
import unnamed.WordEntry;
import unnamed.WordListAdapter;

public class DictionaryFragment extends Fragment {
	ListView wordList;
	/**
	 * Static, and replaced on every non-empty query change; the row click handler indexes into it,
	 * so it must stay the list the adapter currently shows.
	 */
	public static ArrayList<WordEntry> matchedWords;
	private static List<WordEntry> foundWords;

	public WordListAdapter wordAdapter;
	DictionaryDatabase dictionaryDb;
	public DictionaryFragment self;
	public SearchView searchView;
	private DictionaryDatabase preloadDb;
	private SharePreUtils prefs;
	private String fromLangCode;
	private String fromLangText;
	private String toLangCode;
	private String toLangText;
	/**
	 * Both engines stay null until a language is picked or swapped, which is why onDestroy checks
	 * them before shutting down.
	 */
	private TextToSpeech fromTts;
	private TextToSpeech toTts;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// ensureDatabase runs on a separate instance before dictionaryDb is opened; any failure is
		// only printed and setup continues.
		preloadDb = new DictionaryDatabase(getContext());
		try {
			preloadDb.ensureDatabase();
		}catch(Exception e){
			e.printStackTrace();
		}

		// These defaults apply when no pair has been saved: English/en as the source and France/fr
		// as the target.
		prefs = new SharePreUtils();
		fromLangText = prefs.getFromLangText("English");
		fromLangCode = prefs.getFromLangCode("en");
		toLangText = prefs.getToLangText("France");
		toLangCode = prefs.getToLangCode("fr");

		wordList = (ListView) getActivity().findViewById(R.id.listView);
		self = this;

		matchedWords = new ArrayList<>();
		foundWords = new ArrayList<>();

		dictionaryDb = new DictionaryDatabase(getActivity());
		try {
			dictionaryDb.openDatabase();
		}catch(SQLException e ){
			e.printStackTrace();
		}

		wordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes matchedWords because the adapter was built from that same
				// list in onQueryTextChange.
				int selecteId = matchedWords.get(position).getId();
				dictionaryDb.updateHistory(selecteId, 1);
				Intent intent = new Intent(getActivity(), MeaningActivity.class);
				// The word id travels under the extra key idzz, the same key that the submit path
				// uses.
				intent.putExtra("idzz", selecteId);
				startActivity(intent);
			}
		});

		searchView = (SearchView) getActivity().findViewById(R.id.searchView);

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){
			@Override
			public boolean onQueryTextSubmit(String s) {
				// Exact lookup of the submitted text; only the first hit is opened, and an empty
				// result just shows a toast. Returning true marks the submit as handled.
				foundWords = dictionaryDb.findByWord(s);

				if (foundWords.isEmpty()){
					Toast.makeText(getActivity(), s+" Not Found in DataBase",Toast.LENGTH_SHORT).show();
				}
				else {
					WordEntry firstMatch = foundWords.get(0);
					int selectedId = firstMatch.getId();
					dictionaryDb.updateHistory(selectedId, 1);
					Intent intent = new Intent(getActivity(), MeaningActivity.class);
					intent.putExtra("idzz", selectedId);
					startActivity(intent);
				}
				return true;
			}

			@Override
			public boolean onQueryTextChange(String s) {
				// An empty query hides the list instead of searching. Otherwise every keystroke
				// builds a new adapter over a fresh prefix result; typing ap and then app runs two
				// searches.
				if(s.length() >0) {
					matchedWords = dictionaryDb.searchByPrefix(s);
					wordAdapter = new WordListAdapter(getActivity(), matchedWords, wordList);

					wordList.setAdapter(wordAdapter);
					wordList.setVisibility(View.VISIBLE);
				}
				else {
					wordList.setVisibility(View.GONE);
				}
				return true;
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		//close the Database
		dictionaryDb.closeDatabase();
		//Close the Text to Speech Library
		if (fromTts != null) {
			fromTts.stop();
			fromTts.shutdown();
		}

		if (toTts != null) {
			toTts.stop();
			toTts.shutdown();
		}
	}

	public DictionaryFragment(){

	}
	@Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return inflater.inflate(R.layout.dicfrag, container, false); }


	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// 147: source language picked, 258: target language picked, 1: speech recognition results
		switch (reqCode) {
			case 147:
				// 147 is the request code that chooseFromLanguage sends; a cancelled pick or
				// missing data leaves the current pair unchanged.
				if (resultCode == Activity.RESULT_OK && null != data) {
					String selectedLang = data.getStringExtra("selectedLang");
					String selectedLangCode = data.getStringExtra("selectedLangCode");
					// The fields are set before the new engine is created because
					// FromLangInitListener reads fromLangCode when initialization completes.
					this.fromLangText = selectedLang;
					this.fromLangCode = selectedLangCode;

					SharePreUtils prefs = new SharePreUtils();
					prefs.saveFromLang(this.fromLangCode, this.fromLangText);

					if (this.fromTts != null) {
						// The previous engine is shut down before its field is overwritten, since
						// nothing else holds it to release it later.
						this.fromTts.shutdown();
					}
					this.fromTts = new TextToSpeech(this.getContext(), new FromLangInitListener());
					MainActivity.flagFromImage.setImageDrawable(FlagDrawables.getFlag(getContext(), this.fromLangCode));
				}
				break;
			case 258:
				// 258 comes from chooseToLanguage; this case mirrors the source case for the
				// target side.
				if (resultCode == Activity.RESULT_OK && null != data) {
					String selectedLang = data.getStringExtra("selectedLang");
					String selectedLangCode = data.getStringExtra("selectedLangCode");
					this.toLangText = selectedLang;
					this.toLangCode = selectedLangCode;
					new SharePreUtils().saveToLang(this.toLangCode, this.toLangText);

					if (this.toTts != null) {
						this.toTts.shutdown();
					}
					this.toTts = new TextToSpeech(this.getContext(), new ToLangInitListener());
					MainActivity.flagToImage.setImageDrawable(FlagDrawables.getFlag(getContext(), this.toLangCode));
				}
				break;
		}

		// Checked after the switch, which has no case for 1; a null result skips the dialog.
		if(reqCode==1) {
			if(data!= null) {
				ArrayList<String> suggestions = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				final Dialog dialog = new Dialog(getActivity());
				dialog.setTitle("Speeched Suggestion");
				dialog.setContentView(R.layout.speak_dialog);
				final ListView listViews = (ListView) dialog.findViewById(R.id.listViews);

				ArrayAdapter<String> adapt = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, suggestions);
				listViews.setAdapter(adapt);

				listViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						// Passing false fills the search box without calling onQueryTextSubmit, so
						// the user can still edit or submit the text.
						searchView.setQuery(listViews.getItemAtPosition(i).toString(), false);
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	}

	/**
	 * Runs after the TextToSpeech constructor returns, so it reads fromLangCode as it stands at
	 * that moment. If the language is missing data or unsupported, or setLanguage throws, the
	 * engine falls back to Locale.UK; a failed init only logs.
	 */
	public class FromLangInitListener implements TextToSpeech.OnInitListener {
		@Override
		public void onInit(int status) {
			if (status == TextToSpeech.SUCCESS) {
				try {
					int result = fromTts.setLanguage(new Locale(fromLangCode));
					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("error", "This Language is not supported");
						fromTts.setLanguage(Locale.UK);
					}
				}catch (Exception ex) {
					fromTts.setLanguage(Locale.UK);
				}
			} else
				Log.e("error", "Initialization Failed!");
		}
	}

	/**
	 * Works like FromLangInitListener, but for toTts and toLangCode.
	 */
	public class ToLangInitListener implements TextToSpeech.OnInitListener {
		@Override
		public void onInit(int status) {
			if (status == TextToSpeech.SUCCESS) {
				try {
					int result = toTts.setLanguage(new Locale(toLangCode));
					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("error", "This Language is not supported");
						toTts.setLanguage(Locale.UK);
					}

				} catch (Exception ex) {
					toTts.setLanguage(Locale.UK);
				}
			} else
				Log.e("error", "Initilization Failed!");
		}
	}

	/**
	 * Sends the saved pair rather than the fields to LanguageActivity; when nothing is saved, the
	 * name default is en. The result returns to onActivityResult under code 147.
	 */
	public void chooseFromLanguage() {

		Intent intent = new Intent(getActivity(), LanguageActivity.class);
		intent.putExtra("lang", "from");
		intent.putExtra("language", new SharePreUtils().getFromLangCode("en"));
		intent.putExtra("name", new SharePreUtils().getFromLangText("en"));
		startActivityForResult(intent, 147);
	}

	/**
	 * Unlike chooseFromLanguage, this passes the current fields; the result returns under code
	 * 258.
	 */
	public void chooseToLanguage() {
		Intent intent = new Intent(getActivity(), LanguageActivity.class);
		intent.putExtra("lang", "to");
		intent.putExtra("language", this.toLangCode);
		intent.putExtra("name", this.toLangText);
		startActivityForResult(intent, 258);
	}

	/**
	 * Exchanges both text and code, so English/en to France/fr becomes France/fr to English/en. It
	 * then saves both sides, restarts both engines on the given activity and redraws both flags.
	 */
	public void swapLanguages(final Activity activity) {
		String lastLang = this.fromLangText;
		this.fromLangText = this.toLangText;
		this.toLangText = lastLang;
		String lastLangCode = this.fromLangCode;
		this.fromLangCode = this.toLangCode;
		this.toLangCode = lastLangCode;
		new SharePreUtils().saveFromLang(this.fromLangCode, this.fromLangText);
		new SharePreUtils().saveToLang(this.toLangCode, this.toLangText);
		if (this.toTts != null) {
			this.toTts.shutdown();
		}
		if (this.fromTts != null) {
			this.fromTts.shutdown();
		}
		this.toTts = new TextToSpeech(activity, new ToLangInitListener());
		this.fromTts = new TextToSpeech(activity, new FromLangInitListener());
		MainActivity.flagFromImage.setImageDrawable(FlagDrawables.getFlag(getContext(), this.fromLangCode));
		MainActivity.flagToImage.setImageDrawable(FlagDrawables.getFlag(getContext(), this.toLangCode));
	}
}
