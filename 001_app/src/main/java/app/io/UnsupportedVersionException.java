package app.io;

import java.io.IOException;

/**
 * Thrown when a stream holds a format version that the reader does not know.
 */
public class UnsupportedVersionException extends IOException {
}
