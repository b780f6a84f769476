/*
 * Cursor over a byte array; reads, copies and skips all advance position, and limit starts at the
 * array length.
 */
package util;

/** Reads bytes from data between position and limit. */
public class ByteReader {
   public final byte[] data;
   public int position;
   public int limit;

   public ByteReader(byte[] data) {
      this.data = data;
      this.limit = data.length;
   }

   public int readUnsignedByte() {
      // Masking with 0xFF reads a stored -1 as 255 instead of sign-extending it.
      return data[position++] & 0xFF;
   }

   public void skipBytes(int count) {
      position += count;
   }

   public void readBytes(byte[] buffer, int offset, int length) {
      System.arraycopy(data, position, buffer, offset, length);
      position += length;
   }
}
