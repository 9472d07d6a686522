/*
 * Declares a single no-argument callback that implementers run when invoked.
 */
package helper;

public interface ActivityCallBack {


    void updateDataFromActivity();

}
