/*
 * Static, process-wide holders for the signed-in user and salon. Both stay null until set, and
 * every reader sees the latest value set.
 */
package com.baseapp.ui.managers;

/** The user and salon that sign-in left. */
public class UserManager {

    private static User currentUser;
    private static Salon mySalon;

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
    }

    /**
     * SummitLevelsActivity reads its salonId, so a salon must be set before that screen opens.
     */
    public static Salon getMySalon() {
        return mySalon;
    }

    public static void setMySalon(Salon salon) {
        mySalon = salon;
    }

    /**
     * Each role check compares the role string exactly, including case, so a null or unknown role
     * makes every check false.
     */
    public static class User {
        /** owner, stylist_owner, manager, employee or front_desk */
        public String role;
        public String staffId;

        public User(String role, String staffId) {
            this.role = role;
            this.staffId = staffId;
        }

        public boolean isStylistOwner() {
            return "stylist_owner".equals(role);
        }

        /**
         * True for both "owner" and "stylist_owner".
         */
        public boolean isOwnerOrStylistOwner() {
            return "owner".equals(role) || isStylistOwner();
        }

        public boolean isManager() {
            return "manager".equals(role);
        }

        public boolean isEmployee() {
            return "employee".equals(role);
        }

        public boolean isFrontDesk() {
            return "front_desk".equals(role);
        }
    }

    public static class Salon {
        public String salonId;

        public Salon(String salonId) {
            this.salonId = salonId;
        }
    }
}
