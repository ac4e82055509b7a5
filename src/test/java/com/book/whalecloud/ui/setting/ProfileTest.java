/*
 * Robolectric tests for the profile screens, run against AppRig's server: openProfile goes from a
 * fresh MainActivity's Mine tab to EditorProfileActivity, and each next screen is built by the
 * test from the intent Robolectric recorded, since nothing is launched for real. Changes are
 * checked on screen and also on the server through user(), which calls the service directly and
 * blocks. One test edits nickname and sex twice, one checks the picture grid's add cell on its own
 * screen, and one changes the avatar, first from the camera and then from the gallery, confirming
 * the uploaded bytes by downloading them again.
 */
package com.book.whalecloud.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.ui.main.MainActivity;
import com.book.whalecloud.ui.mine.MineFragment;
import com.book.whalecloud.ui.mine.model.UserModel;
import com.book.whalecloud.view.UploadMultyImagesView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Jobs 37 and 38: the profile reached from the Mine tab, its nickname and sex, its avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
    }

    private static UserModel user() {
        // Blocks on the first emission, so each assertion sees what the server holds at that
        // moment rather than what the screen shows.
        return Api.getInstance().getService(Service.class).userinfo().blockingFirst().getResult();
    }

    /** The Mine tab of a fresh MainActivity, and the profile screen opened from its header. */
    private static Activity openProfile(MineFragment[] mine) {
        // The one-element array is an out-parameter: the method returns the profile Activity, and
        // the caller gets the MineFragment through mine[0].
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRig.tap(main.findViewById(R.id.rb_mine));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine[0] = (MineFragment) f;
            }
        }
        // The header tap is only tried after the app has loaded the user model, since the Mine tab
        // fills in asynchronously.
        AppRig.waitUntil("the user on the Mine tab", () -> EnjoyApplication.getInstance().getUserModel() != null);
        AppRig.tapAfterPause(mine[0].getView().findViewById(R.id.ll_info));
        // Robolectric records started intents instead of opening them, so the profile screen is
        // built here from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EditorProfileActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EditorProfileActivity.class, next).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void editNicknameAndSex() {
        AppRig.newReader();
        MineFragment[] mine = new MineFragment[1];
        Activity profile = openProfile(mine);
        AppRig.tapAfterPause(profile.findViewById(R.id.ll_nickname));
        Intent next = shadowOf(profile).getNextStartedActivity();
        EditorNickNameActivity editor = Robolectric.buildActivity(EditorNickNameActivity.class, next).setup().get();

        // Saving with an empty nickname shows a toast, and the server still has the default
        // nickname starting with 书友.
        AppRig.tap(editor.findViewById(R.id.save_button));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(user().getNickname().startsWith("书友"));

        ((EditText) editor.findViewById(R.id.nick_name)).setText("夜航船");
        AppRig.tap(editor.findViewById(R.id.woman_layout));
        AppRig.tap(editor.findViewById(R.id.save_button));
        // Waits both for the editor to finish and for the profile to show the new name, since the
        // save and the profile refresh happen asynchronously.
        AppRig.waitUntil("the saved profile", () -> editor.isFinishing() && "夜航船".equals(text(profile.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("女", text(profile.getWindow().getDecorView(), R.id.tv_sex));
        // The Mine tab header shows the new name as well as the profile screen.
        assertEquals("夜航船", text(mine[0].getView(), R.id.tv_name));

        // The sex row opens the same EditorNickNameActivity, with the woman radio already checked
        // from the first save.
        AppRig.tapAfterPause(profile.findViewById(R.id.ll_sex));
        EditorNickNameActivity again = Robolectric.buildActivity(EditorNickNameActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.radio_woman)).isChecked());
        ((EditText) again.findViewById(R.id.nick_name)).setText("晓风");
        AppRig.tap(again.findViewById(R.id.private_layout));
        AppRig.tap(again.findViewById(R.id.save_button));
        AppRig.waitUntil("the second save", () -> "晓风".equals(text(profile.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals("保密", text(profile.getWindow().getDecorView(), R.id.tv_sex));
        // The choice 保密 is stored on the server as sex 0.
        assertEquals(0, user().getSex());
    }

    @Test
    public void pictureGridFullAtThreeGetsItsAddCellBackAfterADelete() {
        Activity screen = Robolectric.buildActivity(SettingAvatarActivity.class).setup().get();
        // The grid is added to the avatar screen's content view only so that it has a window to
        // lay out in.
        UploadMultyImagesView grid = new UploadMultyImagesView(screen);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(grid);
        int[] asked = new int[1];
        grid.setClickListener(() -> asked[0]++);
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            // Only paths are passed; the files themselves are never created.
            grid.addImage(new File(screen.getCacheDir(), name).getPath());
        }
        RecyclerView cells = grid.findViewById(R.id.recyclerview);
        // Running the main looper lays out the cells; three pictures fill the grid, so there is no
        // add cell.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, cells.getChildCount());
        // the user deletes the second picture, then taps the add cell that takes its place at the end
        AppRig.tap(cells.getChildAt(1).findViewById(R.id.iv_del));
        // After the delete there are still three cells: the two pictures left plus the add cell at
        // the end, at index 2.
        assertEquals(3, cells.getChildCount());
        AppRig.tap(cells.getChildAt(2));
        assertEquals(1, asked[0]);
    }

    /**
     * Base64 of a PNG image; picked writes its bytes to disk, and changeAvatar checks that the
     * same bytes come back from the server.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /** A picture as the picker hands it back: a PNG file in the app's cache. */
    private static Intent picked(Activity activity, String name, boolean compressed) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        LocalMedia media = new LocalMedia();
        // With compressed set, the path is a content URI and the real file is given only as the
        // compress path; otherwise the path is the file. The camera case uses the first form and
        // the gallery case the second.
        media.setPath(compressed ? "content://media/external/images/media/7" : file.getPath());
        media.setCompressed(compressed);
        media.setCompressPath(compressed ? file.getPath() : null);
        // Wraps the one picture in a result intent, the form the picker returns, so receiveResult
        // can hand it to the screen.
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole response so it can be compared byte for byte with the PNG written by
        // picked.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void changeAvatar() throws Exception {
        AppRig.newReader();
        MineFragment[] mine = new MineFragment[1];
        Activity profile = openProfile(mine);
        AppRig.tapAfterPause(profile.findViewById(R.id.ll_avatar));
        SettingAvatarActivity avatar = Robolectric.buildActivity(SettingAvatarActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();

        // Saving before any picture is chosen shows this toast.
        AppRig.tap(avatar.findViewById(R.id.save_button));
        assertEquals("还未选择图片", ShadowToast.getTextOfLatestToast());
        // Without the permission the system is asked and no picker opens.
        AppRig.tap(avatar.findViewById(R.id.take_photo_album));
        // Without the permission granted, only a permission request is made, and Robolectric
        // records it as an activity started for result with ACTION_REQUEST_PERMISSIONS.
        assertEquals(Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(avatar).getLastRequestedPermission().requestedPermissions));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(avatar).getNextStartedActivityForResult().intent.getAction());

        // The user grants both in the system dialog, then takes a photo with the camera.
        shadowOf(avatar.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppRig.tap(avatar.findViewById(R.id.take_camera));
        // The camera path goes through PictureSelectorCameraEmptyActivity; the test answers it
        // with RESULT_OK and the compressed picture.
        ShadowActivity.IntentForResult camera = shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(avatar).receiveResult(camera.intent, Activity.RESULT_OK, picked(avatar, "shot.png", true));
        AppRig.tap(avatar.findViewById(R.id.save_button));
        AppRig.waitUntil("the first avatar", avatar::isFinishing);
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        String first = user().getAvatar();
        // The new avatar URL points under /upload/, and downloading it returns exactly the bytes
        // that were picked.
        assertTrue(first, first.contains("/upload/"));
        assertArrayEquals(Base64.decode(PNG, Base64.DEFAULT), download(first));

        // Again from the gallery; the picker takes no second tap within 800 ms of real time.
        Thread.sleep(850);
        AppRig.tapAfterPause(profile.findViewById(R.id.ll_avatar));
        SettingAvatarActivity again = Robolectric.buildActivity(SettingAvatarActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        AppRig.tap(again.findViewById(R.id.take_photo_album));
        // The gallery path opens PictureSelectorActivity and is answered with the uncompressed
        // form of the picture.
        ShadowActivity.IntentForResult gallery = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        shadowOf(again).receiveResult(gallery.intent, Activity.RESULT_OK, picked(again, "album.png", false));
        AppRig.tap(again.findViewById(R.id.save_button));
        AppRig.waitUntil("the second avatar", again::isFinishing);
        String second = user().getAvatar();
        // A second upload gets a URL that differs from the first.
        assertTrue(second, second.contains("/upload/") && !second.equals(first));
        // The app's cached user model is refreshed to the new avatar as well as the server's copy.
        AppRig.waitUntil("the refreshed user", () -> second.equals(EnjoyApplication.getInstance().getUserModel().getAvatar()));
    }
}
