/*
 * Drives the new-app screen the way a user reaches it: through the main screen's menu, then typing
 * a name, tapping add and letting the main looper run. Afterwards it reads the database back and
 * checks what was stored, the name field and the shown text.
 */
package com.seltenex.alawaraaalward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.seltenex.alawaraaalward.UI.Activity.AddNewAppActivity;

import org.junit.Test;

import java.util.Iterator;

public class AddNewAppActivityTest extends AppTestBase {

    private AddNewAppActivity screen;
    private EditText name;

    /**
     * Each call starts a fresh screen from MainActivity, so screen and name refer to the latest
     * submission. idle() lets the queued database write and its callback run before anything is
     * asserted.
     */
    private void submit(String typed) {
        screen = startFromMenu(AddNewAppActivity.class, R.id.newApp_TextView_ContextMenuDialog);
        name = screen.findViewById(R.id.appName_EditText_AddNewAppActivity);
        name.setText(typed);
        screen.findViewById(R.id.addNewApp_Button_AddNewAppActivity).performClick();
        idle();
    }

    @Test
    public void storesTheNameUnderANewKey() {
        submit("Recitations");

        // read("") returns the whole root, which emptyDatabase cleared before the test. So a
        // single child means exactly one app was written, and its generated key must also be
        // stored as infoOfApp/id.
        Iterator<DataSnapshot> apps = read("").getChildren().iterator();
        DataSnapshot app = apps.next();
        assertFalse(apps.hasNext());
        assertEquals("Recitations", app.child("infoOfApp/nameOfApp").getValue());
        assertEquals(app.getKey(), app.child("infoOfApp/id").getValue());
        // After a successful add, the name field is expected to be cleared.
        assertEquals("", name.getText().toString());
        assertTrue(texts(screen).contains(screen.getString(R.string.video_successfully_added)));
    }

    @Test
    public void refusesAnEmptyName() {
        submit("");

        assertEquals(screen.getString(R.string.this_field_is_required), name.getError().toString());
        // An empty name must leave the root with no value at all, so exists() is false.
        assertFalse(read("").exists());
    }
}
