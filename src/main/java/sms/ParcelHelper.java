package sms;

public class ParcelHelper {
   public static int state;
}
