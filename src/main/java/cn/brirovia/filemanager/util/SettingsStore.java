package cn.brirovia.filemanager.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sort and view choices live in the private "bbmf_prefs" file. categoryId 0 and 1 have their own
 * keys; the usage keys serve 2, and for reads and setSortType any other id too.
 */
public class SettingsStore {
	Context context = null;
	
	public SettingsStore(Context context) {
		this.context = context;
	}

	public void setSortKey(String key, int categoryId) {
		SharedPreferences preferences = context.getSharedPreferences("bbmf_prefs",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = preferences.edit();

		// Unlike the other methods, an id outside 0 to 2 writes nothing here, yet getSortKey reads
		// "usagesortkey" for it.
		if (categoryId == 0) {
			editor.putString("default_sort", key);
		} else if (categoryId == 1) {
			editor.putString("appsortkey", key);
		} else if (categoryId == 2) {
			editor.putString("usagesortkey", key);
		}
		
		// commit writes synchronously before returning.
		editor.commit();
	}

	public String getSortKey(int categoryId) {
		SharedPreferences preferences = context.getSharedPreferences("bbmf_prefs",
				Context.MODE_PRIVATE);

		// Unset keys read as "name".
		String sortKey = "name";

		if (categoryId == 0) {
			sortKey = preferences.getString("default_sort", "name");
		} else if (categoryId == 1) {
			sortKey = preferences.getString("appsortkey", "name");
		} else {
			sortKey = preferences.getString("usagesortkey", "name");
		}
		
		return sortKey;
	}

	public void setSortType(String value, int categoryId) {
		SharedPreferences preferences = context.getSharedPreferences("bbmf_prefs",
				Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = preferences.edit();

		if (categoryId == 0) {
			editor.putString("sort", value);
		} else if (categoryId == 1) {
			editor.putString("appsort", value);
		} else {
			editor.putString("usagesorttype", value);
		}
		
		editor.commit();
	}

	public String getSortType(int categoryId) {
		SharedPreferences preferences = context.getSharedPreferences("bbmf_prefs",
				Context.MODE_PRIVATE);

		// Unset keys read as "ascending".
		String sortType = "ascending";

		if (categoryId == 0) {
			sortType = preferences.getString("sort", "ascending");
		} else if (categoryId == 1) {
			sortType = preferences.getString("appsort", "ascending");
		} else {
			sortType = preferences.getString("usagesorttype", "ascending");
		}
		
		return sortType;
	}
	
	public String getDefaultView() {
		SharedPreferences preferences = context.getSharedPreferences("bbmf_prefs",
				Context.MODE_PRIVATE);

		// Falls back to "list" when no view was saved.
		return preferences.getString("default_view", "list");
	}
	
	public void setDefaultView(String view) {
		SharedPreferences preferences = context.getSharedPreferences("bbmf_prefs",
				Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("default_view", view);
		editor.commit();
	}
}
