/*
 * Shows two fragments in one container and switches between them with a two-tab TabLayout, by
 * showing one fragment and hiding the other. On a fresh start both fragments are added once,
 * tagged "0" and "1", and the second is hidden. After recreation the fragment manager has already
 * restored them, so they are found by tag rather than added again, which would stack duplicates.
 * The second tab starts selected only when a restored second page is visible.
 */
package com.selnedex.paoniu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.selnedex.paoniu.R;
import com.selnedex.paoniu.fragments.LoveTestFragment;
import com.selnedex.paoniu.fragments.SisterExpressionFragment;

/**
 * 首页: two tabs, the love tests and the expression cards.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The index is both the tab position and the fragment tag; the listener finds the other page
     * as 1 - position, which works only with exactly two pages.
     */
    private final Fragment[] pages = new Fragment[2];

    public static void jump(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager manager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            pages[0] = new LoveTestFragment();
            pages[1] = new SisterExpressionFragment();
            manager.beginTransaction().add(R.id.main_content, pages[0], "0")
                    .add(R.id.main_content, pages[1], "1").hide(pages[1]).commit();
        } else {
            pages[0] = manager.findFragmentByTag("0");
            pages[1] = manager.findFragmentByTag("1");
        }
        TabLayout tabs = findViewById(R.id.main_tabs);
        tabs.addTab(tabs.newTab().setText("恋爱测试"));
        // a restored screen keeps the tab it showed
        tabs.addTab(tabs.newTab().setText("表情卡片"), savedInstanceState != null && !pages[1].isHidden());
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows page 0 and hides page 1, and position 1 does the reverse.
                getSupportFragmentManager().beginTransaction().show(pages[tab.getPosition()])
                        .hide(pages[1 - tab.getPosition()]).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
