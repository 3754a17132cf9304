/*
 * Runs one shared set of checks on two article screens. The title must be INVISIBLE, which still
 * takes its space, the back image VISIBLE, and the body longer than 100 characters. A tap on
 * report must show the confirmation toast. Back must finish the activity.
 */
package com.selnedex.paoniu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selnedex.paoniu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextActivitiesTest {

    private void checkArticle(Activity activity) {
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_back).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tv_content)).getText().length() > 100);

        activity.findViewById(R.id.jubao).performClick();
        assertEquals("举报成功！我们会及时进行处理", ShadowToast.getTextOfLatestToast());

        // Back comes last because it finishes the activity, and the earlier checks need the screen
        // to still be live.
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textOneShowsArticleReportsAndGoesBack() {
        checkArticle(Robolectric.setupActivity(TextOneActivity.class));
    }

    @Test
    public void textTwoShowsArticleReportsAndGoesBack() {
        checkArticle(Robolectric.setupActivity(TextTwoActivity.class));
    }
}
