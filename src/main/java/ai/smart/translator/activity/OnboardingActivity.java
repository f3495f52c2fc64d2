/*
 * Shows the onboarding pages full screen in a ViewPager, and a next button steps forward one page
 * at a time. A tap while the page at index 2 is showing also starts MainActivity and finishes this
 * activity, so back does not return here.
 */
package ai.smart.translator.activity;

import ai.smart.translator.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import unnamed.OnboardingPagerAdapter;

public class OnboardingActivity extends AppCompatActivity
{
    private ViewPager viewPager;
    private ImageView nextButton;

    private OnboardingPagerAdapter pagerAdapter;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The window feature and fullscreen flag are set before super.onCreate and setContentView,
        // because requestWindowFeature must come before any content is added.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        initViews();

    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        nextButton = findViewById(R.id.img_next);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int currentItem = viewPager.getCurrentItem();

                viewPager.setCurrentItem(currentItem + 1);

                // Uses the index read before the move. A tap on index 2 requests page 3 and then
                // leaves; a tap on index 0 or 1 only advances.
                if(currentItem ==2)
                {
                    Intent mainIntent = new Intent(OnboardingActivity.this, MainActivity.class);
                    OnboardingActivity.this.startActivity(mainIntent);
                    OnboardingActivity.this.finish();
                }

            }
        });



    }
}
