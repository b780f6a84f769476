package player;

/** The handler that events are posted on and the downstream listeners they reach. */
public class PlaybackSources {
   /**
    * All final and set in the constructor, so tasks see them fully set on the handler thread.
    */
   public final util.HandlerWrapper handler;
   public final source.SourceEventListener sourceListener;
   public final drm.DrmEventListener drmListener;

   public PlaybackSources(util.HandlerWrapper handler, source.SourceEventListener sourceListener, drm.DrmEventListener drmListener) {
      this.handler = handler;
      this.sourceListener = sourceListener;
      this.drmListener = drmListener;
   }
}
