/*
 * Message kinds with integer codes; Login carries code 1.
 */
package protocol;

public enum MessageType {
   Login(1);

   private final int code;

   MessageType(int code) {
      this.code = code;
   }

   public int getCode() {
      return code;
   }
}
