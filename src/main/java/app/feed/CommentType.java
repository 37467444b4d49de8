package app.feed;

/**
 * Message sends text; Torbetro sends its own field.
 */
public enum CommentType {
  Torbetro,
  Message
}
