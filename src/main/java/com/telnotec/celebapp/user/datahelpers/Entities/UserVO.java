package com.telnotec.celebapp.user.datahelpers.Entities;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;

/**
 * Wraps a User so UserDAO can store the whole profile as one JSON value.
 */
public class UserVO extends BaseVO {

    private User user;

    public UserVO(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
