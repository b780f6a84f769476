/*
 * Holds a reference to the DialogLifecycle it belongs to.
 */
package dialog;

public class DialogCancelHandler {
   public final gmsapi.DialogLifecycle owner;

   public DialogCancelHandler(gmsapi.DialogLifecycle owner) {
      this.owner = owner;
   }
}
