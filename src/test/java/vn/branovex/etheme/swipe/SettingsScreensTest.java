/*
 * Robolectric tests that click MainActivity's settings list by row position and check what each
 * row opens: the style screen, the trigger side dialog, the share, mail, store and terms dialogs,
 * and the one-time GuideViewService. Before each test MainActivity is built with overlay drawing
 * allowed. Local helpers read the shadow window manager's added views, filter the service's edge
 * views down to visible ones and their side tags, and take the class of the next started activity.
 * Clicks and swipes on those views go through helpers inherited from SwipeTestCase, and each click
 * waits for worker threads so that stored settings and broadcasts have landed before any
 * assertion.
 */
package vn.branovex.etheme.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.branovex.etheme.swipe.activity.BottomSwipeActivity;
import vn.branovex.etheme.swipe.activity.LazyActivity;
import vn.branovex.etheme.swipe.activity.StyleSettingActivity;
import vn.branovex.etheme.swipe.setting.RadioInfos;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.ui.CustomRelativeLayout;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.view.GuideView;
import vn.branovex.etheme.swipe.view.GuideViewService;
import vn.branovex.etheme.swipe.view.LazyLayout;

/** The settings screens and dialogs that MainActivity's rows open. */
public class SettingsScreensTest extends SwipeTestCase {

    /**
     * Started afresh by startMain before each test; the tests click its lv_setting rows by index,
     * so row 2 is style, 3 is trigger side, 8 is share, 9 is feedback, 10 is like and 11 is terms.
     */
    private MainActivity main;

