/*
 * Lists the device accounts that have contacts sync enabled. Tapping one requests a manual
 * contacts sync for it, shows a progress dialog for a fixed three seconds, and then shows a toast.
 * stringList and syncableAccounts are filled together, so a list position indexes both. Without
 * the accounts permission, onCreate returns before any adapter or click listener is set, and the
 * list stays empty.
 */
package lanrotix.recoverdeletedphotovideo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class SynchronizeAccountActivity extends AppCompatActivity implements View.OnClickListener {

	private ArrayList<String> stringList;
	private ListView lvAccountList;
	private LinearLayout llBackForSynchronizeAccount;
	/**
	 * Every account returned by AccountManager, before filtering.
	 */
	private Account[] accounts;
	/**
	 * Kept parallel to stringList; ShowDialog looks up the tapped account here by its list
	 * position.
	 */
	private ArrayList<Account> syncableAccounts = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_synchronize_account);

		bindView();
		stringList = new ArrayList<>();

		AccountManager am = AccountManager.get(this); // "this" references the current Context

		// without the accounts permission there is nothing to list
		if (ActivityCompat.checkSelfPermission(this, "android.permission.GET_ACCOUNTS") != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		accounts = am.getAccounts();
		stringList.clear();
		
		for (Account ac : accounts) {

			// getIsSyncable returns a positive value for syncable, 0 for not syncable and a
			// negative value for unknown; only positive values are listed.
			if(ContentResolver.getIsSyncable(ac, ContactsContract.AUTHORITY)>0) {
				// Account.toString gives "Account {name=abc, type=xyz}", and the text between the
				// first '=' and the first ',' is "abc". A name that itself contains a comma is cut
				// at that comma.
				int nameStart = ac.toString().indexOf("=");
				int nameEnd = ac.toString().indexOf(",");
				stringList.add(ac.toString().substring(nameStart+1,nameEnd));
				syncableAccounts.add(ac);
			}
		}
		AccountListAdapter accountListAdapter = new AccountListAdapter(stringList, this);
		lvAccountList.setAdapter(accountListAdapter);

		lvAccountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A new task is created per tap; position selects the account in syncableAccounts.
				new ShowDialog(position).execute();
			}
		});
	}

	private void bindView() {
		lvAccountList = findViewById(R.id.lvAccountList);
		llBackForSynchronizeAccount = findViewById(R.id.llBackForSynchronizeAccount);
		llBackForSynchronizeAccount.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
		case R.id.llBackForSynchronizeAccount:
			onBackPressed();
			break;
		}
	}

	/**
	 * Only finishes this activity; super is not called.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * The sync is requested in onPreExecute on the UI thread. doInBackground just sleeps for three
	 * seconds, so the wait is fixed and does not follow the sync itself.
	 */
	public class ShowDialog extends AsyncTask{
		ProgressDialog progressDialog;
		int position;
		public ShowDialog(int position){
			this.position = position;
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Bundle settingsBundle = new Bundle();
			settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
			// requestSync only queues the sync and returns at once; SYNC_EXTRAS_MANUAL marks it as
			// a user-requested sync.
			ContentResolver.requestSync(syncableAccounts.get(position), ContactsContract.AUTHORITY, settingsBundle);
			progressDialog = new ProgressDialog(SynchronizeAccountActivity.this);
			progressDialog.setMessage("Please Wait");
			progressDialog.setTitle("Synchronizing");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Object object) {
			super.onPostExecute(object);
			progressDialog.dismiss();
			Toast.makeText(SynchronizeAccountActivity.this, "Contacts Synchronization Successfull...", Toast.LENGTH_SHORT).show();
		}
	}
}
