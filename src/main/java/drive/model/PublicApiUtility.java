package drive.model;

/** Names the SDK's public-API helpers in its log messages. */
public final class PublicApiUtility {
  private PublicApiUtility() {
  }
}
