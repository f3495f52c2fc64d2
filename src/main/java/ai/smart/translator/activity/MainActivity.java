/*
 * Hosts the main screen: a drawer menu, two language flags and one fragment slot, R.id.frag, which
 * shows the home, conversation, dictionary or snap-camera fragment. Flag, flag-layout and swap
 * taps go to whichever of those four fields is identical to the fragment now in the slot, so each
 * field must point at the instance that was last shown. For snap translation, openSnapCamera
 * requests permissions and starts OCRCamera for a crop result. onActivityResult then loads the
 * cropped image, and recognizeText reads its text and shows a new SnapCameraFragment with the text
 * and the image. Speech-recognition results also arrive in onActivityResult and are passed to the
 * home or conversation fragment.
 */
package ai.smart.translator.activity;

import ai.smart.translator.R;
import ai.smart.translator.common.CircleImageView;
import ai.smart.translator.common.OCRCamera;
import ai.smart.translator.common.SharePreUtils;
import ai.smart.translator.dictionary.DictionaryFragment;
import ai.smart.translator.fragment.ConversationFragment;
import ai.smart.translator.fragment.HomeFragment;
import ai.smart.translator.fragment.SnapCameraFragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.FlagDrawables;
import unnamed.MainUiHelper;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public RelativeLayout flagFromLayout, flagToLayout;
    public LinearLayout textTranslateLayout, conversationLayout, interviewLayout, snapTranslateLayout,
            historyLayout, settingsLayout, rateUsLayout, dictionaryLayout;
    private ImageView textTranslateIcon, conversationIcon, interviewIcon, snapTranslateIcon, historyIcon,
            settingsIcon, dictionaryIcon, rateUsIcon;
    private TextView textTranslateLabel, conversationLabel, interviewLabel, snapTranslateLabel, historyLabel,
            settingsLabel, dictionaryLabel, rateUsLabel;
    /**
     * The ad is loaded in onCreate but made visible only while the conversation or dictionary
     * fragment is chosen from the menu.
     */
    private AdView adView;
    private Bitmap capturedBitmap;
    public HomeFragment homeFragment;
    public ConversationFragment conversationFragment;
    public SnapCameraFragment snapCameraFragment;
    public DictionaryFragment dictionaryFragment;
    public SharePreUtils preferences;

    public DrawerLayout drawerLayout;
    /**
     * These views are static, so they are shared through the class rather than the instance. Each
     * onCreate overwrites them through initViews.
     */
    public static ImageView menuButton;
    public static CircleImageView flagToImage, flagFromImage;

    public static ImageView swapLanguageButton;

    public View leftDrawer;

    Fragment currentFragment;
    /**
     * Set for two seconds after a first back press on an empty back stack. A second press within
     * that window lets the activity finish.
     */
    boolean exitPending = false;
    @Override
    public void onBackPressed() {
        // Back pops a fragment entry first; the exit prompt applies only once the stack is empty.
        // showFragment never adds to the back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (exitPending) {
                super.onBackPressed();
            } else {
                exitPending = true;
                Toast.makeText(MainActivity.this,
                        "Click BACK again to exit.", Toast.LENGTH_SHORT).show();

                // Reset pending_exit state after 2 seconds of last click
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.prepare();

        setContentView(R.layout.activity_main);
        ActivityHelper.setUp(this, 10);
        adView = findViewById(R.id.adView);
        // The ad request is sent at start even though the view is hidden right after, because the
        // first fragment shown is home.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        initViews();
        // showFragment must run after initViews, because homeFragment is created there.
        showFragment(homeFragment);
        adView.setVisibility(View.GONE);
    }

    private boolean isResumed = true;

    @Override
    public void onDestroy() {
        // The speech engines are held in static fields of the fragments, so they outlive those
        // fragments. They are stopped and shut down here, when the activity is destroyed.
        if (HomeFragment.fromLangSpeech != null) {
            HomeFragment.fromLangSpeech.stop();
            HomeFragment.fromLangSpeech.shutdown();
        }

        if (HomeFragment.toLangSpeech != null) {
            HomeFragment.toLangSpeech.stop();
            HomeFragment.toLangSpeech.shutdown();
        }
        if (SnapCameraFragment.tts != null) {
            SnapCameraFragment.tts.stop();
            SnapCameraFragment.tts.shutdown();
        }
        adView.destroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {

        isResumed = false;
        super.onPause();
    }

    private void initViews() {

        preferences = new SharePreUtils();

        // Fragments
        homeFragment = new HomeFragment();
        conversationFragment = new ConversationFragment();
        snapCameraFragment = new SnapCameraFragment();
        dictionaryFragment = new DictionaryFragment();

        // drawer
        drawerLayout = findViewById(R.id.layout_drawer_main);
        leftDrawer = findViewById(R.id.left_drawer);
        // ImageView
        flagFromImage = findViewById(R.id.flagFrom);
        flagToImage = findViewById(R.id.flagTo);
        menuButton = findViewById(R.id.img_menu);
        swapLanguageButton = findViewById(R.id.swapLanguageBtn);


        //LinearLayout
        textTranslateLayout = findViewById(R.id.layout_text_translate);
        conversationLayout = findViewById(R.id.layout_conversation);
        interviewLayout = findViewById(R.id.layout_interview);
        snapTranslateLayout = findViewById(R.id.layout_snap_translate);
        rateUsLayout = findViewById(R.id.layout_rate_us);
        historyLayout = findViewById(R.id.layout_history);
        settingsLayout = findViewById(R.id.layout_settings);
        dictionaryLayout = findViewById(R.id.layout_dictionary);

        // relative layout
        flagToLayout = findViewById(R.id.layout_flag_to);
        flagFromLayout = findViewById(R.id.layout_flag_from);

        //Images
        textTranslateIcon = findViewById(R.id.img_text_translate);
        conversationIcon = findViewById(R.id.img_conversation);
        interviewIcon = findViewById(R.id.img_interver);
        snapTranslateIcon = findViewById(R.id.img_snap_translate);
        historyIcon = findViewById(R.id.img_history);
        settingsIcon = findViewById(R.id.img_settings);
        dictionaryIcon = findViewById(R.id.img_dictionary);
        rateUsIcon = findViewById(R.id.img_rate_us);

        //TextViews
        textTranslateLabel = findViewById(R.id.txt_text_translate);
        conversationLabel = findViewById(R.id.txt_conversation);
        interviewLabel = findViewById(R.id.txt_interview);
        snapTranslateLabel = findViewById(R.id.tv_snap_translate);
        historyLabel = findViewById(R.id.txt_history);
        settingsLabel = findViewById(R.id.txt_setting);
        dictionaryLabel = findViewById(R.id.txt_dictionary);
        rateUsLabel = findViewById(R.id.txt_rate_us);


        SharePreUtils sharePreUtils = new SharePreUtils();

        // Both flags are drawn from codes read through SharePreUtils; "en" is passed for the
        // source side and "fr" for the target side.
        String fromLan = sharePreUtils.getFromLangCode("en");
        flagFromImage.setImageDrawable(FlagDrawables.getFlag(this, fromLan));

        String langTo = sharePreUtils.getToLangCode("fr");
        flagToImage.setImageDrawable(FlagDrawables.getFlag(this, langTo));

        // ClickListeners
        flagFromLayout.setOnClickListener(this);
        flagToLayout.setOnClickListener(this);

        // MenuItems ClickListeners
        menuButton.setOnClickListener(this);
        textTranslateLayout.setOnClickListener(this);
        conversationLayout.setOnClickListener(this);
        interviewLayout.setOnClickListener(this);
        snapTranslateLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        dictionaryLayout.setOnClickListener(this);
        swapLanguageButton.setOnClickListener(this);
        flagFromImage.setOnClickListener(this);
        flagToImage.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // Every wired view shares this switch on view id. An id with no case does nothing.
        switch (v.getId()) {

            case R.id.flagFrom:
                // Looks up the fragment in the slot and calls the field it is identical to. If
                // none of the four match, the tap is ignored.
                currentFragment = getSupportFragmentManager().findFragmentById(R.id.frag);
                if (currentFragment == homeFragment) {
                    homeFragment.chooseFromLanguage();

                } else if (currentFragment == conversationFragment) {
                    conversationFragment.chooseFromLanguage();
                } else if (currentFragment == snapCameraFragment) {
                    snapCameraFragment.chooseFromLanguage();
                } else if (currentFragment == dictionaryFragment) {
                    dictionaryFragment.chooseFromLanguage();
                }
                break;
            case R.id.flagTo:


                currentFragment = getSupportFragmentManager().findFragmentById(R.id.frag);
                if (currentFragment == homeFragment) {
                    homeFragment.chooseToLanguage();

                } else if (currentFragment == conversationFragment) {
                    conversationFragment.chooseToLanguage();
                } else if (currentFragment == snapCameraFragment) {
                    snapCameraFragment.chooseToLanguage();
                } else if (currentFragment == dictionaryFragment) {
                    dictionaryFragment.chooseToLanguage();
                }
                break;

            case R.id.img_menu:
                // The menu button opens the drawer, or closes it if it is already open.
                toggleDrawer();
                MainUiHelper.hideKeyboard(this);

                break;
            case R.id.layout_flag_from:

                currentFragment = getSupportFragmentManager().findFragmentById(R.id.frag);

                if (currentFragment == homeFragment) {
                    homeFragment.chooseFromLanguage();

                } else if (currentFragment == conversationFragment) {
                    conversationFragment.chooseFromLanguage();
                } else if (currentFragment == snapCameraFragment) {
                    snapCameraFragment.chooseFromLanguage();
                } else if (currentFragment == dictionaryFragment) {
                    dictionaryFragment.chooseFromLanguage();
                }

                break;
            case R.id.layout_flag_to:

                currentFragment = getSupportFragmentManager().findFragmentById(R.id.frag);
                if (currentFragment == homeFragment) {
                    homeFragment.chooseToLanguage();

                } else if (currentFragment == conversationFragment) {
                    conversationFragment.chooseToLanguage();
                } else if (currentFragment == snapCameraFragment) {
                    snapCameraFragment.chooseToLanguage();
                } else if (currentFragment == dictionaryFragment) {
                    dictionaryFragment.chooseToLanguage();
                }


                break;

            case R.id.swapLanguageBtn:
                // Each fragment swaps its own pair of languages and receives this activity, which
                // suggests it also updates the shared flag images.
                currentFragment = getSupportFragmentManager().findFragmentById(R.id.frag);
                if (currentFragment == homeFragment) {
                    homeFragment.swapLanguages(MainActivity.this);
                } else if (currentFragment == conversationFragment) {
                    conversationFragment.swapLanguages(MainActivity.this);
                }else if (currentFragment == snapCameraFragment)
                {
                    snapCameraFragment.swapLanguages(MainActivity.this);
                }else if (currentFragment == dictionaryFragment)
                {
                    dictionaryFragment.swapLanguages(MainActivity.this);
                }

                break;
            case R.id.layout_conversation:
                // Entries that switch fragments first clear every highlight and then light their
                // own icon and label, so only one entry appears focused.
                resetMenuIcons();
                conversationIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_conversations_focus));
                conversationLabel.setTextColor(getResources().getColor(R.color.textColorMenuFocus));

                toggleDrawer();
                showFragment(conversationFragment);
                // Conversation and dictionary show the ad banner; text translate hides it again.
                adView.setVisibility(View.VISIBLE);

                break;

            case R.id.layout_rate_us:
                toggleDrawer();
                MainUiHelper.openStorePage(this);

                break;

            // Interview, history and settings open separate activities and leave the fragment slot
            // and the highlights unchanged.
            case R.id.layout_interview:
                toggleDrawer();
                Intent interviewActivity = new Intent(this, InterviewActivity.class);
                startActivity(interviewActivity);

                break;
            case R.id.layout_history:
                toggleDrawer();
                Intent historyActivity = new Intent(this, HistoryActivity.class);
                startActivity(historyActivity);
                break;

            case R.id.layout_settings:
                toggleDrawer();
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);

                break;
            case R.id.layout_dictionary:
                resetMenuIcons();
                dictionaryIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_dictionary_focus));
                dictionaryLabel.setTextColor(getResources().getColor(R.color.textColorMenuFocus));

                toggleDrawer();
                showFragment(dictionaryFragment);
                adView.setVisibility(View.VISIBLE);

                break;
            case R.id.layout_text_translate:
                toggleDrawer();
                resetMenuIcons();
                textTranslateIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_text_translation_focus));
                textTranslateLabel.setTextColor(getResources().getColor(R.color.textColorMenuFocus));
                currentFragment = getSupportFragmentManager().findFragmentById(R.id.frag);
                // A new HomeFragment is created on every choice, so the home screen starts over
                // instead of keeping its earlier state. The field now points at it, as the flag
                // checks require.
                homeFragment = new HomeFragment();
                showFragment(homeFragment);
                adView.setVisibility(View.GONE);

                break;
            case R.id.layout_snap_translate:
                toggleDrawer();
                // The snap entry is highlighted only later, in recognizeText, once text has been
                // found.
                openSnapCamera();
                break;

        }
    }

    /**
     * Resets all eight menu entries to their normal icon and colour.
     */
    private void resetMenuIcons() {


        textTranslateIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_text_translation));
        conversationIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_conversations));
        interviewIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_interview));
        snapTranslateIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_snap_translation));
        historyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_history));
        settingsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_settings));
        dictionaryIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_dictionary));
        rateUsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_rate));

        textTranslateLabel.setTextColor(getResources().getColor(R.color.textColorMenu));
        conversationLabel.setTextColor(getResources().getColor(R.color.textColorMenu));
        interviewLabel.setTextColor(getResources().getColor(R.color.textColorMenu));
        snapTranslateLabel.setTextColor(getResources().getColor(R.color.textColorMenu));
        historyLabel.setTextColor(getResources().getColor(R.color.textColorMenu));
        settingsLabel.setTextColor(getResources().getColor(R.color.textColorMenu));
        dictionaryLabel.setTextColor(getResources().getColor(R.color.textColorMenu));
        rateUsLabel.setTextColor(getResources().getColor(R.color.textColorMenu));


    }

    private boolean hasCamera(Context context) {
        // FEATURE_CAMERA refers to a rear-facing camera. Without one, openSnapCamera does nothing.
        boolean hasCamera = context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);

        return hasCamera;

    }


    public void openSnapCamera() {
        if (hasCamera(this)) {

            // All three permissions must be granted. If any is denied, the callback returns
            // without starting the camera and without a message.
            Dexter.withActivity(this)
                    .withPermissions(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {

                            if (report.areAllPermissionsGranted()) {
                                Intent intent = new Intent(MainActivity.this, OCRCamera.class);
                                // Uses the crop library's request code so that OCRCamera's result
                                // is handled in the crop branch of onActivityResult.
                                startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // The request continues without showing a rationale first.
                            token.continuePermissionRequest();
                        }
                    })
                    .onSameThread()
                    .check();

        }

    }


    /**
     * Does nothing if the drawer is missing from the layout. Menu entries call this while the
     * drawer is open, so here it closes the drawer.
     */
    private void toggleDrawer() {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(leftDrawer)) {
                drawerLayout.closeDrawers();
                MainUiHelper.hideKeyboard(this);
            } else {
                drawerLayout.openDrawer(leftDrawer);
            }
        }

    }


    @Override
    public void onResume() {
        this.isResumed = true;
        super.onResume();
    }


    public void showFragment(Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace removes the fragment the slot held and does not add it to the back stack, so
        // back does not return to it. commit is scheduled rather than run immediately, so the new
        // fragment may not be in the slot right after this call.
        fragmentManager.beginTransaction().replace(R.id.frag, fragment).commit();
    }

    private void recognizeText(Bitmap imageToCrop) {
        // A null bitmap skips recognition entirely, and no recognizer is created.
        if (imageToCrop == null) {
            return;
        }

        // Text recognizer
        TextRecognizer textRecognizer = new TextRecognizer.Builder(this).build();

        // When the Play Services recognizer is not operational, only a toast is shown, and the
        // recognizer is still released below.
        if (!textRecognizer.isOperational()) {
            Toast.makeText(this, "Could not get text", Toast.LENGTH_LONG).show();
        } else {
            Frame frame = new Frame.Builder()
                    .setBitmap(imageToCrop)
                    .build();

            SparseArray<TextBlock> textBlockSparseArray = textRecognizer.detect(frame);

            StringBuffer sbText = new StringBuffer();

            // Blocks are joined in the array's index order, each followed by a newline. Two blocks
            // "Hello" and "World" give "Hello\nWorld\n".
            if (textBlockSparseArray.size() > 0) {
                for (int i = 0; i < textBlockSparseArray.size(); i++) {
                    TextBlock textBlock = textBlockSparseArray.valueAt(i);
                    sbText.append(textBlock.getValue());
                    sbText.append("\n");
                }

                if (!sbText.toString().equals("") || sbText.toString() != null) {

                    // A new fragment is created each time because arguments can be set only before
                    // a fragment is added. The field is repointed so that the checks in onClick
                    // find it.
                    snapCameraFragment = new SnapCameraFragment();
                    Bundle bundle = new Bundle();
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 0 is ignored and the bytes hold the
                    // full image.
                    imageToCrop.compress(Bitmap.CompressFormat.PNG, 0, bs);
                    byte[] bytes = bs.toByteArray();
                    bundle.putString("text", sbText.toString());
                    snapCameraFragment.setSnapBytes(bytes);
                    snapCameraFragment.setArguments(bundle);
                    showFragment(snapCameraFragment);
                    resetMenuIcons();
                    snapTranslateIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_snap_translation_focus));
                    snapTranslateLabel.setTextColor(getResources().getColor(R.color.textColorMenuFocus));


                }
            } else {
                Toast.makeText(this, "Could not get text", Toast.LENGTH_LONG).show();
            }


        }
        // Reached on every path except the early null return, so each recognizer that is built is
        // released.
        textRecognizer.release();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The fragment is looked up once, and each case compares the home or conversation field
        // against it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frag);

        // cases that are not handled fall through to the next one
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    // EXTRA_RESULTS holds candidate transcriptions; only the first one is used.
                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String speechString = text.get(0);

                    // If the home fragment is not showing, control falls into the next case. For
                    // example, a request 100 result while the conversation fragment is showing is
                    // handled there as a forward phrase.
                    if (fragment == homeFragment) {
                        homeFragment.showTranslatedMode();
                        homeFragment.setInputAndTranslate(this, speechString);
                        homeFragment.showTranslatedMode();
                        return;
                    }
                }
                // fall through
            case ConversationFragment.SPEECH_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String speechString = text.get(0);

                    if (fragment == conversationFragment) {

                        // The spoken text is stored on the fragment before the forward translation
                        // is requested.
                        conversationFragment.fromSpokenText = speechString;
                        conversationFragment.translateForward(speechString);
                        return;
                    }
                }
                // fall through
            case ConversationFragment.SPEECH_REQUEST_TO_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String speechString = text.get(0);

                    if (fragment == conversationFragment) {

                        // Same as the forward case, but for the other speaker: the text is stored
                        // in toSpokenText and translated backward.
                        conversationFragment.toSpokenText = speechString;

                        conversationFragment.translateBackward(speechString);
                        return;
                    }
                }
                // fall through
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // Every request code that did not return earlier also reaches here. The crop
                // result is read only for the crop request, with RESULT_OK and non-null data.
                if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {

                    try {
                        CropImage.ActivityResult result = CropImage.getActivityResult(data);
                        // Reads the full bitmap from the cropped image's URI. A read failure lands
                        // in the catch block and shows a toast.
                        capturedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri());
                        recognizeText(capturedBitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Cropping failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }


                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(this, "Cropping failed: ", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }


}
