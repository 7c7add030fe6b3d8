/*
 * Shows the guide pages full screen and closes itself when the user tries to swipe past the last
 * page. onPageScrolled records whether the pages actually moved during a drag. When the pager
 * becomes idle, onPageScrollStateChanged treats a drag that ended on the last page with no pixel
 * offset as the exit gesture. The first such exit starts the main activity, and a stored flag
 * stops that from happening again.
 */
package com.eldero.android.product.appproject.helpguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jgptgzmh.JGPTMainActivity;

public class HelpGuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    public static void intent(Activity context){
        Intent intent = new Intent(context,HelpGuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * Largest pixel offset seen during the current drag; zero means the pager did not move, and it
     * is reset at each idle state.
     */
    private int max = 0;
    private ViewPager viewPager;
    private HelpGuidAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_guide_activity);
        BarUtils.hideStatusBar(this,false);
        initView();
    }

    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.guidePages);

        mAdapter = new HelpGuidAdapter(this);
        viewPager.setAdapter(mAdapter);

        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // On the last page a further swipe cannot move the pager, so max stays 0; with 5
            // images, index 4 and max 0 end the guide, while arriving at index 4 by a real swipe
            // leaves max above 0 and keeps it open.
            if (max == 0 && viewPager.getCurrentItem() == mAdapter.getImageResIds().length - 1) {
                // Only the first completed guide starts the main screen; later runs just finish
                // and return to whatever launched the guide.
                if (SPUtils.init().getBoolean("isFirst", true)) {
                    Intent intent = new Intent(this, JGPTMainActivity.class);
                    startActivity(intent);
                }
                // Written after the check, so the check above still sees the previous value.
                SPUtils.init().put("isFirst", false);
                this.finish();
            }
            max = 0;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Once nonzero, max is kept until the next idle state resets it.
        if (max == 0) {
            max = Math.max(max, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }
}
