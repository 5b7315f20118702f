/*
 * Fills in and sends the feedback form as the stranger account. Camera and storage permissions are
 * granted first, then the test checks two refusals, picks a type from the dialog and delivers two
 * photos as the album's result. It removes an error type from the backend, so the first real send
 * fails with the server's message and stores nothing. With the type restored, the second send
 * finishes the screen and leaves one feedback record with type code 2, the text and two image
 * paths.
 */
package com.bl.locker2019.social;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.feedback.FeedBackActivity;
import com.bl.stubs.backend.Seed;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback — the kind of problem from the server's list, the text, two photos from the album,
 * uploaded and sent; an empty form is refused with the screen's messages, and a refusal by the server
 * leaves the form ready to send again.
 */
public class FeedbackTest extends SocialTest {

    @Test
    public void feedbackWithPhotos() throws Exception {
        // Granted before the screen opens; the list covers the newer media permission as well as
        // the older storage ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(Seed.STRANGER);
        FeedBackActivity form = launch(FeedBackActivity.class);

        // A send with no type chosen is refused; once a type is chosen, the next refusal is for
        // the empty detail.
        click(root(form), R.id.btn_enter);
        assertEquals("请选择问题类型", toast());
        click(root(form), R.id.et_feedback_type);
        // The type list is a DialogFragment tagged "ErrorTypeDialog"; tapping an entry writes its
        // label into the type field.
        DialogFragment types = shown(form, "ErrorTypeDialog");
        tap(types.getView(), "App problem");
        assertEquals("App problem", ((EditText) form.findViewById(R.id.et_feedback_type)).getText().toString());
        click(root(form), R.id.btn_enter);
        assertEquals("请填写问题详情", toast());
        ((EditText) form.findViewById(R.id.et_feedback_content)).setText("The app forgets my lock after a restart");

        click(root(form), R.id.iv_img1);
        // The album request started by the first image slot; its result carries the photos under
        // EasyPhotos.RESULT_PHOTOS.
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(picture("crash-1.png")));
        photos.add(new Photo(picture("crash-2.png")));
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        settle();

        // The server no longer knows that kind: its message shows and the form can be sent again.
        JSONObject kind = backend.users.errorTypes.remove(1);
        // The entry at index 1 of errorTypes was just removed. It is kept and reinserted at the
        // same index before the second send.
        click(root(form), R.id.btn_enter);
        waitFor(() -> "unknown error type".equals(toast()));
        settle();
        // After the failure, the loading dialog tagged "loadding" is gone and no feedback was
        // stored, so the form is ready again.
        assertNull(form.getSupportFragmentManager().findFragmentByTag("loadding"));
        assertTrue(backend.users.feedback.isEmpty());

        backend.users.errorTypes.add(1, kind);
        click(root(form), R.id.btn_enter);
        // The successful send finishes the activity.
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.submission_of_success), toast());
        assertEquals(1, backend.users.feedback.size());
        JSONObject sent = backend.users.feedback.get(0);
        // typeCode 2 is the code of the tapped kind, and imgs holds two comma-separated paths, one
        // per photo.
        assertEquals(2, sent.getIntValue("typeCode"));
        assertEquals("The app forgets my lock after a restart", sent.getString("content"));
        assertEquals(2, sent.getString("imgs").split(",").length);
    }
}