    @Before
    public void startMain() {
        // Set before the activity is built, so MainActivity's setup sees overlay drawing as
        // allowed.
        ShadowSettings.setCanDrawOverlays(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work that setup starts on other threads finish, so no test sees a half-written
        // setting.
        waitForWorkers();
    }

    /**
     * performItemClick with a null view and id 0 reaches the list's item click listener without
     * any layout or touch, and waitForWorkers makes the row's effect visible before the caller
     * asserts.
     */
    private void click(Activity activity, int position) {
        ((ListView) activity.findViewById(R.id.lv_setting)).performItemClick(null, position, 0);
        waitForWorkers();
    }

    /** The windows that the app has added. */
    private List<View> windows() {
        // The shadow window manager keeps the views in the order they were added, so the last
        // entry is the newest window, which startGuide relies on.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE)))
                .getViews();
    }

    /** The service's visible edge views. */
    private List<View> visibleEdgeViews() {
        // An open panel hides edge views instead of removing them, so only the visible ones count;
        // the first test expects zero visible views right after a swipe.
        List<View> views = new ArrayList<View>();
        for (View view : edgeViews()) {
            if (view.getVisibility() == View.VISIBLE) {
                views.add(view);
            }
        }
        return views;
    }

    /**
     * Each visible edge view's tag is compared with LazyLayout.POS_LEFT or POS_RIGHT, so this list
     * names the sides that currently have a trigger.
     */
    private List<Object> edgeSides() {
        List<Object> sides = new ArrayList<Object>();
        for (View view : visibleEdgeViews()) {
            sides.add(view.getTag());
        }
        return sides;
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
     * next start; null means that nothing further was started.
     */
    private String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Robolectric records the start but does not launch it, so the recorded intent is used to
     * build and set up the real StyleSettingActivity.
     */
    private StyleSettingActivity openStyle() {
        click(main, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StyleSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StyleSettingActivity.class, intent).setup().get();
    }

    @Test
    public void styleRowStoresSquareShowsEdgeViewsAndPreviewsBottomPanel() {
        startService();
        // The swipe opens a panel and hides both edge views, so the later count of 2 proves that
        // choosing a style shows them again.
        swipe(visibleEdgeViews().get(0), 2, 400, 80, 300);
        assertEquals(0, edgeSides().size());

        StyleSettingActivity style = openStyle();
        // Row 2 of the style screen is the square style: it stores circle as false, shows the edge
        // views and starts BottomSwipeActivity as a preview.
        click(style, 2);
        assertFalse(SettingHelper.isStyleCircle(app));
        assertEquals(2, edgeSides().size());
        assertEquals(BottomSwipeActivity.class.getName(), started(style));
    }

    @Test
    public void styleSwitchFirstTapStoresSquareAndPreviewsBottomPanel() {
        StyleSettingActivity style = openStyle();
        ListView list = (ListView) style.findViewById(R.id.lv_setting);
        // Tapping the switcher inside row 2, not the row, must act like the row click; getChildAt
        // works because setup has laid out the list.
        list.getChildAt(2).findViewById(R.id.li_setting_btn_switcher).performClick();
        waitForWorkers();
        assertFalse(SettingHelper.isStyleCircle(app));
        assertEquals(BottomSwipeActivity.class.getName(), started(style));
    }

    @Test
    public void styleRowsLockForTwoSecondsThenPreviewCircleAtStoredSide() {
        // The key is spelled as the app stores it; value 1 is the right side, which the preview's
        // POSITION extra must carry at the end.
        setPreference("postion", 1);
        StyleSettingActivity style = openStyle();
        ListView list = (ListView) style.findViewById(R.id.lv_setting);
        click(style, 2);
        // Consumes the square style preview so that the later null checks see only starts caused
        // by row 1.
        started(style); // the bottom panel's preview

        // A second choice straight after the first is ignored: the style stays square, nothing
        // starts and row 1's CustomRelativeLayout reports mEnable false.
        click(style, 1);
        assertFalse(SettingHelper.isStyleCircle(app));
        assertNull(started(style));
        assertFalse(((CustomRelativeLayout) list.getChildAt(1)).mEnable);

        // Two seconds on the main looper clock re-enable the row without starting anything on
        // their own.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(started(style));
        assertTrue(((CustomRelativeLayout) list.getChildAt(1)).mEnable);
        // Once unlocked, row 1 stores the circle style and previews LazyActivity at the stored
        // side.
        click(style, 1);
        assertTrue(SettingHelper.isStyleCircle(app));
        Intent preview = shadowOf(style).getNextStartedActivity();
        assertEquals(LazyActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(LazyLayout.POS_RIGHT, preview.getIntExtra("POSITION", 0));
    }

    @Test
    public void triggerDialogLabelsSidesAndMovesEdgeViews() {
        startService();
        // With the default setting both sides have an edge view, in the order left then right.
        assertEquals(Arrays.<Object>asList(LazyLayout.POS_LEFT, LazyLayout.POS_RIGHT), edgeSides());
        click(main, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(R.id.style_selector_dialog_list_view);
        String[] labels = { "Left", "Right", "Both sides" };
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            // Only the third row, "Both sides", starts checked, matching the two edge views seen
            // above.
            assertEquals(i == 2, ((RadioButton) row.findViewById(R.id.rb_checked)).isChecked());
        }

        int[] expected = { LazyLayout.POS_LEFT, LazyLayout.POS_RIGHT };
        for (int side = 0; side < 2; side++) {
            // A tap on the radio itself is the row's click.
            View row = list.getChildAt(side);
            View radio = row.findViewById(R.id.rb_checked);
            // The radio's centre in list coordinates is the row's offset plus the radio's offset
            // inside the row plus half its size; for example, a row top of 100, a radio top of 10
            // and a height of 40 give y = 130.
            tap(list, row.getLeft() + radio.getLeft() + radio.getWidth() / 2,
                    row.getTop() + radio.getTop() + radio.getHeight() / 2);
            // The list posts the item click: run it alone, so the setting is written before the
            // service gets the broadcast.
            RadioInfos choice = (RadioInfos) list.getItemAtPosition(side);
            // Runs main looper tasks one by one, at most 20, and stops as soon as the chosen
            // RadioInfos is checked, so the later tasks, among them the service's reaction, do not
            // run before the setting is stored.
            for (int i = 0; i < 20 && !choice.checked; i++) {
                shadowOf(Looper.getMainLooper()).runToNextTask();
            }
            waitForWorkers();
            // The stored position equals the row index: 0 for left and 1 for right, each leaving
            // one edge view on that side.
            assertEquals(side, SettingHelper.getPostion(app));
            assertEquals(Arrays.<Object>asList(expected[side]), edgeSides());
            assertTrue(((RadioButton) list.getChildAt(side).findViewById(R.id.rb_checked)).isChecked());
        }
        // The third row brings both edge views back, left then right.
        list.performItemClick(null, 2, 0);
        waitForWorkers();
        assertEquals(Arrays.<Object>asList(LazyLayout.POS_LEFT, LazyLayout.POS_RIGHT), edgeSides());
    }

    @Test
    public void shareRowSendsToInstalledAppOrOpensWebPage() throws Exception {
        // A package named like Twitter, with an activity that accepts ACTION_SEND of text/plain,
        // gives the share dialog an installed app to hand the link to.
        installApp("com.twitter.android", "Twitter");
        ComponentName composer = new ComponentName("com.twitter.android", "com.twitter.android.Composer");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(composer);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(composer, send);
        // Both share paths must carry this store link for the app's own package.
        String link = "http://play.google.com/store/apps/details?id=vn.branovex.etheme.swipe";

        click(main, 8);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No Facebook app is registered, so the button falls back to ACTION_VIEW on the web sharer
        // URL with the link appended as its u parameter, and the dialog closes.
        dialog.findViewById(R.id.dialog_share_facebook).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + link, web.getDataString());
        assertFalse(dialog.isShowing());

        // The row is clicked again because the first dialog closed after sharing.
        click(main, 8);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_twitter).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // With a matching activity installed, the intent is ACTION_SEND targeted at that package,
        // with the link as EXTRA_TEXT.
        assertEquals("com.twitter.android", share.getPackage());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackRowOpensMailChooser() {
        click(main, 9);
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser =
                shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Utils.SEND_MAIL, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser wraps the actual mail intent in EXTRA_INTENT, so its type, recipient and
        // subject are read from the inner intent.
        Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("eTheme Swipe", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private ServiceController<GuideViewService> startGuide(Intent intent) {
        // startCommand(0, 1) passes no flags and start id 1; the assertion checks that the newest
        // window the service added is a GuideView.
        ServiceController<GuideViewService> guide = Robolectric.buildService(GuideViewService.class,
                intent).create().startCommand(0, 1);
        assertTrue(windows().get(windows().size() - 1) instanceof GuideView);
        return guide;
    }

    @Test
    public void guideRunsOnceAndEdgeTouchOpensCirclePanelOtherTouchEndsIt() {
        Intent intent, other;
        // Skips other started services until it finds the GuideViewService that the setUp's
        // MainActivity started, keeping its intent for startGuide.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!GuideViewService.class.getName().equals(intent.getComponent().getClassName()));
        // A second MainActivity must not start the guide again, so the queue of started services
        // is drained and none may be GuideViewService.
        Robolectric.buildActivity(MainActivity.class).setup();
        while ((other = shadowOf(app).getNextStartedService()) != null) {
            assertFalse(GuideViewService.class.getName().equals(other.getComponent().getClassName()));
        }

        // With the choreographer paused, animation frames only come when the looper clock is
        // moved, which makes the frame loop below decide the animators' timing.
        ShadowChoreographer.setPaused(true); // frames come only as the clock moves
        ServiceController<GuideViewService> guide = startGuide(intent);
        View view = windows().get(windows().size() - 1);
        // 110 steps of 15 ms move the clock 1650 ms, enough for the guide's looping move animator
        // to have started.
        for (int frame = 0; frame < 110; frame++) {
            ShadowLooper.idleMainLooper(15, TimeUnit.MILLISECONDS);
        }
        ValueAnimator loop = ReflectionHelpers.getField(view, "mMoveToAnimator");
        assertTrue(loop.isStarted());
        // A tap 5 px from the left edge at mid-height counts as an edge touch: it opens
        // LazyActivity at POS_LEFT and the service stops itself.
        tap(view, 5, view.getHeight() / 2);
        Intent panel = shadowOf(guide.get()).getNextStartedActivity();
        assertEquals(LazyActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(LazyLayout.POS_LEFT, panel.getIntExtra("POSITION", 0));
        assertTrue(shadowOf(guide.get()).isStoppedBySelf());
        // Destroying the service must remove its window and stop the animator, or the guide would
        // keep drawing over other apps.
        guide.destroy();
        assertFalse(windows().contains(view));
        assertFalse(loop.isStarted());

        // The same intent starts a fresh guide for the touch that is not on the edge.
        guide = startGuide(intent);
        view = windows().get(windows().size() - 1);
        // Without this frame the window is not laid out and getWidth would be 0.
        ShadowLooper.idleMainLooper(15, TimeUnit.MILLISECONDS); // one frame lays the window out
        // A tap near the top right corner is away from the left edge: nothing starts, but the
        // service still stops itself.
        tap(view, view.getWidth() - 5, 5);
        assertNull(shadowOf(guide.get()).getNextStartedActivity());
        assertTrue(shadowOf(guide.get()).isStoppedBySelf());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void likeRowOffersStoreLinkAndTermsRowShowsHtml() {
        click(main, 10);
        Dialog gold = ShadowDialog.getLatestDialog();
        assertTrue(gold.isShowing());
        // Lets the dialog lay out its text before the line count is read.
        ShadowLooper.idleMainLooper();
        // The download button's label must fit on one line.
        assertEquals(1, ((TextView) gold.findViewById(R.id.btn_download)).getLineCount());
        gold.findViewById(R.id.btn_download).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // The button opens the store through a market URI for the app's package and closes the
        // dialog.
        assertEquals("market://details?id=vn.branovex.etheme.swipe", store.getDataString());
        assertFalse(gold.isShowing());

        click(main, 11);
        Dialog terms = ShadowDialog.getLatestDialog();
        // The terms text comes from HTML: the test checks its opening words and that it carries
        // exactly one StyleSpan.
        CharSequence text = ((TextView) terms.findViewById(R.id.description1)).getText();
        assertTrue(text.toString().startsWith("eTheme Swipe draws"));
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), StyleSpan.class).length);
        // Only the centre button shows, and it alone dismisses the dialog.
        assertEquals(View.GONE, terms.findViewById(R.id.btn_left).getVisibility());
        assertEquals(View.GONE, terms.findViewById(R.id.btn_right).getVisibility());
        terms.findViewById(R.id.btn_center).performClick();
        assertFalse(terms.isShowing());
    }
}
