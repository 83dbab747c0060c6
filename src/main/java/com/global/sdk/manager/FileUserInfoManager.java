package com.global.sdk.manager;

import android.content.Context;

import com.global.sdk.GMSDK;
import com.gm.wzsgdcz.sdk.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that logged in on this device, newest first, kept as JSON in the app's file
 * gm_users.json.
 */
public class FileUserInfoManager {
    private static final FileUserInfoManager instance = new FileUserInfoManager();

    public static FileUserInfoManager getInstance() {
        return instance;
    }

    private File file() {
        // Needs the application or an activity from GMSDK. The file is in internal storage, so it
        // is removed with the app's data.
        Context context = GMSDK.getApplication() != null ? GMSDK.getApplication() : GMSDK.getActivity();
        return new File(context.getFilesDir(), "gm_users.json");
    }

    public synchronized List<User> getUserList() {
        try {
            List<User> users = new Gson().fromJson(new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8),
                    new TypeToken<List<User>>() {}.getType());
            // Gson gives null for an empty file, which also means no saved accounts.
            if (users != null) {
                return users;
            }
        } catch (IOException | RuntimeException e) {
            // no file yet, or not readable: no saved accounts
        }
        return new ArrayList<>();
    }

    /** Puts the user first with this login's time, replacing its older entry. */
    public synchronized void saveUser(User user) {
        if (user == null) {
            return;
        }
        // Set on the passed-in user object itself, so the caller sees the new time too.
        user.setLastTime(String.valueOf(System.currentTimeMillis()));
        List<User> users = getUserList();
        // Entries are matched by uid; an entry with no uid is never replaced.
        users.removeIf(u -> u.getUid() != null && u.getUid().equals(user.getUid()));
        users.add(0, user);
        try {
            // Rewrites the whole file each time. synchronized stops two read-modify-write passes
            // in this process from interleaving.
            Files.write(file().toPath(), new Gson().toJson(users).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
