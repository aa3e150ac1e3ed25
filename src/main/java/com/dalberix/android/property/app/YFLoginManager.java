/*
 * Persists the signed-in User as Gson JSON under the key "user" in the private "login"
 * preferences. One shared instance reads it back, login overwrites it and logout removes it. Both
 * writes use commit, which is synchronous, so a getUser right after them sees the change.
 */
package com.dalberix.android.property.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalberix.android.property.bean.User;
import com.google.gson.Gson;

/**
 * Keeps the signed-in user across starts, in the "login" preferences.
 */
public class YFLoginManager {

    private static YFLoginManager instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private YFLoginManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public static synchronized YFLoginManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The instance is rebuilt whenever the application context differs from the one it holds.
        // A new Application, as each Robolectric test gets, therefore never reads through a stale
        // preferences object.
        if (instance == null || instance.context != app) {
            instance = new YFLoginManager(app);
        }
        return instance;
    }

    /** The signed-in user, or null when signed out. */
    public User getUser() {
        String json = preferences.getString("user", null);
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void login(User user) {
        preferences.edit().putString("user", gson.toJson(user)).commit();
    }

    public void logout() {
        preferences.edit().remove("user").commit();
    }
}
