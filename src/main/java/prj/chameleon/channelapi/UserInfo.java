/*
 * Plain holder for a user's uid, name and session ID.
 */
package prj.chameleon.channelapi;

public class UserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
