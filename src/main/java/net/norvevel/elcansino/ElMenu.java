package net.norvevel.elcansino;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start: a list of the three talk lengths. Entry n opens LaCharla with "tipo" = n.
 */
public class ElMenu extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(ArrayAdapter.createFromResource(this, R.array.duraciones,
				android.R.layout.simple_list_item_1));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, LaCharla.class);
		intent.putExtra("tipo", String.valueOf(position));
		startActivity(intent);
	}
}
