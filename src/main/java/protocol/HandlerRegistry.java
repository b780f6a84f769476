/*
 * Maps integer message codes to handlers; RegistryDispatcher looks handlers up here.
 */
package protocol;

import java.util.HashMap;

public class HandlerRegistry {
   public final HashMap<Integer, MessageHandler> handlers = new HashMap<>();
}
