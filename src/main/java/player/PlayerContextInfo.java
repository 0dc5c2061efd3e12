/*
 * Base for player contexts, tagged with a PlayerKind.
 */
package player;


public abstract class PlayerContextInfo {

   public final PlayerKind playerContext;

   public PlayerContextInfo(PlayerKind playerContext) {
      this.playerContext = playerContext;
   }

   public final Object getTrackInfo() {
      // Checks for a channel, then a playlist, then a show context and returns that one's item.
      // Any other subtype, such as EmptyPlayerContext, gives null.
      if (this instanceof ChannelPlayerContextInfo) {
         return ((ChannelPlayerContextInfo)this).getChannel();
      }
      if (this instanceof PlaylistPlayerContextInfo) {
         return ((PlaylistPlayerContextInfo)this).getPlaylist();
      }
      if (this instanceof ShowPlayerContextInfo) {
         return ((ShowPlayerContextInfo)this).getShow();
      }
      return null;
   }
}
