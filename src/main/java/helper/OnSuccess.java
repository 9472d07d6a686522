/*
 * Callback with no arguments, called when an operation finishes.
 */
package helper;

public interface OnSuccess {
    void onFinish();
}
