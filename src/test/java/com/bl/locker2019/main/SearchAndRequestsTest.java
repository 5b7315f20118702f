/*
 * Starts from a loaded Home grid and follows two screens it opens: device search and the request
 * inbox. Search runs through the editor's search action and results are tapped by name. The inbox
 * has one fragment for unlock requests and one for friend requests; each action is checked on
 * backend.state and on the list it leaves.
 */
package com.bl.locker2019.main;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.BackendTest;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.home.HomeFragment;
import com.bl.locker2019.activity.home.msg.AuthRequestFragment;
import com.bl.locker2019.activity.home.msg.FriendRequestFragment;
import com.bl.locker2019.activity.home.msg.RequestMsgActivity;
import com.bl.locker2019.activity.home.search.SearchDeviceActivity;
import com.bl.locker2019.activity.lock.LockNfcInfoActivity;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.utils.SPUtils;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;

import org.junit.Test;

import static com.bl.locker2019.main.Screens.dialog;
import static com.bl.locker2019.main.Screens.page;
import static com.bl.locker2019.main.Screens.row;
import static com.bl.locker2019.main.Screens.started;
import static com.bl.locker2019.main.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Two screens the Home page opens: the search of my devices and the requests inbox.
 */
public class SearchAndRequestsTest extends BackendTest {

    /**
     * Returns only once the grid has rows, so the device list has loaded before either screen that
     * reads it is opened.
     */
    private MainActivity openHome() {
        signIn(Seed.OWNER);
        MainActivity main = launch(MainActivity.class);
        RecyclerView grid = page(main, HomeFragment.class).getView().findViewById(R.id.ry_view);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return main;
    }

    @Test
    public void findsMyDeviceAndOpensTheOneTapped() throws Exception {
        MainActivity main = openHome();
        click(main, R.id.btn_search);
        SearchDeviceActivity search = next(SearchDeviceActivity.class);
        EditText field = search.findViewById(R.id.txt_name);
        // "d" also matches the wristband, which the results leave out.
        field.setText("d");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        tapRow(search.findViewById(R.id.ry_view), R.id.tv_device_name, "Demo lock");
        assertEquals("DEMO00000001", started(LockNfcInfoActivity.class).getStringExtra("barcode"));
        // The last query is saved under searchTag in the search preferences.
        assertEquals("d", new SPUtils(search, "search").getString("searchTag", ""));

        // A device is found by its barcode too.
        field.setText("DEMO00000001");
        // The same field is reused; the new text replaces the old query before searching again.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        tapRow(search.findViewById(R.id.ry_view), R.id.tv_device_name, "Demo lock");
        assertEquals("DEMO00000001", started(LockNfcInfoActivity.class).getStringExtra("barcode"));
    }

    @Test
    public void acceptsAnUnlockRequestAndRefusesAFriendRequest() throws Exception {
        MainActivity main = openHome();
        click(main, R.id.btnTag);
        RequestMsgActivity inbox = next(RequestMsgActivity.class);
        // The asserts below make friend the unlock requester and stranger the sender of the friend
        // request.
        State.User owner = backend.state.byAccount(Seed.OWNER), friend = backend.state.byAccount(Seed.FRIEND),
                stranger = backend.state.byAccount(Seed.STRANGER);
        State.Device cabinet = backend.state.byBarcode("NF0000000001");

        View unlock = page(inbox, AuthRequestFragment.class).getView();
        RecyclerView requests = unlock.findViewById(R.id.ry_view);
        // The seed holds exactly one pending unlock request and one friend request for this inbox.
        waitFor(() -> requests.getAdapter().getItemCount() == 1);
        // row() lays the list out first so the view holder at position 0 exists.
        row(requests, 0).findViewById(R.id.item_tong).performClick();
        settle();
        EnterCloseDialogFragment confirm = dialog(inbox, "EnterCloseDialogFragment");
        confirm.btnEnter.performClick();
        waitFor(() -> requests.getAdapter().getItemCount() == 0);
        // Accepting creates a grant on the cabinet for friend, and the empty-list label appears.
        assertNotNull(backend.state.grant(cabinet.id, friend.id));
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.tv_no_requst).getVisibility());

        RecyclerView friends = page(inbox, FriendRequestFragment.class).getView().findViewById(R.id.ry_view);
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
        // item_delete refuses the request: it leaves the backend and no friendship with stranger
        // is created.
        row(friends, 0).findViewById(R.id.item_delete).performClick();
        waitFor(() -> friends.getAdapter().getItemCount() == 0);
        assertFalse(backend.state.friendRequests.stream().anyMatch(r -> r.to == owner.id));
        assertEquals(null, backend.state.friend(owner.id, stranger.id));
    }
}
