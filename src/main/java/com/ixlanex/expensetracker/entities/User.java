/*
 * Mutable user record with an ID, a name and an auth type, read and set through plain accessors.
 */
package com.ixlanex.expensetracker.entities;

public final class User {

    private int userId;
    private String userName;
    private String authType;

    /**
     * Used by the parcel reader, which creates an empty User and then fills it through the
     * setters.
     */
    public User() {
    }   
    public final String getAuthType() {
        return this.authType;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setAuthType(String _authType) {
        this.authType=_authType;
    }

    public final void setUserId(int _userId) {
        this.userId=_userId;
    }

    public final void setUserName(String _userName) {
        this.userName=_userName;
    }

    
    /**
     * userId stays 0 here until setUserId is called.
     */
    public User(String userName, String authType) {
        this.userName = userName;
        this.authType = authType;
    }

}
