/*
 * Tests the theme editor the way a user reaches it. Each test starts a real DialerActivity, taps
 * its theme button and builds MyThemeActivity from the intent that tap started. Results are
 * checked on the dialer through DialerActivity's static view fields and in SharedPrefApi. After
 * each tap the helpers drain the main looper, so posted work has run before any assertion. Colour
 * dialogs are answered through the latest AlertDialog Robolectric tracks, and fonts and key
 * drawables are read back through shadows.
 */
package com.telvitix.phonedialer.phonedailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.telvitix.phonedialer.R;
import com.telvitix.phonedialer.phonedailer.Util.Constant;
import com.telvitix.phonedialer.phonedailer.Util.SharedPrefApi;
import com.telvitix.phonedialer.phonedailer.act.DialerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import standin.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class ThemeEditorTest {

    /**
     * Kept in a field so reopenEditor can tap the same dialer again and the restart test can
     * pause, stop and destroy it.
     */
    ActivityController<DialerActivity> dialer;
    MyThemeActivity editor;

    @Before
    public void openEditor() {
        dialer = Robolectric.buildActivity(DialerActivity.class).setup();
        editor = reopenEditor();
    }

    /**
     * Each call takes the next started intent, so calling it again opens a second editor from a
     * fresh tap, which is how saved choices are read back.
     */
    MyThemeActivity reopenEditor() {
        dialer.get().findViewById(R.id.theme).performClick();
        Intent intent = shadowOf(dialer.get()).getNextStartedActivity();
        return Robolectric.buildActivity(MyThemeActivity.class, intent).setup().get();
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Flips the fill switch as a tap does, through its animation. */
    void fill(boolean on) {
        ((SwitchButton) editor.findViewById(R.id.switchforfill)).setChecked(on);
        // Advancing the clock a full second, not just idling, lets the delayed animation steps
        // posted by the switch run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static int keyDrawable() {
        // Reads which drawable resource the background of DialerActivity.five was inflated from,
        // so filled and outline keys are told apart by resource id.
        return shadowOf(DialerActivity.five.getBackground()).getCreatedFromResId();
    }

    static String font(TextView text) {
        // Robolectric typefaces keep the asset path they were made from, so tests compare font
        // file paths rather than Typeface objects.
        return shadowOf(text.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void defaultbgShowsThenHidesTheBackgroundList() {
        View list = editor.findViewById(R.id.listbg);
        assertEquals(View.GONE, list.getVisibility());
        click(R.id.defaultbg);
        assertEquals(View.VISIBLE, list.getVisibility());
        click(R.id.defaultbg);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void tappedBackgroundIsSetOnThePadAndSaved() {
        click(R.id.defaultbg);
        RecyclerView backgrounds = editor.findViewById(R.id.bglist);
        assertEquals(3, backgrounds.getAdapter().getItemCount());
        backgrounds.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(DialerActivity.mainlay.getBackground() instanceof BitmapDrawable);
        assertNotNull(SharedPrefApi.getDialpadPhoto());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void galleryImageComesBackAsThePadBackground() throws Exception {
        click(R.id.gallerybg);
        // The gallery button must start a picker for a result; the test answers that request
        // itself below.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri picked = Uri.parse("content://gallery/images/1");
        // Registers the bg/blue.png asset as the content behind the returned Uri, so the editor
        // decodes real image bytes.
        shadowOf(editor.getContentResolver()).registerInputStream(picked, editor.getAssets().open("bg/blue.png"));
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        // The asset decodes 64 pixels wide, which shows the pad holds the picked image and not one
        // of the preset backgrounds.
        assertEquals(64, ((BitmapDrawable) DialerActivity.mainlay.getBackground()).getBitmap().getWidth());
        assertNotNull(SharedPrefApi.getDialpadPhoto());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cancelledGalleryPickSavesNothing() {
        click(R.id.gallerybg);
        // A cancelled pick carries no data Intent, and both the pad background and the saved photo
        // must stay null, as with nothing saved.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(SharedPrefApi.getDialpadPhoto());
        assertNull(DialerActivity.mainlay.getBackground());
    }

    static void answerColorDialog(int button) {
        // Takes whichever dialog Robolectric saw shown last, so the colour dialog must be the most
        // recent one opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backgroundColourIsAppliedAndSaved() {
        click(R.id.colorbg);
        // No swatch is tapped, so the positive button hands back the colour the dialog started
        // with; white here is that starting colour.
        answerColorDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, ((ColorDrawable) DialerActivity.mainlay.getBackground()).getColor());
        assertNotNull(SharedPrefApi.getDialpadPhoto());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cancelledColourDialogChangesNothing() {
        click(R.id.colorbutton);
        answerColorDialog(AlertDialog.BUTTON_NEGATIVE);
        // Gray is the saved key colour with nothing saved; the negative button leaves it there,
        // yet the editor still finishes.
        assertEquals(Color.GRAY, SharedPrefApi.getButtoncolor());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void keyColourIsAppliedAndSaved() {
        Object before = DialerActivity.one.getBackground();
        click(R.id.colorbutton);
        answerColorDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, SharedPrefApi.getButtoncolor());
        assertNotSame(before, DialerActivity.one.getBackground());
        // The same Drawable instance is expected on DialerActivity.one and hash, so the keys share
        // one background object.
        assertSame(DialerActivity.one.getBackground(), DialerActivity.hash.getBackground());
    }

    @Test
    public void textColourIsAppliedAndSaved() {
        click(R.id.colortext);
        answerColorDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, DialerActivity.txthash.getCurrentTextColor());
        assertEquals(Color.WHITE, DialerActivity.editnum.getCurrentTextColor());
        assertEquals(Color.WHITE, SharedPrefApi.gettextcolor());
    }

    @Test
    public void tappedFontIsSetOnTheLabelsAndSaved() {
        GridView fonts = editor.findViewById(R.id.gvFontList);
        assertEquals(2, fonts.getAdapter().getCount());
        // Position 1 is the second of the two fonts; position 0 gives DejaVuSans, as the restart
        // test shows.
        fonts.performItemClick(null, 1, 1);
        assertEquals("fonts/DejaVuSerif.ttf", font(DialerActivity.txtone));
        assertEquals("fonts/DejaVuSerif.ttf", font(DialerActivity.editnum));
        // The font is saved as its list position, not as its path.
        assertEquals(1, SharedPrefApi.gettextposition());
    }

    @Test
    public void fillSwitchPutsFilledOrOutlineKeys() {
        fill(true);
        assertEquals(R.drawable.ic_roundfill, keyDrawable());
        assertTrue(SharedPrefApi.getfillbutton());
        fill(false);
        assertEquals(R.drawable.ic_round, keyDrawable());
        assertFalse(SharedPrefApi.getfillbutton());
    }

    @Test
    public void seekSetsPadAlphaAndEditorShowsSavedChoicesAgain() {
        ((SeekBar) editor.findViewById(R.id.seek)).setProgress(128);
        // With the bar ending at 255, as with nothing saved, progress 128 gives 128/255 ≈ 0.502,
        // inside the 0.01 tolerance.
        assertEquals(0.5f, DialerActivity.mainlay.getAlpha(), 0.01f);
        fill(true);
        // The second editor must load the saved alpha and fill state back into its controls.
        MyThemeActivity again = reopenEditor();
        assertEquals(128, ((SeekBar) again.findViewById(R.id.seek)).getProgress());
        assertTrue(((SwitchButton) again.findViewById(R.id.switchforfill)).isChecked());
    }

    @Test
    public void doneClosesTheEditor() {
        click(R.id.done);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void savedLookComesBackWhenTheDialerStartsAgain() {
        click(R.id.defaultbg);
        ((RecyclerView) editor.findViewById(R.id.bglist)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ((SeekBar) editor.findViewById(R.id.seek)).setProgress(51);
        fill(true);
        // The setters are called directly, with no dialog, to save key colour, text colour and
        // font before the restart.
        editor.setcolorbutton(Color.RED);
        editor.settextcolor(Color.BLUE);
        editor.setfont(0);
        // Destroying the first dialer before building a second makes the new one rebuild its look
        // from saved preferences alone.
        dialer.pause().stop().destroy();
        Robolectric.buildActivity(DialerActivity.class).setup();
        assertTrue(DialerActivity.mainlay.getBackground() instanceof BitmapDrawable);
        // Progress 51 gives 51/255 = 0.2.
        assertEquals(0.2f, DialerActivity.mainlay.getAlpha(), 0.01f);
        assertEquals(R.drawable.ic_roundfill, keyDrawable());
        assertEquals(Color.BLUE, DialerActivity.txtstar.getCurrentTextColor());
        assertEquals("fonts/DejaVuSans.ttf", font(DialerActivity.txtstar));
    }

    @Test
    public void withNothingSavedThePadLooksPlain() {
        assertNull(DialerActivity.mainlay.getBackground());
        // Zero tolerance: with nothing saved, the alpha must stay at exactly 1.
        assertEquals(1f, DialerActivity.mainlay.getAlpha(), 0f);
        assertEquals(R.drawable.ic_round, keyDrawable());
        assertEquals(Color.BLACK, DialerActivity.txtone.getCurrentTextColor());
        // A fresh editor shows full opacity as 255 on the bar.
        assertEquals(255, ((SeekBar) editor.findViewById(R.id.seek)).getProgress());
    }

    @Test
    public void readcontactsSkipsEmptyNumbersAndHoldsEachContactOnce() {
        // Registers ContactsProvider under the contacts authority, so the inserts below and the
        // editor's queries reach the same in-memory table.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentValues row = new ContentValues();
        // Bea goes in before Al, and Nobody has an empty number; Al coming first below shows the
        // list is ordered by name, not by insertion.
        for (String[] c : new String[][]{{"Bea", "555"}, {"Al", "123"}, {"Nobody", ""}}) {
            row.put("display_name", c[0]);
            row.put("data1", c[1]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, row);
        }
        editor.readcontacts();
        // The second read must not add duplicates: three rows with one empty number still give two
        // entries.
        editor.readcontacts();
        assertEquals(2, Constant.contact_array.size());
        assertEquals("Al", Constant.contact_array.get(0).getName());
        // The list is also saved as a string under contacts in dialer_theme; only which names it
        // contains is checked, not its format.
        String saved = editor.getSharedPreferences("dialer_theme", 0).getString("contacts", "");
        assertTrue(saved.contains("Bea") && !saved.contains("Nobody"));
    }
}
