/*
 * Settings screen that shows the saved target language and the app version, and routes taps to a
 * language picker, app sharing, the store page or the policy page. onCreate builds a SharePreUtils
 * and then calls initViews, which binds the views, registers this activity as the single click
 * listener for all seven tappable views, and fills in the language and version text. Tapping
 * either language view launches LanguageActivity with request code 852. onActivityResult then
 * saves the returned code and name, updates the flag image held by MainActivity, and refreshes the
 * label. The empty lifecycle overrides only call through to the superclass.
 */
package ai.smart.translator.activity;

import ai.smart.translator.R;
import ai.smart.translator.common.SharePreUtils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.MainUiHelper;
import unnamed.FlagDrawables;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Views bound in initViews. versionCode shows the package's version name, not its numeric
     * version code.
     */
    private TextView mainLanguageText,  titleLanguageText, inviteFriend, feedBack, reviewApp,  versionCode,policy;
    /**
     * Holds the last name and code returned by the language picker. Both are written only in
     * onActivityResult.
     */
    private String selectedLangName, selectedLangCode;
    private ImageView menuImage;
    private SharePreUtils sharePreUtils;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        sharePreUtils = new SharePreUtils();
        initViews();
    }

    private void initViews() {
        mainLanguageText = findViewById(R.id.txt_main_language);
        titleLanguageText = findViewById(R.id.txt_title_main_language);
        inviteFriend = findViewById(R.id.invite_friend);
        feedBack = findViewById(R.id.feed_back);
        reviewApp = findViewById(R.id.review_app);
        versionCode = findViewById(R.id.txt_version_code);
        menuImage = findViewById(R.id.img_menu);
        policy = findViewById(R.id.policy);

        menuImage.setOnClickListener(this);
        inviteFriend.setOnClickListener(this);
        feedBack.setOnClickListener(this);
        reviewApp.setOnClickListener(this);

        titleLanguageText.setOnClickListener(this);
        mainLanguageText.setOnClickListener(this);
        policy.setOnClickListener(this);
        mainLanguageText.setText(sharePreUtils.getToLangText("France"));
        try {
            // Flags 0 asks for no extra package details, since only versionName is read. If the
            // lookup throws, the stack trace is printed and the version text stays as the layout
            // set it.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode.setText(pinfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }



    /**
     * Both the title view and the value view open the picker. The extras mark the request with
     * "to" and pass the current code and name. Request code 852 is what lets onActivityResult
     * recognise the reply.
     */
    private void openLanguagePicker() {
        Intent intentLanguage = new Intent(this, LanguageActivity.class);
        intentLanguage.putExtra("lang", "to");
        intentLanguage.putExtra("language", new SharePreUtils().getToLangCode("fr"));
        intentLanguage.putExtra("name", new SharePreUtils().getToLangText("fr"));
        startActivityForResult(intentLanguage, 852);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reply with another request code, a non-OK result or no data is ignored.
        if (requestCode == 852 && resultCode == RESULT_OK && data != null) {

            selectedLangName = data.getStringExtra("selectedLang");
            selectedLangCode = data.getStringExtra("selectedLangCode");

            // Saving first matters here: the label below is refreshed by reading the stored text
            // back, not from selectedLangName.
            sharePreUtils.saveToLang(selectedLangCode, selectedLangName);
            // Writes straight into MainActivity's static flag view, so that view must already
            // exist when this result arrives.
            MainActivity.flagToImage.setImageDrawable(FlagDrawables.getFlag(this, selectedLangCode));
            mainLanguageText.setText(sharePreUtils.getToLangText("fr"));

        }

    }



    @Override
    public void onClick(View v) {
        // Both language views share one action, and feedback and review both open the store page.
        switch (v.getId()) {
            case R.id.img_menu:
                finish();
                break;
            case R.id.txt_title_main_language:
                openLanguagePicker();
                break;
            case R.id.txt_main_language:
                openLanguagePicker();
                break;

            case R.id.invite_friend:
                MainUiHelper.shareApp(this);
                break;
            case R.id.feed_back:
                MainUiHelper.openStorePage(this);
                break;
            case R.id.review_app:
                MainUiHelper.openStorePage(this);
                break;
            case R.id.policy:
                // The policy address comes from the string resource policy and opens in whatever
                // app handles ACTION_VIEW for it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(getString(R.string.policy)));
                startActivity(i);
                break;
        }
    }


}
