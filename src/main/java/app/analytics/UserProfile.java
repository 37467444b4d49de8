/*
 * Holds profile and device attributes in one lazily created, process-wide instance with public
 * mutable fields. Most string fields start as "UNKNOWN" so an unset value still has a placeholder,
 * while nickname, displayName, subPlatform, appType, account and referrer start as null. Gender is
 * the only field with a setter, and that setter normalises its input.
 */
package app.analytics;

public class UserProfile {
    public String nickname;
    public String displayName;
    public String userId = "UNKNOWN";
    public long currentStars;
    public String age = "UNKNOWN";
    public String gender = "UNKNOWN";
    public boolean emailVerified;
    public boolean verified;
    public String platform = "UNKNOWN";
    public String appId = "UNKNOWN";
    public String startVersion = "UNKNOWN";
    public String carrier = "UNKNOWN";
    public String memberId = "UNKNOWN";
    public String brand = "UNKNOWN";
    public String memberCode = "UNKNOWN";
    public String deviceUdid = "UNKNOWN";
    public String networkType = "UNKNOWN";
    public boolean notificationsEnabled;
    public boolean subscriber = false;
    public boolean premium;
    public String subPlatform;
    public boolean loggedIn;
    public String network = "UNKNOWN";
    public boolean adult = false;
    public String appType;
    public String account;
    public String referrer;
    public int playServicesStatus;
    public boolean spotifyInstalled;
    public boolean silentOrVibrate;
    public boolean videoAutoPlay;
    public boolean musicAutoPlay;

    public static UserProfile instance;
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static UserProfile getInstance() {
        if (instance == null) {
            instance = new UserProfile();
        }
        return instance;
    }

    /**
     * Accepts female, male or other in any letter case and keeps the caller's casing, so "Male"
     * stays "Male". Anything else becomes "UNKNOWN", and a null argument throws.
     */
    public void setGender(String gender) {
        if (!gender.equalsIgnoreCase("female")
                && !gender.equalsIgnoreCase("male")
                && !gender.equalsIgnoreCase("other")) {
            this.gender = "UNKNOWN";
        } else {
            this.gender = gender;
        }
    }

}
