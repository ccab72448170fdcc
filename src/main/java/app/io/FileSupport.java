package app.io;

/**
 * Parent of the static file helpers.
 */
public abstract class FileSupport {

}
