/*
 * Empty abstract base class with no members.
 */
package app.media.session;

public abstract class AbstractMediaController {
}
