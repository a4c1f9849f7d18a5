/*
 * Checks SynchronizeAccountActivity against two accounts, only one of them syncable for the
 * contacts authority. Without the GET_ACCOUNTS permission the list gets no adapter at all. With
 * it, only the contacts-syncable account is listed. Tapping that account requests one manual
 * contacts sync for it alone and shows a progress dialog; once the looper runs, the dialog closes
 * and a success toast appears. AsyncTasks run inline.
 */
package lanrotix.recoverdeletedphotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SynchronizeAccountTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Account other = new Account("other@example.com", "com.example.other");
    private final Account contacts = new Account("contacts@example.com", "com.example.contacts");

    @Before
    public void twoAccountsOnlyTheSecondSyncsContacts() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(AccountManager.get(app)).addAccount(other);
        shadowOf(AccountManager.get(app)).addAccount(contacts);
        // Syncable value 1 marks only this account for contacts; the other stays unset, so the
        // screen must leave it out.
        ContentResolver.setIsSyncable(contacts, ContactsContract.AUTHORITY, 1);
    }

    @Test
    public void withoutTheAccountsPermissionNothingIsListed() {
        SynchronizeAccountActivity activity = Robolectric.setupActivity(SynchronizeAccountActivity.class);
        // Null rather than an empty adapter: the list is never given one.
        assertNull(((ListView) activity.findViewById(R.id.lvAccountList)).getAdapter());
    }

    @Test
    public void tappingTheListedAccountSyncsItsContacts() {
        shadowOf(app).grantPermissions("android.permission.GET_ACCOUNTS");
        SynchronizeAccountActivity activity = Robolectric.setupActivity(SynchronizeAccountActivity.class);
        ListView list = activity.findViewById(R.id.lvAccountList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(contacts.name, list.getAdapter().getItem(0));

        shadowOf(list).performItemClick(0);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Still showing because onPostExecute waits on the main looper.
        assertTrue(progress.isShowing());
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(contacts, ContactsContract.AUTHORITY);
        assertEquals(1, status.syncRequests);
        assertTrue(status.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));
        // The true flag creates a status for the other account if none exists, so zero means no
        // sync was ever requested for it.
        assertEquals(0, ShadowContentResolver.getStatus(other, ContactsContract.AUTHORITY, true).syncRequests);

        // Running the looper delivers onPostExecute, which closes the dialog and shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertEquals("Contacts Synchronization Successfull...", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.llBackForSynchronizeAccount).performClick();
        assertTrue(activity.isFinishing());
    }
}
