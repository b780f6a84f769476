package channel;

import android.content.Context;
import android.database.Cursor;
import com.google.android.gms.internal.auth.Gservices;
import com.google.android.gms.internal.auth.n_2;

/** A call on target with arg, run by invoke(); taskId picks the job. */
public class DeferredCall {
   public final Object target;
   public final Object arg;
   public final int taskId;

   public DeferredCall(Object target, Object arg, int taskId) {
      this.target = target;
      this.arg = arg;
      this.taskId = taskId;
   }

   public Object invoke() {
      switch (taskId) {
         case 14:
            // Gservices lookup: the value of the first row for the key, or null.
            Context context = (Context)((n_2)target).a_3;
            // The key goes in as the selection args; projection and selection are null.
            Cursor cursor = context.getContentResolver().query(Gservices.CONTENT_URI, null, null, new String[]{(String)arg}, null);
            if (cursor == null) {
               return null;
            }
            try {
               // Reads column 1 of the first row; no rows gives null.
               return cursor.moveToFirst() ? cursor.getString(1) : null;
            } finally {
               // Closed in finally so the cursor is released even when reading throws.
               cursor.close();
            }
         default:
            // Only task 14 is handled; any other id throws.
            throw new IllegalStateException("Unknown task " + taskId);
      }
   }
}
