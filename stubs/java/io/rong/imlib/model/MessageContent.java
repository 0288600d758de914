// Stands in for Rong IM's message content base class: the sender's user info rides in the content, and
// encode() gives the bytes a receiver's copy is built from (through the subclass's (byte[]) constructor).
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public abstract byte[] encode();
}
