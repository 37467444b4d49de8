package app.analytics;

/**
 * Default values of "UNKNOWN" mark fields that have not been filled in.
 */
public class UserProfile {
    public String nickname;
    public String birthday;
    public long userId;
    public int age;
    public String gender = "UNKNOWN";
    public boolean emailVerified;
    public boolean verified;
    public String appVersion = "UNKNOWN";
    public String deviceModel = "UNKNOWN";
    public String manufacturer = "UNKNOWN";
    public String carrier = "UNKNOWN";
    public String osVersion = "UNKNOWN";
    public String brand = "UNKNOWN";
    public String language = "UNKNOWN";
    public String region = "UNKNOWN";
    public String timezone = "UNKNOWN";
    public boolean notificationsEnabled;
    public boolean isNewUser = false;
    public boolean premium;
    public String avatarUrl;
    public boolean loggedIn;
    public String network = "UNKNOWN";
    public boolean adult = false;

    public static UserProfile instance;
    /**
     * Lazy singleton with no synchronization; concurrent first calls may create separate
     * instances.
     */
    public static UserProfile getInstance() {
        if (instance == null) {
            instance = new UserProfile();
        }
        return instance;
    }

    public void setGender(String gender) {
        // Matching ignores case and keeps the caller's casing; a null gender throws.
        if (!gender.equalsIgnoreCase("female")
                && !gender.equalsIgnoreCase("male")
                && !gender.equalsIgnoreCase("other")) {
            // Any value other than female, male or other is stored as "UNKNOWN".
            this.gender = "UNKNOWN";
        } else {
            this.gender = gender;
        }
    }

}
