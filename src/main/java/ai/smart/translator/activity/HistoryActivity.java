/*
 * Hosts the history screen: a ViewPager filled by TabPagerAdapter, with its tabs linked to a
 * TabLayout, plus buttons to clear stored entries or close the screen. Clearing goes through a
 * confirmation dialog. On Yes, it empties the history list of the record returned by
 * find(DbQuery.class, 0) inside one database transaction, then asks the adapter to refresh its
 * pages.
 */
package ai.smart.translator.activity;

import ai.smart.translator.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ActivityHelper;
import unnamed.Database;
import unnamed.DatabaseManager;
import unnamed.DbQuery;
import unnamed.TabPagerAdapter;

public class HistoryActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    //UI elements
    private TextView clearTextView;
    private ImageView clearButton;
    private ImageView menuButton;
    TabPagerAdapter pagerAdapter;


    /**
     * Set true in onResume and false in onPause.
     */
    private boolean resumed = true;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);
        ActivityHelper.setUp(this, 10);

        clearTextView = (TextView) findViewById(R.id.txt_clear);
        clearButton =(ImageView) findViewById(R.id.img_clear);
        menuButton = (ImageView) findViewById(R.id.img_menu);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // Tabs are built from the adapter's pages, so the number of tabs follows the adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));

        // Selecting a page asks the adapter to refresh its pages; the two scroll callbacks do
        // nothing.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.getAdapter().notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });



        // The clear text and the clear icon open the same confirmation dialog.
        clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void showClearDialog() {

        new AlertDialog.Builder(this)
                .setTitle("Delete All")
                .setMessage("Do you want delete all history and favorite?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        Database database = DatabaseManager.getInstance(HistoryActivity.this).getDatabase();
                        // The list is emptied between beginTransaction and commitTransaction, so
                        // the change is written as one database write.
                        database.beginTransaction();
                        DatabaseManager.getInstance(HistoryActivity.this).find(DbQuery.class, 0).getHistoryList().clear();
                        database.commitTransaction();
                        // Runs after the commit, so the refreshed pages see the emptied list.
                        pagerAdapter.notifyDataSetChanged();



                    }
                })
                .setNegativeButton("No", null)
                .show();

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
}
