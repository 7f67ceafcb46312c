/*
 * Runs a three-page onboarding pager, with one image per page, three indicator dots and Next and
 * Skip buttons. Changing the page moves the highlighted dot, and on the last page Next is
 * relabelled Get Started and Skip is hidden. Next advances one page or, from the last page, goes
 * home, as Skip does from any page. Leaving finishes the task's activities, opens
 * HomeScreenActivity and records in CelebDAO that onboarding was shown.
 */
package com.telnotec.celebapp.celeb.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.signinActivities.HomeScreenActivity;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;

import java.util.Objects;

public class OnboardingScreensActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private int[] onBoardingImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.celeb_activity_onboarding_screens);

        viewPager = findViewById(R.id.viewPager_onboardingPages);
        // The array length sets the page count, but the dot and last-page checks below are written
        // for exactly three pages, so both must change together.
        onBoardingImages = new int[]{R.drawable.celeb_onboarding1, R.drawable.celeb_onboarding2, R.drawable.celeb_onboarding3};

        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // ViewPager does not report the first page through onPageSelected, so the initial dot and
        // button text come from the layout.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                Button btn_nextBtn = findViewById(R.id.btn_nextButton);
                Button btn_skip = findViewById(R.id.btn_skip);
                // The page index picks the yellow dot; for example, i = 1 makes tv2 yellow and
                // leaves tv1 and tv3 grey.
                findViewById(R.id.tv1).setBackground(getResources().getDrawable(i == 0 ? R.drawable.celeb_shape_round_yellow : R.drawable.celeb_shape_round_ash));
                findViewById(R.id.tv2).setBackground(getResources().getDrawable(i == 1 ? R.drawable.celeb_shape_round_yellow : R.drawable.celeb_shape_round_ash));
                findViewById(R.id.tv3).setBackground(getResources().getDrawable(i == 2 ? R.drawable.celeb_shape_round_yellow : R.drawable.celeb_shape_round_ash));

                int skipBtnVisibility = View.VISIBLE;
                // On the last page, skip is hidden and the next button reads "Get Started".
                if (i == 2) {
                    btn_nextBtn.setText("Get Started");
                    skipBtnVisibility = View.GONE;
                } else {
                    btn_nextBtn.setText("Next");
                }
                btn_skip.setVisibility(skipBtnVisibility);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


    }

    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        MyViewPagerAdapter() {
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The inflater is fetched again for every page, and requireNonNull throws if the
            // service is unavailable.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = Objects.requireNonNull(layoutInflater).inflate(R.layout.celeb_onboarding_screens, container, false);
            ((ImageView) view.findViewById(R.id.img_pageImage)).setImageResource(onBoardingImages[position]);
            // The page must be added to the container here; the view itself is returned as the key
            // object, which isViewFromObject matches by identity.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return onBoardingImages.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            // Removes the page's view when the pager discards that position.
            container.removeView(view);
        }
    }

    private void launchHomeScreen() {
        // finishAffinity closes this screen and any screens below it in the task before home
        // starts, so back from home does not return here.
        finishAffinity();
        startActivity(new Intent(OnboardingScreensActivity.this, HomeScreenActivity.class));
        new CelebDAO(OnboardingScreensActivity.this).saveOnboardingScreensShowed();
    }

    public void onBoardingNextButton(View view) {
        // curPos is the next index: from index 1 it is 2, which is below 3, so the pager moves;
        // from index 2 it is 3, which is not below 3, so home opens.
        int curPos = viewPager.getCurrentItem() + 1;
        if (curPos < onBoardingImages.length) {
            viewPager.setCurrentItem(curPos);
        } else {
            launchHomeScreen();
        }
    }

    /**
     * Goes home from any page without showing the remaining pages.
     */
    public void onSkip(View view) {
        launchHomeScreen();
    }
}
