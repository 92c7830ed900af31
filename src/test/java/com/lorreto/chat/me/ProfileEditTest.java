/*
 * Robolectric tests that drive the profile edit screen reached from the Me tab, and check both
 * what the screen shows and what reaches the test backend. Every test first calls openEdit, which
 * waits until the shown name equals the stored "username". The tests then click views and hand
 * each child screen's result back with receiveResult. Both avatar paths share one route: a source
 * (camera or gallery) gets an 800x600 JPEG from writePhoto, then crop runs the crop screen and
 * returns its result. Uploaded bytes are read back from the "objectStore" map in backend.data.
 */
package com.lorreto.chat.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorreto.chat.R;
import com.lorreto.chat.module.permission.PermissionGroups;
import com.lorreto.chat.module.ui.dialog.BottomOptionSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Editing the profile from the Me tab, and the avatar upload. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NumericAddressShadow.class)
public class ProfileEditTest extends MeHarness {

    @Test
    public void aNewNameIsSavedAndShownAgain() {
        Activity edit = openEdit();
        // host_type 2 is the value this row must send, so a click on the wrong row fails here,
        // before the text screen starts.
        Intent toText = tap(edit.getWindow().getDecorView(), R.id.a65); // the nickname row
        assertEquals(2, toText.getIntExtra("host_type", -1));
        // The text editor is started from that intent, so its confirm can set a real result code
        // and result intent.
        Activity textEdit = start(toText);
        ((EditText) textEdit.findViewById(R.id.jt)).setText("Nova");
        textEdit.findViewById(R.id.a3q).performClick(); // the toolbar's confirm word
        assertTrue(textEdit.isFinishing());
        // The edit screen learns the new name only when this result is delivered, and here it is
        // delivered by hand; without this line the wait below would time out.
        shadowOf(edit).receiveResult(toText, shadowOf(textEdit).getResultCode(), shadowOf(textEdit).getResultIntent());
        // The stored value and the row text must both change, so a save without a redraw fails,
        // and so does a redraw without a save.
        waitUntil("the name to be saved and shown", () -> "Nova".equals(me.getString("username")) && "Nova".equals(name(edit)));
        edit.finish();
        // Finishing the edit screen returns to the Me tab, which must show the new name in its own
        // view.
        waitUntil("the Me tab to show it again", () -> text(mine(), R.id.a6j).equals("Nova"));
    }

    @Test
    public void genderIsChosenOnceAndAFutureBirthdayIsNotSent() {
        Activity edit = openEdit();
        edit.findViewById(R.id.a64).performClick();
        tapText(sheet(edit), edit.getString(R.string.i3));
        // Gender can be chosen only once: after the pick, "gender" must be 1 and the row must be
        // disabled.
        waitUntil("the gender to be saved", () -> me.getIntValue("gender") == 1 && !edit.findViewById(R.id.a64).isEnabled());
        assertEquals(edit.getString(R.string.i3), text(edit.getWindow().getDecorView(), R.id.a49));

        // The future date is picked first. DatePickerDialog months are zero-based, so (1990, 4,
        // 17) is stored as "1990-05-17".
        pickBirthday(edit, 2999, 0, 1);
        pickBirthday(edit, 1990, 4, 17);
        waitUntil("the birthday to be saved", () -> "1990-05-17".equals(me.getString("birthday")));
        // Exactly one profile call carries a birthday, which shows that the 2999 pick sent
        // nothing.
        assertEquals(1, backend.callsTo("/my/profile").stream().filter(c -> c.param("birthday") != null).count());
    }

    @Test
    public void aPhotoIsCroppedUploadedAndSetAsTheAvatar() {
        Activity edit = openEdit();
        takeAvatarPhoto(edit);
        waitUntil("the avatar to be saved", () -> me.getString("avatar") != null);
        String url = me.getString("avatar");
        // The avatar address must sit under the configured object URL, in the avatar/ folder.
        assertTrue(url, url.startsWith(app.getString(R.string.oss_object_url) + "avatar/"));
        // The object map is keyed by path, so the stored bytes are found from the URL's path
        // alone, whatever the host is.
        byte[] stored = objects().get(URI.create(url).getPath());
        Bitmap cropped = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(500, cropped.getWidth()); // 800x600 cut square and scaled to the 500 limit
        assertEquals(500, cropped.getHeight());
    }

