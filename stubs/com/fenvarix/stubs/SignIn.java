package com.fenvarix.stubs;

import com.baseapp.ui.managers.UserManager;

/** Stand-in for sign-in, which is not part of this app: leaves the user and salon as a real sign-in would. */
public class SignIn {

    public static void signIn(String role, String staffId) {
        UserManager.setCurrentUser(new UserManager.User(role, staffId));
        UserManager.setMySalon(new UserManager.Salon("1"));
    }
}
