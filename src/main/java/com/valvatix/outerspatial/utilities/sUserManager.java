package com.valvatix.outerspatial.utilities;

import com.valvatix.outerspatial.models.base_classes.OSTokenedUser;

/**
 * Holds the signed-in (tokened) user in memory for the whole app, with the flags that tell the
 * screens a login or a challenge enrollment changed. Nothing here is persisted; the stored user
 * fields live in SharedPreferencesManager.
 */
public class sUserManager {

    public static sUserManager instance = new sUserManager();

    private OSTokenedUser tokenedUser;
    private boolean logInChange = false;
    private boolean challengeParticipationChange = false;

    private sUserManager() {
    }

    public static sUserManager getInstance() {
        return instance;
    }

    /**
     * Null when no user is signed in or the user has not been fetched yet.
     */
    public OSTokenedUser getTokenedUser() {
        return tokenedUser;
    }

    public void setTokenedUser(OSTokenedUser tokenedUser) {
        this.tokenedUser = tokenedUser;
    }

    public void removeTokenedUser() {
        this.tokenedUser = null;
    }

    public boolean isLogInChange() {
        return logInChange;
    }

    public void setLogInChange(boolean logInChange) {
        this.logInChange = logInChange;
    }

    public boolean isChallengeParticipationChange() {
        return challengeParticipationChange;
    }

    public void setIsChallengeParticipationChange(boolean challengeParticipationChange) {
        this.challengeParticipationChange = challengeParticipationChange;
    }
}