    @Test
    public void anUploadTheStoreRefusesChangesNothing() {
        backend.data.put("meStsSeconds", -60); // credentials already expired
        Activity edit = openEdit();
        pickAvatarFromGallery(edit);
        // The upload counts as ended once STS credentials were requested and the latest dialog is
        // no longer showing.
        waitUntil("the upload to end", () -> !backend.callsTo("/aliyun/sts").isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        // A PUT reached the store, yet nothing was stored and no profile POST was sent, so a
        // refused upload leaves the avatar as it was.
        assertTrue("the store was asked", backend.calls.stream().anyMatch(c -> "PUT".equals(c.method)));
        assertTrue(objects().isEmpty());
        assertFalse(backend.callsTo("/my/profile").stream().anyMatch(c -> "POST".equals(c.method)));
    }

    private Activity openEdit() {
        Activity edit = openHost(openMe(), R.id.p1, 1);
        // Tests start clicking only once the shown name matches the stored one, which marks the
        // end of the load.
        waitUntil("the profile to load", () -> me.getString("username").equals(name(edit)));
        return edit;
    }

    private static String name(Activity edit) {
        return text(edit.findViewById(R.id.a65), R.id.a57);
    }

    /** The open option sheet of the edit screen. */
    private View sheet(Activity edit) {
        // The sheet is a child fragment of the screen in R.id.lu and is found by its tag. The
        // one-element array lets the lambda hand the found sheet out for the return.
        Fragment screen = ((FragmentActivity) edit).getSupportFragmentManager().findFragmentById(R.id.lu);
        BottomOptionSheet[] found = new BottomOptionSheet[1];
        // The wait also needs getDialog() to be non-null, because the fragment can exist before
        // its dialog has been created.
        waitUntil("the option sheet", () -> (found[0] = (BottomOptionSheet) screen.getChildFragmentManager()
                .findFragmentByTag("BottomSelectDialog")) != null && found[0].getDialog() != null);
        return found[0].getDialog().getWindow().getDecorView();
    }

    private void pickBirthday(Activity edit, int year, int month, int day) {
        edit.findViewById(R.id.a63).performClick();
        // This relies on the picker being the latest dialog shown after the click.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The date reaches the screen only when the positive button is pressed.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Change avatar → take a photo: the camera app writes an 800x600 photo into the file it is given, the crop screen cuts it. */
    private void takeAvatarPhoto(Activity edit) {
        // Camera permission and an ACTION_IMAGE_CAPTURE handler are set up first, so the app finds
        // a camera to start.
        shadowOf(app).grantPermissions(PermissionGroups.CAMERA);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), handler("camera.app"));
        edit.findViewById(R.id.r_).performClick();
        tapText(sheet(edit), edit.getString(R.string.ki));
        IntentForResult capture = shadowOf(edit).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI under the app's own provider authority, not a file URI.
        assertEquals("com.lorreto.chat.provider", output.getAuthority());
        // The file behind that URI is found in temp_upload_avatar in the external cache. The
        // camera's output is faked by writing into the first file there.
        File[] photos = new File(edit.getExternalCacheDir(), "temp_upload_avatar").listFiles();
        assertNotNull(photos);
        writePhoto(photos[0]);
        // RESULT_OK with no data matches a camera that wrote to EXTRA_OUTPUT instead of returning
        // an intent.
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, null);
        crop(edit);
    }

    /** Change avatar → choose from album: the gallery answers a photo, the crop screen cuts it. */
    private void pickAvatarFromGallery(Activity edit) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // A handler is registered for the pick intent, yet the app wraps it in a chooser, as the
        // assertion below requires.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, handler("gallery.app"));
        edit.findViewById(R.id.r_).performClick();
        tapText(sheet(edit), edit.getString(R.string.le));
        IntentForResult chooser = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        File photo = new File(edit.getCacheDir(), "picked.jpg");
        writePhoto(photo);
        // The picked photo is returned as a file URI in the result data.
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        crop(edit);
    }

    private void crop(Activity edit) {
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // The crop screen really runs, so the cut is the app's own work; its result then goes back
        // to the edit screen like the other results.
        Activity cropper = start(crop.intent);
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static void writePhoto(File file) {
        // Any write failure becomes an AssertionError, so the test fails at once instead of
        // waiting on a photo that is not there.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The size matters, not the content: 800x600 is what the 500x500 check in the photo
            // test relies on.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, byte[]> objects() {
        // The cast is unchecked because backend.data holds untyped values.
        return (Map<String, byte[]>) backend.data.get("objectStore");
    }
}
