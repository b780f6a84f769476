// Stand-in for another app's key/value ContentProvider (the Gservices provider and the
// attribution provider), which does not exist here. Tests register it with Robolectric.
package provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import java.util.HashMap;

/** Answers a query with one {key, value} row for the key in selectionArgs[0], or no row. */
public class KeyValueProvider extends ContentProvider {
   public final HashMap<String, String> values = new HashMap<>();

   public void put(String key, String value) {
      values.put(key, value);
   }

   @Override
   public boolean onCreate() {
      return true;
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sort) {
      MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
      String key = selectionArgs[0];
      if (values.containsKey(key)) {
         cursor.addRow(new Object[]{key, values.get(key)});
      }
      return cursor;
   }

   @Override
   public String getType(Uri uri) {
      return null;
   }

   @Override
   public Uri insert(Uri uri, ContentValues contentValues) {
      return null;
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
      return 0;
   }
}
