/*
 * Checked exception type that adds no fields or behaviour of its own.
 */
package app.error;

public class ExportException extends Exception {
}
