/*
 * Strategy for delivering messages of type T and reporting queueing or dispatching failures.
 */
package sdl.smartdevicelink.Dispatcher;

public interface IDispatchingStrategy<T> {
    public void dispatch(T rpcMessage);

    public void handleQueueingError(String info, Exception ex);

    public void handleDispatchingError(String info, Exception ex);
}
