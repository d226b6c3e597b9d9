/*
 * Robolectric tests of the contact list under the dial pad. Before each test three contacts are
 * written through the ContactsProvider registered for the contacts authority: Bea with photo
 * bytes, and Al and Cy without. READ_CONTACTS is then granted and DialerActivity is started. Rows
 * are reached by adapter position in name order (Al 0, Bea 1, Cy 2), and every tap drains the main
 * looper, so its effects can be asserted at once. The h1000dp qualifier gives a tall screen, so
 * the rows under test stay bound.
 */
package com.telvitix.phonedialer.phonedailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvitix.phonedialer.R;
import com.telvitix.phonedialer.phonedailer.Util.Constant;
import com.telvitix.phonedialer.phonedailer.act.DialerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;

import standin.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ContactsTest {

    Application app = RuntimeEnvironment.getApplication();
    DialerActivity dialer;
    RecyclerView list;

    /**
     * Writes one Data row using the raw column names; the photo bytes go in data15, or null for no
     * photo.
     */
    void insert(String name, String number, byte[] photo) {
        ContentValues row = new ContentValues();
        row.put("display_name", name);
        row.put("data1", number);
        row.put("data15", photo);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, row);
    }

    @Before
    public void showContacts() throws Exception {
        // Registered before any insert, so the rows land in this provider.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        try (InputStream in = app.getAssets().open("bg/blue.png")) {
            in.transferTo(photo);
        }
        insert("Bea", "555", photo.toByteArray());
        insert("Al", "123", null);
        insert("Cy", "777", null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        startDialer();
    }

    void startDialer() {
        dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        list = dialer.findViewById(R.id.contact_list);
        // Draining the looper lets posted work, such as the adapter update and layout, finish
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    View row(int position) {
        // Only holders that are currently bound are found, so tests must use positions that are on
        // screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void tap(int position, int id) {
        (id == 0 ? row(position) : row(position).findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean panelOpen(int position) {
        return row(position).findViewById(R.id.dialoglay).getVisibility() == View.VISIBLE;
    }

    String saved() {
        // Reads the raw JSON that SharedPrefApi stores under "contacts"; an empty string means
        // nothing has been saved.
        return app.getSharedPreferences("dialer_theme", 0).getString("contacts", "");
    }

    @Test
    public void rowsShowNameNumberAndPhotoOrFirstLetter() {
        // Row 0 is Al although Bea was inserted first, which shows the name ordering; row 1 is
        // Bea, the only contact with photo bytes.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Al", ((TextView) row(0).findViewById(R.id.contact_name)).getText().toString());
        assertEquals("123", ((TextView) row(0).findViewById(R.id.contact_number)).getText().toString());
        assertEquals("A", ((TextView) row(0).findViewById(R.id.contactletter)).getText().toString());
        assertNull(((ImageView) row(0).findViewById(R.id.contact_pic)).getDrawable());
        assertNotNull(((ImageView) row(1).findViewById(R.id.contact_pic)).getDrawable());
    }

    @Test
    public void contactsAreAskedForAndReadOnceGranted() {
        // Permission is revoked and the shared list emptied before a fresh start, so rows left
        // from the @Before run cannot satisfy the count.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        Constant.contact_array.clear();
        startDialer();
        assertEquals(0, list.getAdapter().getItemCount());
        ShadowActivity.PermissionsRequest asked = shadowOf(dialer).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Calling the activity's callback with the recorded request routes the grant on to the
        // fragment that asked.
        dialer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void tapTogglesThePanelAndOnlyOneStaysOpen() {
        // Sequence: open 1, close 1, open 2, then opening 0 must close 2.
        tap(1, 0);
        assertTrue(panelOpen(1));
        tap(1, 0);
        assertFalse(panelOpen(1));
        tap(2, 0);
        tap(0, 0);
        assertTrue(panelOpen(0));
        assertFalse(panelOpen(2));
    }

    @Test
    public void openPanelClosesOnTheNextTapAfterScrolling() {
        for (int i = 0; i < 40; i++) {
            insert("D" + i, "9" + i, null);
        }
        startDialer();
        tap(0, 0);
        // A short scroll that keeps row 0 on screen, so row() still finds it for the second tap.
        list.scrollBy(0, 140);
        settle();
        tap(0, 0);
        assertFalse(panelOpen(0));
    }

    @Test
    public void callStartsWithPermissionAndAsksForItOtherwise() {
        tap(0, R.id.btn_call);
        // With CALL_PHONE not granted, the tap asks for it using request code 10.
        assertEquals(10, shadowOf(dialer).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(0, R.id.btn_call);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:123", call.getDataString());
        // The empty number is set on the shared list itself, which the adapter reads at tap time,
        // so the third tap must show the toast and start no call.
        Constant.contact_array.get(0).setNumber("");
        shadowOf(app).clearNextStartedActivities();
        tap(0, R.id.btn_call);
        assertEquals("Enter number First", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deleteRemovesTheContactFromPhoneAndList() {
        tap(1, R.id.btn_del);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null, null).getCount());
        assertFalse(saved().contains("Bea"));
        assertEquals("Contact Delete Succesfully", ShadowToast.getTextOfLatestToast());
        // Row 1 is now Cy, which has no photo, so Bea's photo must not linger on the reused view.
        assertNull(((ImageView) row(1).findViewById(R.id.contact_pic)).getDrawable());
    }

    @Test
    public void deleteDuringASearchKeepsTheOtherContacts() throws Exception {
        EditText search = dialer.findViewById(R.id.search);
        search.setText("bE");
        waitForCount(1);
        tap(0, R.id.btn_del);
        // Deleting from the filtered view must save the full list minus Bea, not just the filtered
        // rows.
        assertTrue(saved().contains("Al") && saved().contains("Cy"));
        search.setText("");
        waitForCount(2);
    }

    @Test
    public void contactWithoutANameShowsNoLetter() {
        // An empty name sorts first, so this contact becomes row 0.
        insert("", "888", null);
        startDialer();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("", ((TextView) row(0).findViewById(R.id.contactletter)).getText().toString());
        assertEquals("", ((com.futuremind.recyclerviewfastscroll.SectionTitleProvider) list.getAdapter()).getSectionTitle(0));
    }

    @Test
    public void starTogglesFavouriteAndSavesIt() {
        ImageView star = row(2).findViewById(R.id.btn_fav);
        tap(2, R.id.btn_fav);
        assertEquals(R.drawable.favrourite, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(Constant.contact_array.get(2).getfav());
        // The saved JSON uses the Contact field name fav, so renaming that field would break this
        // check.
        assertTrue(saved().contains("\"fav\":true"));
        tap(2, R.id.btn_fav);
        assertEquals(R.drawable.ic_unfav, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertFalse(saved().contains("\"fav\":true"));
    }

    @Test
    public void smsButtonOpensAChooserForTheNumber() {
        tap(1, R.id.btn_block);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("sms:555", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void searchNarrowsTheListByNameInAnyCase() throws Exception {
        tap(0, 0);
        tap(0, 0);
        EditText search = dialer.findViewById(R.id.search);
        search.setText("bE");
        waitForCount(1);
        assertFalse(panelOpen(0));
        assertEquals("Bea", ((TextView) row(0).findViewById(R.id.contact_name)).getText().toString());
        search.setText("");
        waitForCount(3);
    }

    void waitForCount(int count) throws InterruptedException {
        // Filter results arrive asynchronously, so this polls up to 100 times, sleeping 20 ms and
        // then running posted work each time, about 2 s in all, before asserting.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(20);
            settle();
        }
        settle();
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void fastScrollerScrollsAndShowsTheSectionLetter() {
        for (int i = 0; i < 40; i++) {
            // Names come in pairs per letter: 'D' + i / 2 gives D00 and D01 for i 0 and 1, E02 and
            // E03 next, up to 'D' + 19 = W for i 38 and 39.
            insert(String.format("%c%02d", 'D' + i / 2, i), "9" + i, null);
        }
        startDialer();
        View scroller = dialer.findViewById(R.id.fastscroll);
        long now = SystemClock.uptimeMillis();
        // With 43 rows (Al, Bea, Cy, then the 40 generated ones), position 38 is i = 38 − 3 = 35,
        // and 'D' + 35 / 2 = 'D' + 17 = 'U', which matches the bubble letter checked below.
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, scroller.getHeight() * 0.9f, 0));
        settle();
        assertEquals(38, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        assertEquals("U", ((TextView) ((ViewGroup) scroller).getChildAt(0)).getText().toString());
    }
}
