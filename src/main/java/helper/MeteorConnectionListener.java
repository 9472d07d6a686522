/*
 * Receives connect, disconnect and exception events forwarded by the Meteor application class.
 */
package helper;

public interface MeteorConnectionListener {
    void onConnect(boolean b);

    void onDisconnect();

    void onException(Exception e);

}
