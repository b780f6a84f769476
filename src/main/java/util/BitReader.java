/*
 * Sequential reader in which readBits and skipBits both move one shared bit cursor, and
 * setPosition can also set that cursor directly.
 */
package util;

/** Reads bits from data, most significant bit first; position counts bits. */
public class BitReader {
   public final byte[] data;
   public int position;

   public BitReader(byte[] data, int position) {
      this.data = data;
      this.position = position;
   }

   public void setPosition(int position) {
      this.position = position;
   }

   public int readBits(int count) {
      int value = 0;
      for (int index = 0; index < count; index++, position++) {
         // Byte index is position >> 3 and bit index is 7 - (position & 7), so reading 3 bits from
         // 0xA0 at position 0 yields 1, 0, 1 and gives 5.
         value = (value << 1) | ((data[position >> 3] >> (7 - (position & 7))) & 1);
      }
      return value;
   }

   public void skipBits(int count) {
      position += count;
   }
}
