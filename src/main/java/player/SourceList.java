package player;

public class SourceList {
   public static int count;
}
