/*
 * Wraps a list of account names for a ListView, one name per row of Android's built-in
 * single-text-line layout.
 */
package lanrotix.recoverdeletedphotovideo;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows each account name in a row of its own.
 */
public class AccountListAdapter extends ArrayAdapter<String> {
	public AccountListAdapter(ArrayList<String> names, Context context) {
		super(context, android.R.layout.simple_list_item_1, names);
	}
}
