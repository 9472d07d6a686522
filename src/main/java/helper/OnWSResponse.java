/*
 * Callback that receives a response as an untyped Object, which callers cast.
 */
package helper;

public interface OnWSResponse {
    void onResponseObject(Object response);
}
